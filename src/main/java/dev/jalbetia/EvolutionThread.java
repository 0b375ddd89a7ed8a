/*
 * Loads every evolution row of the current entry off the UI thread, then posts an
 * EvolutionRunnable holding them and the panel's root view to the UI thread for drawing.
 */
package dev.jalbetia;

import android.view.View;

import java.util.List;

import model.Evolutions;

class EvolutionThread
        extends Thread {
    private final View rootView;

    EvolutionThread(View view) {
        super();
        this.rootView = view;
    }

    @Override
    public void run() {
        // ASYNC
        List<Evolutions> dbevosOG = PokedexActivity.database.getAllEvolutionsOfPokemon(PokedexActivity.currentPokemon.getId());

        // END ASYNC
        synchronized (this) {
            PokedexActivity.activity.runOnUiThread(new EvolutionRunnable(this, rootView, dbevosOG));
        }
    }
}
