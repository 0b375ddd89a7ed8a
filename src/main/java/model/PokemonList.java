/*
 * Static lookup shared by all instances, over one list of Pokemon and a parallel list of their
 * names. setList replaces both lists. findPokemonList keeps the previous query and its results, so
 * a longer query only filters the last matches.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class PokemonList {

	private static List<Pokemon> list = new ArrayList<>();
	private static List<String> names = new ArrayList<>();
	private static List<String> oldsublist = new ArrayList<>();
	private static List<Pokemon> oldpokelist = new ArrayList<>();
	private static String oldsub = "";
	
	public PokemonList(List<Pokemon> p) {
		setList(p);
	}
	
	/**
	 * names and list stay index-aligned. The finders rely on position i in one matching position i
	 * in the other.
	 */
	public static void setList(List<Pokemon> p) {
		names.clear();
		list.clear();
		int size = p.size();
		for (int i = 0; i < size; i++) {
			names.add(p.get(i).getName());
			list.add(p.get(i));
		}
		// Resets the narrowing cache to the full lists.
		oldsublist = names;
		oldpokelist = list;
	}
	
	public List<Pokemon> getList() {
		return list;
	}
	
	public static Pokemon getPokemonById(int id) {
		return list.get(id);
	}
	
	public static List<String> getNames() {
		return names;
	}
	
	public static List<Pokemon> findPokemonList(String sub) {
		
		// Everything from an opening parenthesis on is dropped, so "Rotom (Wash)" searches for
		// "Rotom ".
		if (sub.contains("(")) {
			sub = sub.split("\\(", -1)[0];
		}
		
		sub = sanitizeSub(sub);
		
		List<Pokemon> sublist = new ArrayList<>();
		ArrayList<String> subname = new ArrayList<>();
		int i = 0;
		
		// Starts again from the full lists when there is no previous query or the new one does not
		// begin with it, ignoring case. For example, "pik" after "pi" only scans the earlier
		// matches.
		if (oldsub == "" || !sub.matches("(?i)(" + oldsub + ").*")) {
			oldsublist = names;
			oldpokelist = list;
		}
		
		oldsub = sub;
		
		for (String n : oldsublist) {
			try {
				if (n.matches("(?i)(" + oldsub + ").*")) {
					sublist.add(oldpokelist.get(i));
					subname.add(n);
				}
			} catch (NullPointerException e) {
				System.out.println(e.toString());
			}
			i++;
		}		
		oldsublist = subname;
		oldpokelist = sublist;
		return sublist;
	}
	
	/**
	 * Finds Single Pokemon based on name string
	 * @param sub name to look for
	 * @return the matching Pokemon, or null if none matches
	 */
	public static Pokemon findPokemon(String sub) {
		sub = sanitizeSub(sub);
		int i = 0; Pokemon ret = null;
		for (String n : names) {
			if (n != null && n.matches("(?i)(" + sub + ")")) {
				ret = list.get(i);
				break;
			}
			i++;
		}
		if (ret == null) {
			System.out.println("null finding '"+sub+"'");
		}
		return ret;
	}
	
	public static ArrayList<Pokemon> findPokemonWithTypes(int a, int b) {
		// After this step, b == -1 means any Pokemon with type a in either slot, so (0, 5) becomes
		// (5, -1). Equal types such as (3, 3) become (3, 0), which matches only Pokemon whose
		// single type is 3.
		if (a == b) { b = 0; }
		else if (a == 0) { a = b; b = -1; }
		else if (b == 0) { b = -1; }

		ArrayList<Pokemon> sublist = new ArrayList<>();

		for (Pokemon p : list) {
			if (b == -1) {
				if (p.getTypeA() == a || p.getTypeB() == a) {
					sublist.add(p);
				}
			} else if (p.getTypeA() == a && p.getTypeB() == b || p.getTypeB() == a && p.getTypeA() == b) {
				sublist.add(p);
			}
		}
		return sublist;
	}
	
	
	/**
	 * The backslash is escaped first so that the escapes added for the other characters are not
	 * escaped again. The result matches the name text literally inside a regex.
	 */
	private static String sanitizeSub(String s) {

		String[] badchars = {"\\","(",")","[","]","{","}","?","+","*",".","|","^","$"};
		
		for (String c : badchars) {
			s = s.replace(c,"\\"+c);
		}
		return s;
	}
	
}
