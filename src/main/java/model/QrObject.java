/*
 * Looks up the QR codes for one Pokemon id. The constructor scans the qrmap.json asset line by
 * line for the first line containing the quoted id, then parses that line as a JSON object whose
 * array under the id gives the code strings. translateCodeName turns a single code into a readable
 * label.
 */
package model;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static dev.jalbetia.PokeDataSource.LANG_ENGLISH;

public class QrObject {

	private String id;
	private String json;
	private ArrayList<String> codes = new ArrayList<>();
	
	public QrObject() {
		id = "010";
		json="";
	}
	public QrObject(String _id, Context context) {
		super();
		
		// Ids longer than three characters lose their first two, so "10025" becomes "025".
		this.id = _id.length() > 3 ? _id.substring(2) : _id;
		
		json = "";

	    BufferedReader reader = null;
	 
	    try {
	 
	        reader =
	                new BufferedReader(new InputStreamReader(context.getAssets()
	                		.open("qrmap.json"), "UTF-8"));
	 
	        // read until the line holding this id is found
	        String mLine;
	        while ((mLine = reader.readLine()) != null) {
	        	// Only this line is parsed, so each entry must be a complete JSON object on a
	        	// single line.
	        	if (mLine.contains("\""+this.id+"\"")) {
	    	        json = mLine;
	    	        break;
	    	     }
	         }	 
	    } catch (IOException e) {
	        System.out.println(e);
	    } finally {
	    	if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
    	}
	    parseJson();
	}
	
	private void parseJson() {
		// When no line matched, parsing is skipped and codes stays empty.
		if (json != "") {
			try {
				JSONObject obj = new JSONObject(json);
				JSONArray list = obj.getJSONArray(id);
			
				for (int i = 0; i < list.length(); i++) {
				    codes.add(list.getString(i));
				}
				
				
				print();
			} catch (Throwable tx) {
			    Log.e("dev.jalbetia", "Could not parse JSON: "+json);
			    Log.e("dev.jalbetia", tx.getMessage());
			}
		}
	}
	
	
	public ArrayList<String> getCodes() {
		return codes == null ? new ArrayList<String>() : codes;
	}
	
	/**
	 * The letters are case-sensitive flags: "s" adds Shiny, the first of f, m, e, jp, na or tw
	 * present adds its label, "M" adds Mega, "A" adds Alolan, and a number after "_" adds a
	 * one-based form. For example, "s_0" in English gives "Shiny, Form 1".
	 */
	public String translateCodeName(String code, int lang) {
		String ret = "";
		String mega = "";
		String form = "";
		String alola = "Normal ";
		if (code.contains("s")) {
			ret = lang == LANG_ENGLISH ? "Shiny" : "Brillante";
			alola = "";
		}
		if (code.contains("f")) {
			ret = lang==LANG_ENGLISH ? ret+" Female" : "Mujer " + ret;
		}
		else if (code.contains("m")) {
			ret = lang==LANG_ENGLISH ? ret+" Male" : "Masculino " + ret;
		}
		else if (code.contains("e")) {
			ret = "EU / AUS / NZ " + ret;
		}
		else if (code.contains("jp")) {
			alola = "";
			ret = "Japanese " + ret;
		}
		else if (code.contains("na")) {
			alola = "";
			ret = "Americas and PAL " + ret;
		}
		else if (code.contains("tw")) {
			alola = "";
			ret = "Taiwanese " + ret;
		}
		if (code.contains("M")) { mega = "Mega, "; alola = ""; }
		// Checked after "M", so a code holding both gives "Alolan Mega, ".
		if (code.contains("A")) { alola = "Alolan "; }
		if (code.contains("_")) {
			for (String s : code.split("_")) {
				if (s.matches("^\\d+$")) {
					int i = Integer.parseInt(s)+1;
					form = (ret.equals("")?"":", ") + (lang==LANG_ENGLISH?"Form":"Forma") + " " + i;
				}
			}
		}
		
		return alola + mega + ret + form;
	}
	
	public void print() {
		System.out.println("QR ID: " + id);
		for (int i = 0; i < codes.size(); i++) {
			System.out.println(codes.get(i));
		}
	}
}
