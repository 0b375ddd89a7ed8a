/*
 * Row click handler that passes the clicked TM row, tagged with its move id, to
 * PokedexActivity.showMove.
 */
package dev.jalbetia;

import android.view.View;

class MachineRowListener implements View.OnClickListener {
    final MachineRunnable runnable;

    MachineRowListener(MachineRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        PokedexActivity.showMove(view);
    }
}
