/*
 * Maps type codes 1–18 to display names held in one static map that is shared by all callers. The
 * map is replaced through setTypes, or by the constructor, which does only that. parseTypeString
 * turns English type names into codes, and localize chains the two steps: name to code to the
 * display name held in the map.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Types {
	
	/**
	 * Empty until setTypes is called; until then every lookup gives "??".
	 */
	private static HashMap<Integer,String> types = new HashMap<Integer,String>();
	
	public static final int NORMAL 		= 1,
							FIRE 		= 2,
							FIGHTING 	= 3, 
							WATER 		= 4, 
							FLYING 		= 5,
							GRASS 		= 6,
							POISON 		= 7,
							ELECTRIC 	= 8,
							GROUND 		= 9,
							PSYCHIC 	= 10,
							ROCK 		= 11,
							ICE 		= 12,
							BUG 		= 13,
							DRAGON 		= 14,
							GHOST 		= 15,
							DARK 		= 16,
							STEEL 		= 17,
							FAIRY 		= 18;
	
	public static final int NUM_TYPES = 18;
	
	
	public Types(HashMap<Integer,String> t) {
		setTypes(t);
	}
	
	public static void setTypes(HashMap<Integer,String> t) {
		types = t;
	}
	
	public static String getType(int key) {
		String ret = types.get(key);
		if(ret == null) ret = "??";
		return ret;
	}
	
	public static String getShortType(int key) {
		String ret = getType(key);
		// Keeps at most four characters, upper-cased: "Electric" gives "ELEC" and "Ice" gives
		// "ICE".
		return ret.length() > 4 ? ret.substring(0,4).toUpperCase() : ret.toUpperCase();
	}
	
	public static List<String> getTypes() {
		List<String> ret = new ArrayList<String>();
		
		// Reads keys 1 to the map size, so the keys must run from 1 without gaps; any missing key
		// adds null.
		for(int i = 1; i <= types.size(); i++) {
			ret.add(types.get(i));
		}
		
		return ret;
	}

	public static String localize(String type) {
		// Text containing "?" gives "??". An unknown name maps to code 0, which also gives "??"
		// unless the map holds key 0.
		return type.contains("?") ? "??" : getType(Types.parseTypeString(type));
	}

	public static int parseTypeString(String type) {
		// Case-insensitive match on English names only; anything else returns 0.
		String s = type.toLowerCase();
		if(s.equals("normal")) {
			return Types.NORMAL;
		}
		else if(s.equals("fire")) {
			return Types.FIRE;
		}
		else if(s.equals("fighting")) {
			return Types.FIGHTING;
		}
		else if(s.equals("water")) {
			return Types.WATER;
		}
		else if(s.equals("flying")) {
			return Types.FLYING;
		}
		else if(s.equals("grass")) {
			return Types.GRASS;
		}
		else if(s.equals("poison")) {
			return Types.POISON;
		}
		else if(s.equals("electric")) {
			return Types.ELECTRIC;
		}
		else if(s.equals("ground")) {
			return Types.GROUND;
		}
		else if(s.equals("psychic")) {
			return Types.PSYCHIC;
		}
		else if(s.equals("rock")) {
			return Types.ROCK;
		}
		else if(s.equals("ice")) {
			return Types.ICE;
		}
		else if(s.equals("bug")) {
			return Types.BUG;
		}
		else if(s.equals("dragon")) {
			return Types.DRAGON;
		}
		else if(s.equals("ghost")) {
			return Types.GHOST;
		}
		else if(s.equals("dark")) {
			return Types.DARK;
		}
		else if(s.equals("steel")) {
			return Types.STEEL;
		}
		else if(s.equals("fairy")) {
			return Types.FAIRY;
		}
		else {
			return 0;
		}
	}

	public static CharSequence get(int i) {
		return null;
	}
}
