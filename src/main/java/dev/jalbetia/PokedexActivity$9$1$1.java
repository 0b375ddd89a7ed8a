package dev.jalbetia;

import android.view.View;

/**
 * Tapping the view this listener is attached to closes dialogMove.
 */
class PokedexActivity$9$1$1 implements View.OnClickListener {
    final MoveDetailTask runnable;

    PokedexActivity$9$1$1(MoveDetailTask runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        PokedexActivity.dialogMove.dismiss();
    }
}
