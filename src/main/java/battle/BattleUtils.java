/*
 * Loads move and battle JSON text from the app's assets and supplies random helpers used to pick
 * outcomes and moves. readMove and readJson build an asset path and read it through
 * convertStreamToString; if opening or reading fails, they print the stack trace and return null.
 * randomMove and filterMoves pair readMove with BattleMove's fail checks to drop unusable moves.
 * Each random helper creates its own Random, so no generator state is shared between calls.
 */
package battle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import model.Move;

public class BattleUtils {

    public static String readMove(Context c, int id) {
    	return readMove(c, ""+id);
    }
    
	/**
	 * The id becomes the file name under battlemoves with a .mv extension, with no padding, so an
	 * int id of 7 reads battlemoves/7.mv.
	 */
	public static String readMove(Context c, String id) {
		String s = null;
		try {s = convertStreamToString(c.getAssets().open("battlemoves/"+id+".mv")); } 
		catch(Exception e) { e.printStackTrace(); }
		return s;
    }
    
    public static String readJson(Context c, String filename) {
    	String s = null;
		try {s = convertStreamToString(c.getAssets().open("battle/"+filename+".json")); } 
		catch(Exception e) { e.printStackTrace(); }
		return s;
    }

    /**
     * Every line, including the last, gets a trailing newline, so original line endings come back
     * as "\n".
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }
    
    // BASE RANDOM:
    
    public static boolean chance(int chance) {
    	// random(100) yields 1 to 100, so chance(25) is true for 25 of the 100 values; chance(0)
    	// is never true and chance(100) always is.
    	return random(100) <= chance;
    }

    public static boolean chanceFloat(float chance) {
        return randomFloat(1F) <= chance;
    }
    
    /**
     * Returns 1 to i inclusive, while randomArray returns 0 to i-1; both return 0 when i is 0.
     */
    public static int random(int i) {
    	Random r = new Random();
    	if(i == 0) return 0;
    	return r.nextInt(i)+1;
    }
    
    public static int randomArray(int i) {
    	Random r = new Random();
    	if(i == 0) return 0;
    	return r.nextInt(i);
    }
    
    public static float randomFloat(float i) {
    	Random r = new Random();
    	return i == 0 ? 0 : r.nextFloat() * i;
    }
    
    public static float randomFloat(float min, float max) {
    	Random r = new Random();
    	return (min==0 && max==0) ? 0 : r.nextFloat() * (max-min) + min;
    }
    
    public static int random(int a, int b) {
    	Random r = new Random();
    	// Both bounds are inclusive: random(3, 5) computes nextInt(3) + 3, giving 3, 4 or 5.
    	return (a==0&&b==0) ? 0 : r.nextInt(b-a+1) + a;
    }
    
    // RANDOM MOVE:
    
    public static int randomMove(Context c, ArrayList<Move> pokeMoves) {
		int ret = 0;
		for(int z = 0; z < 100; z++) {
			if(pokeMoves.size() <= 0) break;
			// random is 1-based, so subtracting one gives an index from 0 to size-1.
			ret = random(pokeMoves.size()) - 1;
			if(BattleMove.fails(readMove(c, pokeMoves.get(ret).id))) { 
				System.out.println("REJECTED: "+pokeMoves.get(ret).move);
				// The rejected entry is removed from the caller's list, so it cannot be drawn
				// again, and the loop stops once the list is empty.
				pokeMoves.remove(ret);
				continue; 
			} else return ret;
		}
		System.out.println("*** GAVE UP!!! "+ret);
    	return ret;
    }
    
    public static int randomMove(Context c, String except) {
		int ret = 0;
		for(int z = 0; z < 100; z++) {
			// Draws an id from 0 to 615 and retries up to 100 times; if every draw is rejected,
			// the last id is still returned.
			ret = random(616) - 1;
			if(BattleMove.failsExcept(readMove(c, ret),except)) { System.out.println("REJECTED RANDOM: "+ret); continue; } else return ret;
		}
		System.out.println("*** GAVE UP!!! "+ret);
    	return ret;
    }
    
    
    // FILTER
    
    public static ArrayList<Integer> filterMoves(Context c, ArrayList<Integer> pokeMoves) {
    	for(int i=0;i<pokeMoves.size();i++) {
			// Zero entries are skipped, and a rejected move is set to 0 in place, so the list
			// keeps its length and positions.
			if(pokeMoves.get(i) != 0 && BattleMove.fails(readMove(c, pokeMoves.get(i)))) {
				pokeMoves.set(i, 0);
				System.out.println("REJECTED: "+pokeMoves.get(i));
			}
		}
		return pokeMoves;
    }
    
    // UTILS:
    
    public static boolean isInt(String s) {
    	return s.matches("^-?\\d+$");
    }
    
    public static int parseRange(String value) {
		// "3-5" picks a random value from 3 to 5 inclusive; a leading minus sign is kept as the
		// sign of a plain number.
		if(value.indexOf("-", 1) > 0) return random(Integer.parseInt(value.split("-")[0]), Integer.parseInt(value.split("-")[1]));
		return Integer.parseInt(value);
    }

    public static String leftPadId(int id) {
        return leftPadId(""+id);
    }

    public static String leftPadId(String id) {
        String padding = "";
        // Pads to three characters: "7" becomes "007", "42" becomes "042", and ids of three or
        // more characters stay unchanged.
        for (int p = 0; p < (3 - id.length()); p++) padding += "0";
        return padding + id;
    }

    public static boolean isSoundMove(int id) {
        boolean found = false;
        int[] soundIds = {52,60,71,631,79,110,137,214,217,234,258,353,572,425,363,367,419,440,450,471,490,492,679,527};
        for(int i : soundIds) if(i == id) { found = true; break; }
        return found;
    }

}
