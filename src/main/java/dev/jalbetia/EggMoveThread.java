/*
 * Loads the current Pokémon's sorted egg moves and its Pokedex record off the UI thread, then
 * posts an EggMoveRunnable that builds the table.
 */
package dev.jalbetia;

import java.util.ArrayList;

import model.Move;
import model.Pokedex;

class EggMoveThread extends Thread {
	@Override
	public void run() {
		String lookupId = PokedexActivity.currentPokemon.getIdString();
		int idInt = Integer.parseInt(lookupId);
		// Long ids outside the 80000-89999 range are looked up by their last three digits
		if (lookupId.length() > 3 && (idInt < 80000 || idInt >= 90000)) {
			// For example "12025" becomes "025", while "80123" and "025" are kept as they are.
			lookupId = lookupId.substring(lookupId.length() - 3);
		}
		final ArrayList<Move> eggMoves = PokedexActivity.database.getSortedEggMoves(lookupId);
		Pokedex pokedex = PokedexActivity.database.getPokedex(PokedexActivity.currentPokemon.getIdString());
		synchronized(this) {
			PokedexActivity.activity.runOnUiThread(
					new EggMoveRunnable(this, eggMoves, pokedex, lookupId)
					);
		}
	}
}
