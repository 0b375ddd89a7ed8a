package dev.jalbetia;

import android.view.View;

import java.util.List;

import model.Evolutions;

class PokedexActivity$5
        extends Thread {
    private final View rootView;

    PokedexActivity$5(View view) {
        super();
        this.rootView = view;
    }

    /**
     * The evolution query runs on this worker thread, and only the finished list is handed to the
     * UI runnable.
     */
    @Override
    public void run() {
        // ASYNC
        List<Evolutions> dbevosOG = PokedexActivity.database.getAllEvolutionsOfPokemon(PokedexActivity.currentPokemon.getId());

        // END ASYNC
        synchronized (this) {
            PokedexActivity.activity.runOnUiThread(new PokedexActivity$5$1(this, rootView, dbevosOG));
        }
    }
}
