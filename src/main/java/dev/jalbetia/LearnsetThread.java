package dev.jalbetia;

import java.util.ArrayList;

import model.Learnset;

/**
 * Loads the learnset off the UI thread, then posts the table rebuild back to the UI thread.
 */
class LearnsetThread extends Thread {
	private final String tempID;

	LearnsetThread(String id) {
		this.tempID = id;
	}

	@Override
	public void run() {
		final ArrayList<Learnset> learnset = PokedexActivity.database.getLearnset(this.tempID, PokedexActivity.currentPokemon.getIdString());
		synchronized(this) {
			PokedexActivity.activity.runOnUiThread(
					new LearnsetRunnable(this, learnset)
					);
		}
	}
}
