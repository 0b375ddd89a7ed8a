/*
 * Plain record of one Pokemon's entry fields, stored as given except the description, which has a
 * few characters replaced at construction.
 */
package model;

public class Pokedex {

	public int poke_id;
	public String species;
	public String height;
	public String weight;
	public String ev;
	public String catchrate;
	public String happy;
	public String exp;
	public String growth;
	public String egggroup;
	public String gender;
	public String cycle;
	public String description;
	
	
	
	
	public Pokedex(int _poke_id, String _species, String _height, String _weight, String _ev, String _catchrate,
			String _happy, String _exp, String _growth, String _egggroup, String _gender, String _cycle,
			String _description) {
		super();
		poke_id = _poke_id;
		species = _species;
		height = _height;
		weight = _weight;
		ev = _ev;
		catchrate = _catchrate;
		happy = _happy;
		exp = _exp;
		growth = _growth;
		egggroup = _egggroup;
		gender = _gender;
		cycle = _cycle;
		// Backticks become a typographic quote, and two fixed multi-character sequences become
		// plain double quotes.
		description = _description.replace("`", "‘").replace("GÇ£", "\"").replace("GÇ¥", "\"");
	}
}
