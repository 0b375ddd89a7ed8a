/*
 * Mutable list row for a move, starting at id and type 1, zero stats and an empty name.
 */
package model;

public class MoveDexItem {
	public int id;
	public int type;
	public int power;
	public int pp;
	public int acc;
	
	public String name;
	
	public MoveDexItem() {
		id = 1;
		type = 1;
		power = 0;
		pp = 0;
		acc = 0;
		name = "";
	}
	

	
}
