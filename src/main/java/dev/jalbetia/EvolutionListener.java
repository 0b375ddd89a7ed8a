package dev.jalbetia;

import android.view.View;

import model.PokemonList;

class EvolutionListener
        implements View.OnClickListener {
    final EvolutionRunnable runnable;

    EvolutionListener(EvolutionRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * The view's tag holds the target's name; tapping the entry already shown only plays the
     * bounce.
     */
    @Override
    public void onClick(View v) {
        String name = (String) v.getTag();
        PokedexActivity.bounce(v, 0.95f);
        if (!PokedexActivity.currentPokemon.getName().equals(name)) {
            // Gets name directly, so it does not depend on currentPokemon being updated first.
            PokedexActivity.updatePokedex(name);
            PokedexActivity.currentPokemon = PokemonList.findPokemon(name);

            // Tabs whose root view is still null are skipped here.
            if (PokedexActivity.descriptionRootView != null) {
                PokedexActivity.initializeDescription();
            }

            if (PokedexActivity.learnsetRootView != null) {
                PokedexActivity.initializeMoves();
            }
        }
    }
}
