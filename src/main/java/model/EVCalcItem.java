package model;

/**
 * One saved row of the EV calculator: level, nature, stats and EVs of a Pokémon.
 */
public class EVCalcItem {

	public int poke_id, level, nature;
	public int hp, atk, def, spatk, spdef, spd;
	public int evhp, evatk, evdef, evspatk, evspdef, evspd;
	public int id;
}
