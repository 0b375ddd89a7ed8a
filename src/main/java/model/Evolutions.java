package model;

import battle.BattleUtils;

/**
 * One row of the evolutions table (poke_id evolves into evo_id by method), with the evolved
 * Pokémon's name, types and stats when they were joined in.
 */
public class Evolutions {

	private final String poke_id, evo_id, method, sprite;
	private String name;
	private int type_a, type_b, hp, atk, def, spatk, spdef, speed, total;

	public Evolutions(String poke_id, String evo_id, String method, String sprite) {
		this.poke_id = poke_id;
		this.evo_id = evo_id;
		this.method = method;
		this.sprite = sprite;
	}

	public Evolutions(String poke_id, String evo_id, String method, String sprite, String name, int type_a, int type_b,
			int hp, int atk, int def, int spatk, int spdef, int speed, int total) {
		this(poke_id, evo_id, method, sprite);
		this.name = name;
		this.type_a = type_a;
		this.type_b = type_b;
		this.hp = hp;
		this.atk = atk;
		this.def = def;
		this.spatk = spatk;
		this.spdef = spdef;
		this.speed = speed;
		this.total = total;
	}

	public String getpokeid() {
		return poke_id;
	}
	public String getevoid() {
		return evo_id;
	}
	public String getmethod() {
		return method;
	}
	public String getsprite() {
		return sprite;
	}
	public String getname() {
		return name;
	}
	public int gettypea() {
		return type_a;
	}
	public int gettypeb() {
		return type_b;
	}
	/**
	 * poke_id left-padded to three digits, as the sprite files are named.
	 */
	public String getPokeIdString() {
		return BattleUtils.leftPadId(poke_id);
	}
	public String gethp() {
		return "" + hp;
	}
	public String getatk() {
		return "" + atk;
	}
	public String getdef() {
		return "" + def;
	}
	public String getspatk() {
		return "" + spatk;
	}
	public String getspdef() {
		return "" + spdef;
	}
	public String getspeed() {
		return "" + speed;
	}
	public String gettotal() {
		return "" + total;
	}
}
