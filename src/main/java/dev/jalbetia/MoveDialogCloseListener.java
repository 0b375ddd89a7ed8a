/*
 * Click handler that closes the shared move dialog in PokedexActivity.dialogMove; the
 * MoveDetailTask reference is only stored.
 */
package dev.jalbetia;

import android.view.View;

class MoveDialogCloseListener implements View.OnClickListener {
    final MoveDetailTask runnable;

    MoveDialogCloseListener(MoveDetailTask runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        PokedexActivity.dialogMove.dismiss();
    }
}
