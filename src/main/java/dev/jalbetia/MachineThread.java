package dev.jalbetia;

import java.util.ArrayList;

import model.Move;

/**
 * Looks up machine moves off the UI thread, then posts the table fill to it.
 */
class MachineThread extends Thread {
	@Override
	public void run() {
		String lookupId = PokedexActivity.currentPokemon.getIdString();
		int idInt = Integer.parseInt(lookupId);
		// Long ids outside the 80000-89999 range are looked up by their last three digits
		if (lookupId.length() > 3 && (idInt < 80000 || idInt >= 90000)) {
			// "10025" becomes "025", while "85001" and ids of three digits or fewer are kept.
			lookupId = lookupId.substring(lookupId.length() - 3);
		}
		final ArrayList<Move> machineset = PokedexActivity.database.getSortedMachines(lookupId);
		synchronized(this) {
			PokedexActivity.activity.runOnUiThread(
					new MachineRunnable(this, machineset)
					);
		}				
	}
}
