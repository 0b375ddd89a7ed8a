/*
 * Cycles through teams from a JSON string holding STANDARD and HARD arrays, where each team has a
 * name and a members object mapping creature ids to arrays of move ids. The constructor parses and
 * shuffles both arrays. bump must run before the member and move getters, because index starts at
 * -1 and currentMembers is only built there. Each bump moves to the next team in the active mode's
 * array, reshuffles and restarts at 0 after the last one, and then picks six random members.
 */
package battle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Versluis {
	private static int STANDARD = 0;
	private static int HARD = 1;
	
	private JSONArray hardTeams;
	private JSONArray standardTeams;
	
	private int index; // index of the current team
	private int CURRENT_MODE = STANDARD; // says whether one can use 'hard' teams/moves, or not
	private ArrayList<Integer> currentMembers; // the creatures used
	private String currentTeamName = ""; // name of the current team
	
	public Versluis(String data) {
		try {
			hardTeams = new JSONObject(data).getJSONArray("HARD");
			standardTeams = new JSONObject(data).getJSONArray("STANDARD");
			
			// shuffles the team(list):
			shuffleTeamsArray();
		} 
		catch(JSONException e) { System.out.println(e); }
		
		// Starting at -1 makes the first bump land on index 0.
		this.index = -1;
	}
	
	/**
	 * Each array is shuffled in place by swapping position i with a random position from 0 to i,
	 * with i walking down from the end.
	 */
	private void shuffleTeamsArray() { // Fisher-Yates; 
		try {
			Random rnd = new Random();
    		rnd.setSeed(System.currentTimeMillis());
			for(int i = hardTeams.length() - 1; i >= 0; i--) {
			    int j = rnd.nextInt(i + 1);
			    Object object = hardTeams.get(j);
			    hardTeams.put(j, hardTeams.get(i));
			    hardTeams.put(i, object);
			}
			rnd = new Random();
			for(int i = standardTeams.length() - 1; i >= 0; i--) {
			    int j = rnd.nextInt(i + 1);
			    Object object = standardTeams.get(j);
			    standardTeams.put(j, standardTeams.get(i));
			    standardTeams.put(i, object);
			}
		}
		catch(JSONException e) { System.out.println(e); }
	}
	
	private ArrayList<Integer> generateCurrentMembers() {
		currentMembers = new ArrayList<Integer>(); 
		try {
			Iterator<String> iter = getModeTeams().getJSONObject(index).getJSONObject("members").keys();
			currentTeamName = getModeTeams().getJSONObject(index).getString("name").toLowerCase();
			System.out.println(currentTeamName);
			// Member ids come from the members object's keys and are parsed as integers; the list
			// is reshuffled after each add.
			while (iter.hasNext()) { String t = iter.next(); currentMembers.add(Integer.parseInt(t)); Collections.shuffle(currentMembers); }
			// Keeps the first six shuffled ids, so each team needs at least six members.
			currentMembers = new ArrayList<Integer>(currentMembers.subList(0, 6));
		}
		catch(JSONException e) { System.out.println(e); }
		return currentMembers; 
	}
	
	// CRUD INDEX/CURRENT_MODE
	
	public void setModeStandard() {
		CURRENT_MODE = STANDARD;
	}
	
	public void setModeHard() {
		CURRENT_MODE = HARD;
	}
	
	private JSONArray getModeTeams() {
		return (CURRENT_MODE == HARD) ? hardTeams : standardTeams;
	}
	
	public int getIndex() {
		return index;
	}

	public String getCurrentTeamName() {
		return currentTeamName;
	}
	
	public String getModeString() {
		return (CURRENT_MODE == HARD) ? "hard" : "normal";
	}
	
	
	// HOLDER FUNCTIONS
	public ArrayList<Integer> bump() {
		index++;
		// The wrap check uses the length of the current mode's array, so switching mode between
		// bumps changes which array the index walks through.
		if(index >= getModeTeams().length()) { shuffleTeamsArray(); index = 0; }
		return generateCurrentMembers();
	}
	
	public int[] getCurrentMembers() {
		int[] ret = new int[6];
		for(int i = 0; i < 6; i++) ret[i] = currentMembers.get(i);
		return ret;
	}
	
	public ArrayList<Integer> getMemberMoves(int i) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		try { 
			JSONArray moves = getModeTeams().getJSONObject(index).getJSONObject("members").getJSONArray(""+currentMembers.get(i));
			
			Random rnd = new Random();
    		rnd.setSeed(System.currentTimeMillis());
			// Shuffles the member's move array in place, so the stored team data is reordered on
			// each call.
			for(int r = moves.length() - 1; r >= 0; r--) {
				int j = rnd.nextInt(r + 1);
			    Object object = moves.get(j);
			    moves.put(j, moves.get(r));
			    moves.put(r, object);
			}
			
			// Always returns four ids: a member with two moves yields those two in random order,
			// followed by 0, 0.
			for(int m = 0; m < 4; m++) {
				if(m < moves.length()) {
					ret.add(moves.getInt(m));
				}
				else {
					ret.add(0);
				}
			}
		}
		catch (JSONException e) { System.out.println(e); }
		return ret;
	}
	
	public void print() {
		System.out.println(index+". "+currentTeamName);
		System.out.println(currentMembers.toString());
		for(int i = 0; i < 6; i++) System.out.println(getMemberMoves(i).toString());
	}
	
}
