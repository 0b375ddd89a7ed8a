package dev.jalbetia;

import android.view.View;

class PokedexActivity$6$1$1
        implements View.OnClickListener {
    final PokedexActivity$6$1 outer;

    PokedexActivity$6$1$1(PokedexActivity$6$1 outer) {
        this.outer = outer;
    }

    /**
     * The tapped view itself is passed along, so showMove works out which move was chosen from the
     * view.
     */
    @Override
    public void onClick(View v) {
        PokedexActivity.showMove(v);
    }
}
