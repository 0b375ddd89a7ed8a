package dev.jalbetia;

import android.view.View;

/**
 * Opens the details of a tapped egg-move row through showMove.
 */
class PokedexActivity$8$1$1 implements View.OnClickListener {
    final PokedexActivity$8$1 runnable;

    PokedexActivity$8$1$1(PokedexActivity$8$1 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        PokedexActivity.showMove(view);
    }
}
