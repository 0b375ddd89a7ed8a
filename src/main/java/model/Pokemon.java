/*
 * Base species model: a name, a string id, up to two type codes where 0 means none, an optional
 * ability and base stats. The id is padded for display and parsed for numeric use, and type names
 * come from Types.getType.
 */
package model;

public class Pokemon {

	private String name;
	private String id;
	private PokeAbilities ability;
	private int type_a = 0;
	private int type_b = 0;
	
	private BaseStats stats;
	
	public Pokemon() {
		name = "Missingno";
		id = "0";
		type_a = 0;
		type_b = 0;
		stats = new BaseStats(id, 0, 0, 0, 0, 0, 0, 0, 0);
	}
	
	public Pokemon(String _name, String _id, int _type_a, int _type_b) {
		name = _name;
		id = _id;
		type_a = _type_a;
		// A second type equal to the first is stored as 0, so the same type is never held twice.
		// This constructor leaves stats null.
		type_b = _type_b == _type_a ? 0 : _type_b;
	}
	public Pokemon(String _name, String _id, int _type_a, int _type_b, BaseStats _stats) {
		name = _name;
		id = _id;
		type_a = _type_a;
		type_b = _type_b == _type_a ? 0 : _type_b;
		stats = _stats;
	}
	
	public String getName() {
		return name;
	}
	public String getId() {
		return id;
	}
	/**
	 * Left-pads to three characters, so "7" gives "007"; ids of three or more characters are
	 * returned unchanged.
	 */
	public String getIdString() {
		String padding = "";
		for (int i = 0; i < 3 - id.length(); i++) {
			padding += "0";
		}
		return padding + id;
	}
	public String getDisplayIdString() {
		String ret = getIdString();
		// Five-character ids drop their first two characters, so "10025" is shown as "025".
		if (ret.length() == 5) {
			ret = ret.substring(2);
		}
		return ret;
	}
	/**
	 * A non-numeric id prints a stack trace and gives 0.
	 */
	public int getIdInt() {
		int id_i;
		try {
			id_i = Integer.parseInt(id);
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			id_i = 0;
		}
		return id_i;
	}
	public int getTypeA() {
		return type_a;
	}
	public int getTypeB() {
		return type_b;
	}
	public int getSingleType() {
		return type_a == 0 ? type_b : type_a;
	}
	public boolean isSingleType() {
		return type_a == 0 || type_b == 0;
	}
	private String getTypeString(int t) {
		String ret = Types.getType(t);
		if (ret == null) { ret = "-"; }
		return ret;
	}

	public String getTypeAString() {
		return getTypeString(type_a);
	}
	public String getTypeBString() {
		return getTypeString(type_b);
	}
	public String getTypesTogetherString() {
		String ret;
		if (type_a == 0) {
			ret = Types.getType(type_b);
		} else if (type_b == 0 || type_a == type_b) {
			ret = Types.getType(type_a);
		} else {
			ret = Types.getType(type_a) + "/" + Types.getType(type_b);
		}
		return ret;
	}
	
	// Pokemon Stats & Ability
	
	public BaseStats getBaseStats() {
		return stats;
	}
	public PokeAbilities getAbility() {
		return ability;
	}
	
	// Setters
	
	public void setName(String name) {
		this.name = name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAbility(PokeAbilities pa) {
		ability = pa;
	}
	public void setTypeA(int type_a) {
		this.type_a = type_a;
	}
	/**
	 * Compares against the current type_a, so setTypeA must run first for the duplicate check to
	 * hold.
	 */
	public void setTypeB(int type_b) {
		this.type_b = type_b == type_a ? 0 : type_b;
	}

	public void setBaseStats(int _hp, int _atk, int _def, int _spatk,
			int _spdef, int _speed, int _total, int _avg) {
		// The stats object takes the id that is current at this call, so setId must come before
		// it.
		stats = new BaseStats(id, _hp, _atk, _def, _spatk, _spdef, _speed, _total, _avg);
	}
	@Override public String toString() {
		return "[ID " + getIdString() + " : " + getName() + " : " + getTypeAString() + "/" + getTypeBString() + "]";
	}
}
