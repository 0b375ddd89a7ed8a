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
	
	
	
	
	public Pokedex(int pid, String s, String h, String w, String e, String c,
			String h2, String x, String g, String eg, String gen, String cy,
			String d) {
		super();
		poke_id = pid;
		species = s;
		height = h;
		weight = w;
		ev = e;
		catchrate = c;
		happy = h2;
		exp = x;
		growth = g;
		egggroup = eg;
		gender = gen;
		cycle = cy;
		// Backticks become a left quote, and two garbled sequences become plain double quotes. A
		// null description throws.
		description = d.replace("`", "‘").replace("GÇ£", "\"").replace("GÇ¥", "\"");
	}
}
