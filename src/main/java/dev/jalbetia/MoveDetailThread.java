/*
 * Runs off the UI thread and uses the clicked view's Integer tag as the move id. It fetches the
 * move and builds its Z-move HTML, then posts MoveDetailTask to fill and show the dialog.
 */
package dev.jalbetia;

import android.view.View;

import model.Move;
import model.ZMove;

class MoveDetailThread extends Thread {
    private final View view;

    MoveDetailThread(View view) {
        this.view = view;
    }
    @Override
    public void run() {
        // The tag must be an Integer, or the cast throws.
        Move currentMove = PokedexActivity.movesMap.get((Integer) view.getTag());
        ZMove zMove = new ZMove((Integer) view.getTag());
        final String zMoveHTML = zMove.getHTML(PokedexActivity.activityContext, PokedexActivity.database, PokedexActivity.getLanguage());

        synchronized(this) {
            PokedexActivity.activity.runOnUiThread(new MoveDetailTask(this, currentMove, zMoveHTML));
        }
    }
}
