package dev.jalbetia;

import android.view.View;

class LearnsetRowListener
        implements View.OnClickListener {
    final LearnsetRunnable outer;

    LearnsetRowListener(LearnsetRunnable outer) {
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
