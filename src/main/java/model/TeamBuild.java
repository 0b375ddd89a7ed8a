/*
 * Represents a saved team: its id, name, notes, an optional parse id and six Pokemon ids. Each
 * slot also has a BaseStats object and a Pokemon object, and both are replaced later. Name and
 * notes pass through PokeDataSource.escapeSql on construction, and setNotes does the same; a null
 * parseId is stored as "".
 */
package model;

import dev.jalbetia.PokeDataSource;

import java.util.ArrayList;

public class TeamBuild {

	private int[] team;
	private final int id;
	private String name;
	private final String parseId;
	private String notes;

	private final ArrayList<BaseStats> stats;
	private final ArrayList<Pokemon> members;

	public TeamBuild(int id, String name, int pk1, int pk2, int pk3, int pk4,
			int pk5, int pk6, String parseId, String notes) {
		team = new int[6];
		this.id = id;
		this.name = PokeDataSource.escapeSql(name);
		this.parseId = parseId == null ? "" : parseId;
		this.notes = PokeDataSource.escapeSql(notes);
		team[0] = pk1;
		team[1] = pk2;
		team[2] = pk3;
		team[3] = pk4;
		team[4] = pk5;
		team[5] = pk6;
		stats = new ArrayList<BaseStats>();
		members = new ArrayList<Pokemon>();
		// Each slot starts with a zeroed BaseStats keyed by its id as text and an empty Pokemon,
		// so index lookups work before real data is loaded.
		for (int i : team) {
			stats.add(new BaseStats("" + i, 0, 0, 0, 0, 0, 0, 0, 0));
			members.add(new Pokemon());
		}
	}

	public void updateTeam(int[] x) {
		// Stores the caller's array itself, so later changes made through either reference are
		// shared.
		team = x;
	}

	public void updateTeamName(String s) {
		// Removes quote characters rather than escaping them as the constructor does.
		name = s.replaceAll("\"", "").replaceAll("'", "");
	}

	public String getNotes() {
		return notes;
	}

	public String getParseId() {
		return parseId;
	}

	public String getTeamName() {
		return name;
	}

	public int[] getTeam() {
		return team;
	}

	public int getTeamMemberId(int i) {
		return team[i];
	}

	public ArrayList<Pokemon> getMembers() {
		return members;
	}

	public int getTeamID() {
		return id;
	}

	public void setNotes(String notes) {
		this.notes = PokeDataSource.escapeSql(notes);
	}

	public void updateStats(int index, BaseStats b) {
		stats.set(index, b);
	}

	public BaseStats getBaseStats(int index) {
		// Indices past the end return null; negative indices still throw.
		return index >= stats.size() ? null : stats.get(index);
	}

	public void updateTeamMember(int index, int id) {
		team[index] = id;
	}

	public void updateMember(int index, Pokemon p) {
		members.set(index, p);
		// Keeps the id array in step with the member; the Pokemon's id must parse as an int.
		updateTeamMember(index, Integer.parseInt(p.getId()));
	}
}
