/*
 * Holds one team member's EVs, IVs, held item, nature index and ability index. These round-trip
 * through a pipe-separated string of the form "e,e,e,e,e,e|i,i,i,i,i,i|item|nature|ability": the
 * String constructor reads it and toString writes it.
 */
package model;

import android.util.Log;

public class TeamMember {

	/**
	 * TeamMember: this class expresses a Pokemon, specifically the attributes
	 * that define the role that pokemon is playing
	 */
	public String[] evs = { "0", "0", "0", "0", "0", "0" };
	public String[] ivs = { "0", "0", "0", "0", "0", "0" };
	public String item = "";
	public int nature = 0; // uses index value
	public int ability = 0;

	/**
	 * Written in place of an empty item so that the item field is never blank.
	 */
	private static String EMPTY = "EMPTY";

	public TeamMember() {
	}

	public TeamMember(String data) {
		try {
			String[] parts = data.split("\\|");
			int i = -1;
			for (String ev : parts[0].split(",")) {
				// More than six values overflow the array and throw; fewer values leave the
				// remaining entries at "0".
				evs[++i] = ev;
			}
			i = -1;
			for (String iv : parts[1].split(",")) {
				ivs[++i] = iv;
			}
			// Undoes the quote doubling that toString applies.
			item = parts[2].equals(EMPTY) ? "" : parts[2].replaceAll("''",
					"'");
			nature = Integer.parseInt(parts[3]);
			// The ability part is optional; four-part strings keep ability 0.
			if (parts.length >= 5) {
				ability = Integer.parseInt(parts[4]);
			}
		} catch (NumberFormatException e) {
			// Only number errors are caught, so fields parsed before the bad number keep their
			// values.
			Log.d("TeamMember", e.toString());
		}
	}

	@Override
	public String toString() {
		String ret = "";
		int i = 0;
		for (String ev : evs) {
			i++;
			// Empty stat strings are written as "0" so that the string parses back cleanly.
			ret += ev.equals("") ? "0" : ev;
			if (i != evs.length)
				ret += ",";
		}
		ret += "|";
		i = 0;
		for (String iv : ivs) {
			i++;
			ret += iv.equals("") ? "0" : iv;
			if (i != ivs.length)
				ret += ",";
		}
		ret += "|";
		// "King's Rock" is written as "King''s Rock"; semicolons are removed and not restored when
		// read.
		ret += item.equals("") ? EMPTY : item.replaceAll("'", "''")
				.replaceAll(";", "");
		ret += "|";
		ret += nature;
		ret += "|";
		ret += ability;
		return ret;
	}

	public static String defaultStats() {
		return "0,0,0,0,0,0|0,0,0,0,0,0|" + EMPTY + "|0|0";
	}

	public void setAbilityIndex(int i) {
		ability = i;
	}

	public int getAbilityIndex() {
		return ability;
	}

	public int getIV(int index) {
		int i = 0;
		try {
			// Non-numeric entries give 0 instead of throwing.
			i = Integer.parseInt(ivs[index]);
		} catch (NumberFormatException nfe) {
		}
		return i;
	}

	public int getEV(int index) {
		int i = 0;
		try {
			i = Integer.parseInt(evs[index]);
		} catch (NumberFormatException nfe) {
		}
		return i;
	}

}
