/*
 * Describes one nature by its five stat modifiers (+1, -1 or 0). At construction it derives the
 * labels of the raised and lowered stats, and it maps those stats to list indices and highlight
 * colors. A static helper separately gives the multiplier for a nature index and a stat index.
 */
package model;

import android.graphics.Color;

public class Nature {
	
	
	private final String name;
	public int atk;
	public int def;
	public int spatk;
	public int spdef;
	public int speed;
	private final String fav;
	private final String dis;
	
	
	private String plus;
	private String minus;
	
	public Nature(String name, int atk, int def, int spatk, int spdef, int speed, String fav, String dis) {
		super();
		this.name = name;
		this.atk = atk;
		this.def = def;
		this.spatk = spatk;
		this.spdef = spdef;
		this.speed = speed;
		this.fav = fav;
		this.dis = dis;
		
		plus = "";
		minus = "";
		initiateValues();
		
	}
	
	/**
	 * The checks run in a fixed order, so if two stats carried +1 the later one would win the
	 * label, with Speed checked last. With no +1 or -1, plus and minus stay "".
	 */
	private void initiateValues() {

		if (atk==1) {
			plus = "Attack";
		}
		if (atk==-1) {
			minus = "Attack";
		}
		if (def==1) {
			plus = "Defense";
		}
		if (def==-1) {
			minus = "Defense";
		}
		if (spatk==1) {
			plus = "Sp. Attack";
		}
		if (spatk==-1) {
			minus = "Sp. Attack";
		}
		if (spdef==1) {
			plus = "Sp. Defense";
		}
		if (spdef==-1) {
			minus = "Sp. Defense";
		}
		if (speed==1) {
			plus = "Speed";
		}
		if (speed==-1) {
			minus = "Speed";
		}
	}
	
	public String getName() {
		return name;
	}
	
	public String getPlus() {
		return plus;
	}
	public String getMinus() {
		return minus;
	}
	public String getFavourite() {
		return fav;
	}
	public String getDislike() {
		return dis;
	}
	
	/**
	 * The index order is atk 0, def 1, spatk 2, spdef 3 and speed 4, and the first +1 in that
	 * order wins. A nature with no raised stat returns 5.
	 */
	public int getPlusIndex() {
		return atk==1?0:def==1?1:spatk==1?2:spdef==1?3:speed==1?4:5;
	}
	public int getMinusIndex() {
		return atk==-1?0:def==-1?1:spatk==-1?2:spdef==-1?3:speed==-1?4:5;
	}
	/**
	 * Raised and lowered stats share one palette keyed by stat. When no stat matches, 0 is
	 * returned.
	 */
	public int getPlusColor() {
		return atk==1?Color.parseColor("#F5AC78"):def==1?Color.parseColor("#EAD067"):spatk==1?Color.parseColor("#9DB7F5"):spdef==1?Color.parseColor("#96CA7C"):speed==1?Color.parseColor("#FA92B2"):0;
	}
	public int getMinusColor() {
		return atk==-1?Color.parseColor("#F5AC78"):def==-1?Color.parseColor("#EAD067"):spatk==-1?Color.parseColor("#9DB7F5"):spdef==-1?Color.parseColor("#96CA7C"):speed==-1?Color.parseColor("#FA92B2"):0;
	}
	
	/**
	 * Works only from the two indices and not from the instance fields. For example, natureIndex 1
	 * gives 1.1 for statIndex 1 and 0.9 for statIndex 2. Any statIndex outside 1..5, or any nature
	 * index not listed for that stat, gives 1.
	 */
	public static float calculateNatureBonus(int natureIndex, int statIndex) {
		float ret = 1f;
		if (statIndex == 0) {
			ret = 1f;	// stat 0 is never affected by the nature
		} else if (statIndex == 1) {
			if (natureIndex == 1 || natureIndex == 2 || natureIndex == 3 || natureIndex == 4) {
				ret = 1.1f;
			} else if (natureIndex == 5 || natureIndex == 10 || natureIndex == 15 || natureIndex == 20) {
				ret = 0.9f;
			}
		} else if (statIndex == 2) {
			if (natureIndex == 5 || natureIndex == 7 || natureIndex == 8 || natureIndex == 9) {
				ret = 1.1f;
			} else if (natureIndex == 1 || natureIndex == 11 || natureIndex == 16 || natureIndex == 21) {
				ret = 0.9f;
			}
		} else if (statIndex == 3) {
			if (natureIndex == 15 || natureIndex == 16 || natureIndex == 17 || natureIndex == 19) {
				ret = 1.1f;
			} else if (natureIndex == 3 || natureIndex == 8 || natureIndex == 13 || natureIndex == 23) {
				ret = 0.9f;
			}
		} else if (statIndex == 4) {
			if (natureIndex == 20 || natureIndex == 21 || natureIndex == 22 || natureIndex == 23) {
				ret = 1.1f;
			} else if (natureIndex == 4 || natureIndex == 9 || natureIndex == 14 || natureIndex == 19) {
				ret = 0.9f;
			}
		} else if (statIndex == 5) {
			if (natureIndex == 10 || natureIndex == 11 || natureIndex == 13 || natureIndex == 14) {
				ret = 1.1f;
			} else if (natureIndex == 2 || natureIndex == 7 || natureIndex == 17 || natureIndex == 22) {
				ret = 0.9f;
			}
		}
		
		return ret;
	}
}
