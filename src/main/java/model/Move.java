/*
 * Holds one move's data in public fields and, for moves with a TM code, renders an HTML note on
 * where the TM is found in Sun and Moon, read from app string resources.
 */
package model;

import android.content.Context;
import android.util.Log;

import static dev.jalbetia.PokeDataSource.LANG_ENGLISH;

public class Move {
	public int 	id;
	public String move;
	public int type;
	public String category;
	public int power;
	public int accuracy;
	public int pp;
	public String tm;
	public String effect;
	public int probability;
	public String adj;
	public String effect_long;
	
	public String location = "";
    
    public Move(int id, String move, int type, String category, int power, int accuracy, int pp, String tm, String effect, int prob, String adj, String effect_long) {
    	this.move = move;
    	this.adj = adj;
    	this.effect_long = effect_long.replace("`", "‘");
    	this.category = category;
    	// tm is normalised to "" so getLocationHtml can call length() on it.
    	this.tm = tm == null ? "" : tm;
    	this.effect = effect;
    	this.id = id;
    	this.power = power;
    	this.accuracy = accuracy;
    	this.pp = pp;
    	this.probability = prob;
    	this.type = type;
    }

	
	/**
	 * Also overwrites the public location field as a side effect. A code such as "MT05" is
	 * lowercased to "mt05", turned into "tm05" and looked up as the string resource "sumotm05".
	 * Any exception, including a missing resource, yields "".
	 */
	public String getLocationHtml(Context c, int lang) {
		location = "";
		int length = tm.length();
		String s = "";
		try {
			if (length > 0) {
				s += "<br /><b>"+(lang==LANG_ENGLISH?"Sun and Moon":"Sol y Luna")+", " + tm + "</b><br />";
				String tmName = tm.toLowerCase().replace("mt", "tm");
				location = c.getString(c.getResources().getIdentifier("sumo"+tmName, "string", "dev.jalbetia"));
				s = "<i>"+s + location+"</i>";
			}
		} catch (Exception e) {
			Log.e("getLocationHTML", e.getMessage());
			s = "";
		}
		return s;
	}
}
