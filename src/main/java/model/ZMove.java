/*
 * Builds an HTML snippet describing the Z-Move data tied to one move id, read from JSON asset
 * files under sumo/zmoves named after that id. getHTML triggers a one-time parseMove, which reads
 * the file line by line: a line with s sets a status text, one with p sets power and the z-move
 * id, and any other line supplies a moves array. parseMoves then opens each listed move's own
 * file. Move ids in the exclusive table skip all asset reading and yield an empty string.
 */
package model;

import android.content.Context;

import dev.jalbetia.PokeDataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZMove {

    /**
     * Move ids in this table make hasJSON false, so no asset file is opened for them.
     */
    private final static int[] exclusive = {
            617, 630, 638, 644, 646, 656, 661, 667, 675, 678, 684, 700, 701, 702, 703, 704, 705
    };

    private final static int[] zmoves = {
            632, 691, 627, 626, 625, 695, 634, 670, 689, 619, 660, 636, 620, 645, 672, 650, 648, 687
    };

    private int moveid = 0;
    protected String
            status = "",
            power = "",
            zmoveid = "",
            moveName = "",
            zmoveHTML = "";
    private boolean
            moveParsed = false;
    /**
     * hasJSON is fixed in the constructor from the exclusive table; isZMove becomes true once a
     * moves line has been read.
     */
    protected boolean
            hasJSON = true,
            isZMove = false;
    /**
     * Set only when parseMove meets a moves line; parseMoves reads it, so it must have been set
     * before parseMoves runs.
     */
    private JSONArray moves;

    public ZMove(int moveid) {
        this.moveid = moveid;
        hasJSON = hasJSON();
    }

    private boolean hasJSON() {
        boolean b = true;
        for (int i : exclusive)
            if (moveid == i) {
                b = false;
                break;
            }
        return b;
    }

    private void parseMove(Context c, PokeDataSource database, int language) {
        // moveParsed is set before reading, so a read that fails is not retried on later calls.
        if (!hasJSON() || moveParsed)
            return;
        moveParsed = true;
        BufferedReader inReader = null;
        try {
            inReader = new BufferedReader(new InputStreamReader(
                    c.getAssets().open("sumo/zmoves/" + moveid + ".json"),"UTF-8"));
            String mLine;
            while ((mLine = inReader.readLine()) != null) {
                JSONObject j = new JSONObject(mLine);
                if (j.has("s")) {
                    // The caret in status text is replaced with an up arrow before display.
                    status = j.getString("s")
                            .replace("^", "↑");
                } else if (j.has("p")) {
                    power = j.getString("p");
                    zmoveid = j.getString("z");
                } else {
                    isZMove = true;
                    moves = j.getJSONArray("moves");
                    // Storing this HTML makes getHTML return it directly instead of building a
                    // status or power line.
                    zmoveHTML = parseMoves(c, database, language);
                }
            }
        } catch (IOException e) {
            System.out.println(e);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream even after a JSON error.
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }
    }

    /**
     * Returns the parsed moves HTML if there is any; otherwise it returns a status line, or the
     * z-move name with its power, in italics after two line breaks. With neither a status nor a
     * z-move id it returns an empty string.
     */
    public String getHTML(Context c, PokeDataSource database, int language) {
        if (!hasJSON)
            return "";
        parseMove(c, database, language);
        if (!zmoveHTML.equals(""))
            return zmoveHTML;
        moveName = database.getLocalizedMoveName(moveid);
        String content = "<b>" + (language == PokeDataSource.LANG_ENGLISH ?
                "Z-Move" : "Movimiento Z") + "</b><br />";
        if (!status.equals(""))
            content += status;
        else if (zmoveid.equals(""))
            return "";
        else {
            // zmoveid must be numeric text, or Integer.parseInt throws NumberFormatException here.
            content += database.getLocalizedMoveName(Integer.parseInt(zmoveid));
            content += " (" + power + " " + (language == PokeDataSource.LANG_ENGLISH ?
                    "Power" : "Poder") + ")";
        }
        return "<br /><br /><i>" + content + "</i><br />";
    }

    /**
     * Status lines are appended in list order, while power lines are gathered and sorted, then
     * added below them. A file that fails to open or parse is skipped, and the loop continues with
     * the next id.
     */
    public String parseMoves(Context c, PokeDataSource database, int language) {
        if (!hasJSON)
            return "<br />";
        String ret = "<br />";
        ArrayList<String> powerList = new ArrayList<>();
        for (int i = 0; i < moves.length(); i++) {
            BufferedReader inReader = null;
            try {
                inReader = new BufferedReader(new InputStreamReader(
                        c.getAssets().open("sumo/zmoves/" + moves.getString(i) + ".json"),"UTF-8"));
                String mLine;
                while ((mLine = inReader.readLine()) != null) {
                    JSONObject j = new JSONObject(mLine);
                    String movename = database.getLocalizedMoveName(
                            Integer.parseInt(moves.getString(i)));
                    if (j.has("s")) {
                        ret += "<br />" + movename + " <i>(" + j.getString("s") + ")</i>";
                    } else if (j.has("p")) {
                        powerList.add(j.getString("p") + " " +
                                (language == PokeDataSource.LANG_ENGLISH ? "Power" : "Poder") +
                                " - " + movename);
                    }
                }
            } catch (IOException e) {
                System.out.println(e);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (inReader != null) {
                    try {
                        inReader.close();
                    } catch (IOException e) {
                        System.out.println(e);
                    }
                }
            }
        }
        // The sort compares strings, so a power of 100 sorts before 80 because '1' precedes '8'.
        Collections.sort(powerList);
        // add all the power info at the bottom to separate them as a block of infos
        for (String s : powerList)
            ret += "<br />" + s;
        return ret;
    }

}
