package model;

import battle.BattleUtils;

/**
 * Base stats of one Pokémon, as read from the basestats tables.
 */
public class BaseStats {

	public String id;
	public String name;
	public int hp, atk, def, spatk, spdef, speed, total, avg;
	public int type_a, type_b;
	public float weight, height;

	public BaseStats(String id, int hp, int atk, int def, int spatk, int spdef, int speed, int total, int average) {
		this.id = id;
		this.hp = hp;
		this.atk = atk;
		this.def = def;
		this.spatk = spatk;
		this.spdef = spdef;
		this.speed = speed;
		this.total = total;
		this.avg = average;
	}

	public BaseStats(String name, String id, int type_a, int type_b, int hp, int atk, int def, int spatk, int spdef, int speed, int total, int average) {
		this(id, hp, atk, def, spatk, spdef, speed, total, average);
		this.name = name;
		this.type_a = type_a;
		this.type_b = type_b;
	}

	public int gethp() {
		return hp;
	}
	public int getatk() {
		return atk;
	}
	public int getdef() {
		return def;
	}
	public int getspatk() {
		return spatk;
	}
	public int getspdef() {
		return spdef;
	}
	public int getspeed() {
		return speed;
	}
	public int gettypea() {
		return type_a;
	}
	public int gettypeb() {
		return type_b;
	}
	public String getid() {
		return id;
	}
	/**
	 * Left-pads to three digits, as Pokemon.getIdString does.
	 */
	public String getIdString() {
		return BattleUtils.leftPadId(id);
	}
	public void setatk(int x) {
		atk = x;
	}
	public void setdef(int x) {
		def = x;
	}
	public void setspatk(int x) {
		spatk = x;
	}
	public void setspdef(int x) {
		spdef = x;
	}
	/**
	 * HP, Atk, Def, SpAtk, SpDef, Speed, total and average, as the Pokédex's stat headers list them.
	 */
	public String[] getStatList() {
		return new String[] { "" + hp, "" + atk, "" + def, "" + spatk, "" + spdef, "" + speed, "" + total, "" + avg };
	}
}
