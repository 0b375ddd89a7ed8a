/*
 * Forwards each tap on a learnset row to PokedexActivity.showMove, passing along the tapped view.
 */
package dev.jalbetia;

import android.view.View;

class LearnsetRowListener
        implements View.OnClickListener {
    final LearnsetRunnable runnable;

    LearnsetRowListener(LearnsetRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        PokedexActivity.showMove(v);
    }
}
