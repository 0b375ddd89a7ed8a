package model;

/**
 * A move that a Pokémon learns: level -1 is a tutor move, 0 on evolution, 1 at the start.
 */
public class Learnset {

	public int poke_id;
	public int moveid;
	public int level;

	public Learnset(int poke_id, int moveid, int level) {
		this.poke_id = poke_id;
		this.moveid = moveid;
		this.level = level;
	}

	public Learnset(int poke_id, int moveid) {
		this(poke_id, moveid, 0);
	}
}
