package model;

/**
 * A horde encounter on a route and the EVs it gives. ORAS rows have common -1 and poke_id_2 0.
 */
public class EVHorde {

	public String route;
	public int common;
	public int poke_id_1;
	public int poke_id_2;
	public String ev_string;
	public int ev_type;

	public EVHorde(String route, int common, int poke_id_1, int poke_id_2, String ev_string, int ev_type) {
		this.route = route;
		this.common = common;
		this.poke_id_1 = poke_id_1;
		this.poke_id_2 = poke_id_2;
		this.ev_string = ev_string;
		this.ev_type = ev_type;
	}
}
