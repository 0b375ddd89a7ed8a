/*
 * Pairs a type code with a list of Pokemon; the list is stored as given.
 */
package model;

import java.util.ArrayList;

public class TypeTuple {
	public int type;
	public ArrayList<Pokemon> pokemonList;

	public TypeTuple(int type, ArrayList<Pokemon> pokemons) {
		this.type = type;
		pokemonList = pokemons;
	}
}
