/*
 * Keeps a Pokemon's ability names twice: an English copy in the *_en fields and a display copy
 * that changeLocalization can replace. It also records which slot is the main ability. Ids from
 * 10000 up to 79999 additionally record the second ability as a mega ability.
 */
package model;

public class PokeAbilities {

	public int poke_id;
	public String first_en;
	public String second_en;
	public String hidden_one_en;
	public String hidden_two_en;
	public String mega_en;

	public String first;
	public String second;
	public String hidden_one;
	public String hidden_two;
	public String mega;
	public int mainAbility = 0;	
	
	public PokeAbilities(int poke_id, String first, String second,
			String hidden_one, String hidden_two) {
		super();
		this.poke_id = poke_id;
		this.first_en = first;
		this.first = first;
		this.second_en = second;
		this.second = second;
		this.hidden_one_en = hidden_one;
		this.hidden_one = hidden_one;
		this.hidden_two_en = hidden_two;
		this.hidden_two = hidden_two;
		mega_en = ""; mega = "";
		// second_en already equals second at this point, so both mega fields receive the second
		// ability.
		if (poke_id >= 10000 && poke_id < 80000) { mega_en = second; mega = second_en; }
	}
	public void changeLocalization(String first, String second, String hidden_one, String hidden_two) {
		this.first = first;
		this.second = second;
		this.hidden_one = hidden_one;
		this.hidden_two = hidden_two;
		if (poke_id >= 10000 && poke_id < 80000) { mega = second; }
	}

	public String getFirstEN() {
		return first_en;
	}
	public String getSecondEN() {
		return second_en;
	}
	public String getHiddenOneEN() {
		return hidden_one_en;
	}
	public String getHiddenTwoEN() {
		return hidden_two_en;
	}
	/**
	 * Slots 0 to 3 map to first, second, hidden one and hidden two; any other value falls back to
	 * the first.
	 */
	public String getMainAbilityEN() {
		String s;
		switch (mainAbility) {
		case 0:
			s = getFirstEN();
			break;
		case 1:
			s = getSecondEN();
			break;
		case 2:
			s = getHiddenOneEN();
			break;
		case 3:
			s = getHiddenTwoEN();
			break;
		default:
			s = getFirstEN();
		}
		return s;
	}
	
	/**
	 * Uses the display names. "A", "B" and hidden "H" give "A / B,<br />- (H)", while with no
	 * second ability the result is "A, (H)". The second hidden ability is not shown.
	 */
	public String getSumoString() {
		String ret = first;
		if (second != null && !second.equals("")) {
			ret += " / " + second;
			if (hidden_one != null && !hidden_one.equals("")) {
				ret += ",<br />- ("+hidden_one+")";
			}
		} else if (hidden_one != null && !hidden_one.equals("")) {
			ret += ", ("+hidden_one+")";
		}
		return ret;
	}
	public void setMainAbility(int i) {
		mainAbility = i;
	}
	
	
	public boolean hasMegaAbility() {
		return mega_en.length()>0;
	}
	
	
}
