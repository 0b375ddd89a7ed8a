package model;

/**
 * Gigantamax form of a Pokemon, with where it is found and its G-Max move.
 */
public class GigaPokemon extends Pokemon {

	private final String location;
	private final int moveid;

	public GigaPokemon(String id, String name, String location, int type_a, int type_b, int moveid, int hp, int atk, int def, int spatk, int spdef, int speed) {
		super();
		setName(name);
		setId(id);
		setTypeA(type_a);
		setTypeB(type_b);
		this.location = location;
		this.moveid = moveid;

		int total = hp + atk + def + spatk + spdef + speed;
		int avg = total / 6;
		setBaseStats(hp, atk, def, spatk, spdef, speed, total, avg);
	}
}
