/*
 * Builds an alternate form of a Pokemon from raw stats, a stone name and a game number, calling
 * the parent's setters in a needed order: id before stats, first type before second.
 */
package model;

public class MegaPokemon extends Pokemon {

	private final String stone;
	private int game;
	
	public MegaPokemon(String id, String name, int type_a, int type_b, String stone, int hp, int atk, int def, int spatk, int spdef, int speed, int game) {
		super();
		setName(name);
		setId(id);
		setTypeA(type_a);
		setTypeB(type_b);
		this.stone = stone;
		this.game = game;

		int total = hp + atk + def + spatk + spdef + speed;
		// Integer division, so a total of 605 gives 100.
		int avg = total / 6;
		setBaseStats(hp, atk, def, spatk, spdef, speed, total, avg);
	}
	public void setGame(int x) {
		game = x;
	}
	public int getGame() {
		return game;
	}
	public String getStone() {
		return stone;
	}
	public String getParentPokemonID() {
		// Takes the last three characters of the padded id, so "10006" gives "006".
		return getIdString().substring(getIdString().length() - 3);
	}
}
