/*
 * Builds one flat list of search entries from Pokemon, moves, abilities, egg groups and optional
 * extra items, and keeps a parallel list of their names at matching indices. findList and
 * findItemList filter those entries with case-insensitive regexes after stripping regex
 * metacharacters from the query. Both methods store the last query and its results in oldsub,
 * oldsublist and oldpokelist. A following query filters those results instead of the full list
 * unless the reset check fires, so the two search methods share this state and affect each other.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class SearchList {
	
	private String oldsub = "";
	private List<SearchItem> list;
	/**
	 * Holds the entries matched by the last query; kept index-aligned with oldsublist.
	 */
	private List<SearchItem> oldpokelist;
	/**
	 * names.get(i) is always the name of list.get(i); lookups rely on this alignment.
	 */
	private List<String> names;
	private List<String> oldsublist;
	
	public SearchList(
			List<Pokemon> poke,
			ArrayList<Move> move,
			String[] groups,
			ArrayList<String> abilities,
			ArrayList<SearchItem> items) {
		list = new ArrayList<SearchItem>();
		oldpokelist = new ArrayList<SearchItem>();
		names = new ArrayList<String>();
		oldsublist = new ArrayList<String>();
		
		for(Pokemon p : poke) {
			// Category codes used here: 0 Pokemon, 1 move, 2 egg group, 3 ability.
			SearchItem s = new SearchItem(p.getIdString(),p.getName(),0);
			this.list.add(s);
		}
		for(Move m : move) {
			SearchItem s;
			String type = "move";
			String movename = m.move + "\t(" + m.tm + ")";
			// HM is checked before TM, so a tm value containing both gives "hm"; only TM/HM moves
			// keep the tab and parenthesised tm in their name.
			if(m.tm.indexOf("HM") != -1) {
				type = "hm";
			}
			else if(m.tm.indexOf("TM") != -1) {
				type = "tm";
			}
			else {
				movename = m.move;
			}
			s = new SearchItem("_" + type,movename,1,m.id);
			this.list.add(s);
		}
		for(String a : abilities) {
			SearchItem s = new SearchItem("_ability",a,3);
			this.list.add(s);
		}
		for(String group : groups) {
			SearchItem s = new SearchItem("_eggmove",group, 2);
			this.list.add(s);
		}
		if(items != null) {
			this.list.addAll(items);
		}

		// Rebuilds names from the finished list so that indices line up.
		this.setList(this.list);
	}
	
	private void setList(List<SearchItem> s) {
		this.names.clear();
		
		for(int i = 0; i < s.size(); i++) {
			this.names.add(s.get(i).getName());
		}
	}
	
	public List<SearchItem> getList() {
		return this.list;
	}
	
	/**
	 * Linear, case-sensitive scan that returns the first exact name match, or null if none
	 * matches.
	 */
	public SearchItem findExactItem(String sub) {
		int i = 0;
		for(String string : this.names) {
			if(string.equals(sub)) {
				return list.get(i);
			}
			i++;
		}
		return null;
	}
	
	public List<SearchItem> findList(String sub) {
		if(sub.contains("(Mega)") || sub.contains("(Primal)")) {
			// Cuts at the first parenthesis, so "Venusaur (Mega)" becomes "Venusaur " with its
			// trailing space.
			sub = sub.split("\\(")[0];
		}
		sub = sanitizeSub(sub);
		List<SearchItem> subList = new ArrayList<SearchItem>();
		List<String> tempList = new ArrayList<String>();
		String regex;

		int i = 0;

		// Falls back to the full lists when there is no previous query or the pattern built from
		// it does not match; otherwise the previous results are filtered further.
		if(this.oldsub == "" || !sub.matches("(?i)('" + this.oldsub + "').*")) {
			this.oldsublist = this.names;
			this.oldpokelist = this.list;
		}
		
		this.oldsub = sub;

		// number lookup
		try {
			// A number selects by position in the current candidate list, not by Pokemon id; for
			// example "25" adds oldpokelist.get(25). Out-of-range positions are swallowed by the
			// catch. Name matching still runs afterwards.
			int id = Integer.parseInt(sub);
			if(id >= 0 && id <= 1000) {
				subList.add(this.oldpokelist.get(id));
				tempList.add(this.oldpokelist.get(id).getName());
			}
		} catch(NumberFormatException nfe) {
		} catch(IndexOutOfBoundsException ooe) {}

		try {
			for(String string : this.oldsublist) {
				// Entries whose type is below 3 and not 1, such as Pokemon (0) and egg groups (2),
				// must match at the start of the name. Moves, abilities and higher types can match
				// anywhere.
				if(this.oldpokelist.get(i).getType() != 1 && this.oldpokelist.get(i).getType() < 3) {
					regex = "(?i)(" + this.oldsub + ").*";
				}
				else {
					regex = "(?i).*(" + this.oldsub + ").*";
				}
				if(string.matches(regex)) {
					subList.add(this.oldpokelist.get(i));
					tempList.add(string);
				}
				i++;
			}
			// The narrowed lists become the base for the next query.
			this.oldsublist = tempList;
			this.oldpokelist = subList;
			
			return subList;
		} catch(Exception e) {
			// On failure the partial subList is returned; oldsub is already updated but the
			// candidate lists are not.
			System.out.println(e.toString());
		}
		
		return subList;
	}
	
	public List<SearchItem> findItemList(String sub) {
		String s = sanitizeSub(sub);
		
		String regex;
		List<SearchItem> subList = new ArrayList<SearchItem>();
		List<String> tempList = new ArrayList<String>();

		int i = 0;

		if(this.oldsub == "" || !s.matches("(?i)('" + this.oldsub + "').*")) {
			this.oldsublist = this.names;
			this.oldpokelist = this.list;
		}
		
		this.oldsub = s;

		// Item searches always use substring matching, whatever the entry type.
		regex = "(?i).*(" + s + ").*";

		try {
			for(String string : this.oldsublist) {
				if(string.matches(regex)) {
					subList.add(this.oldpokelist.get(i));
					tempList.add(string);
				}
				i++;
			}
			this.oldsublist = tempList;
			this.oldpokelist = subList;
			
			return subList;
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return subList;
	}
	
	/**
	 * Removes regex metacharacters so the query is used literally inside the patterns; "Mr. Mime"
	 * becomes "Mr Mime".
	 */
	private static String sanitizeSub(String sub) {
		String[] chars = {"(", ")", "?", "*", "\\", ".", "+", "[", "]", "{", "}", "|", "^", "$"};
		
		for(String s : chars) {
			sub = sub.replace(s,"");
		}
		
		return sub;
	}

}
