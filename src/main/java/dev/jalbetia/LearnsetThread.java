/*
 * Fetches the learnset off the UI thread, using the caller's id together with the current
 * Pokémon's id, then posts a LearnsetRunnable to draw it.
 */
package dev.jalbetia;

import java.util.ArrayList;

import model.Learnset;

class LearnsetThread extends Thread {
	private final String lookupId;

	LearnsetThread(String id) {
		this.lookupId = id;
	}

	@Override
	public void run() {
		final ArrayList<Learnset> learnset = PokedexActivity.database.getLearnset(this.lookupId, PokedexActivity.currentPokemon.getIdString());
		synchronized(this) {
			PokedexActivity.activity.runOnUiThread(
					new LearnsetRunnable(this, learnset)
					);
		}
	}
}
