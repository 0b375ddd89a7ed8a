/*
 * Row click handler that passes the clicked egg-move row, tagged with its move id, to
 * PokedexActivity.showMove.
 */
package dev.jalbetia;

import android.view.View;

class EggMoveRowListener implements View.OnClickListener {
    final EggMoveRunnable runnable;

    EggMoveRowListener(EggMoveRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        PokedexActivity.showMove(view);
    }
}
