package dev.jalbetia;

import android.view.View;

/**
 * Opens the details of a tapped TM row through showMove.
 */
class PokedexActivity$7$1$1 implements View.OnClickListener {
    final PokedexActivity$7$1 runnable;

    PokedexActivity$7$1$1(PokedexActivity$7$1 runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        PokedexActivity.showMove(view);
    }
}
