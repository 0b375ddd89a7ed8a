/*
 * Holds one voted team entry: a fixed-size array of member ids, text fields, counters, a type id
 * and a flat move list. Static helpers convert between that move list and a comma-separated
 * string, and between spinner positions and type ids. Title, author and strategy pass through
 * PokeDataSource.escapeSql when set, while id and editId are stored as given. The score can be set
 * directly or stepped one at a time through inc and dec. getType(int) turns the stored type id
 * into an English or Spanish label.
 */
package model;

import dev.jalbetia.PokeDataSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static dev.jalbetia.PokeDataSource.LANG_ENGLISH;

public class VoteItem {

    /**
     * Type ids map to labels in getType(int): 0 balanced, 1 offensive, 2 stall, 3 fun, 4 UU, 5 OU
     * and 6 VGC.
     */
    public static final String OFFENSIVE_ES = "Ofensiva";
    public static final String OFFENSIVE_EN = "Offensive";
    public static final String BALANCED_ES = "Equilibrado";
    public static final String BALANCED_EN = "Balanced";
    public static final String STALL_ES = "Parar";
    public static final String STALL_EN = "Stall";
    public static final String FUN_ES = "Divertido";
    public static final String FUN_EN = "Fun";
    public static final String UU_ES = "UU (Bajo Utilizado)";
    public static final String UU_EN = "UU (Under Used)";
    public static final String VGC_ES = "VGC (Torneo)";
    public static final String VGC_EN = "VGC (Tournament)";
    public static final String OU_ES = "OU (Más Utilizado)";
    public static final String OU_EN = "OU (Over Used)";

    private boolean edited = false;
    /**
     * Every text field starts as an empty string; setMoves alone maps null to an empty string,
     * while setId and setEditId store whatever they receive.
     */
    private String
            id = "",
            editId = "",
            title = "",
            strategy = "",
            date = "",
            author = "",
            moves = "";
    private int
            saves = 0,
            score = 0,
            vote = 0,
            type = 0;
    /**
     * The constructor replaces this array, and membersAre stores the caller's array itself, so
     * later writes through memberIs reach that same array.
     */
    private int[] members = new int[0];

    /**
     * Builds numMembers ids, all zero; a negative count makes the allocation throw
     * NegativeArraySizeException.
     */
    public VoteItem(int numMembers) {
        members = new int[numMembers];
        for (int i = 0; i < numMembers; i++)
            members[i] = 0;
    }

    /**
     * An out-of-range index yields 0 instead of throwing, the same value an unset slot holds.
     */
    public int member(int i) {
        return i >= 0 && i < members.length ? members[i] : 0;
    }

    /**
     * Ids below 100 are padded to three digits, so 7 becomes 007 and 42 becomes 042, while 150
     * stays 150; an out-of-range index gives 000.
     */
    public String memberIdString(int i) {
        String idString = "000";
        if (i >= 0 && i < members.length) {
            idString = members[i] < 100 ? String.format("%03d", members[i]) : "" + members[i];
        }
        return idString;
    }

    /**
     * Writes outside the array are ignored without an error.
     */
    public void memberIs(int i, int x) {
        if (i >= 0 && i < members.length)
            members[i] = x;
    }

    public void membersAre(int[] m) {
        members = m;
    }

    /**
     * Returns the live array, so a caller that changes it changes this item.
     */
    public int[] members() {
        return members;
    }

    public int numMembers() {
        return members.length;
    }

    public void inc() {
        score++;
    }

    public void dec() {
        score--;
    }

    public String getId() { return id; }

    public String getEditId() { return editId; }

    public String getTitle() { return title; }

    public String getAuthor() { return author; }

    public String getStrategy() { return strategy; }

    public String getDate() { return date; }

    public int getType() { return type; }

    public int getScore() { return score; }

    public int getSaves() { return saves; }

    public int getVote() { return vote; }

    public boolean isEdited() { return edited; }

    public void setId(String s) { id = s; }

    public void setEditId(String s) { editId = s; }

    /**
     * Escaping happens on the way in, so getTitle returns the escaped text rather than the raw
     * input.
     */
    public void setTitle(String s) { title = PokeDataSource.escapeSql(s); }

    public void setAuthor(String s) { author = PokeDataSource.escapeSql(s); }

    public void setStrategy(String s) { strategy = PokeDataSource.escapeSql(s); }

    /**
     * The date is kept as text in the default locale's date-time style, so getDate returns a
     * formatted string, not a Date.
     */
    public void setDate(Date d) {
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
        date = dateFormat.format(d);
    }

    public void setType(int i) {
        type = i;
    }

    public void setScore(int i) {
        score = i;
    }

    public void setSaves(int i) {
        saves = i;
    }

    public void setVote(int i) {
        vote = i;
    }

    public void setEdited(boolean b) { edited = b; }

    /**
     * English is chosen only when lang equals LANG_ENGLISH; any other value gives Spanish. Unknown
     * type ids fall back to the English balanced label whatever the language, so type 9 with
     * Spanish still gives Balanced.
     */
    public String getType(int lang) {
        String s = "";
        switch (type) {
            case 0: s = lang == LANG_ENGLISH ? BALANCED_EN : BALANCED_ES; break;
            case 1: s = lang == LANG_ENGLISH ? OFFENSIVE_EN : OFFENSIVE_ES; break;
            case 2: s = lang == LANG_ENGLISH ? STALL_EN : STALL_ES; break;
            case 3: s = lang == LANG_ENGLISH ? FUN_EN : FUN_ES; break;
            case 4: s = lang == LANG_ENGLISH ? UU_EN : UU_ES; break;
            case 5: s = lang == LANG_ENGLISH ? OU_EN : OU_ES; break;
            case 6: s = lang == LANG_ENGLISH ? VGC_EN : VGC_ES; break;
            default: s = BALANCED_EN; break;
        }
        return s;
    }

    public String getMoves() {
        return moves == null ? "" : moves;
    }

    /**
     * Null becomes an empty string so getMoves always has text to return.
     */
    public void setMoves(String s) {
        if (s == null)
            moves = "";
        else
            moves = s;
    }

    /**
     * Flattens the nested lists row by row into one comma-separated string with no leading comma:
     * [[1,2],[3]] gives 1,2,3. Row boundaries are lost, which is why the reverse method regroups
     * the values in fours.
     */
    public static String convertMoves(ArrayList<ArrayList<Integer>> m) {
        String ret = "";
        for (int i = 0; i < m.size(); i++)
            for (int q = 0; q < m.get(i).size(); q++)
                ret += (i == 0 && q == 0 ? "" : ",") + m.get(i).get(q);
        System.out.println(ret);
        return ret;
    }

    /**
     * Rebuilds groups of four ids from the comma-separated text. Nine values give two lists of
     * four and the ninth is dropped. An empty string splits into one empty value, and 1/4 is 0, so
     * it returns an empty list.
     */
    public static ArrayList<ArrayList<Integer>> convertMoves(String m) {
        final int numMoves = 4;
        ArrayList<ArrayList<Integer>> list = new ArrayList<>();
        String[] values = m.split(",");
        System.out.println(values);
        try {
            // The integer division rounds down, which is what drops a trailing partial group.
            for (int i = 0; i < values.length / numMoves; i++) {
                list.add(new ArrayList<>());
                for (int q = 0; q < numMoves; q++) {
                    int index = i * numMoves + q;
                    list.get(i).add(Integer.parseInt(values[index]));
                }
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            // A failed parse discards any groups already read and returns an empty list.
            list = new ArrayList<>();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Prints score, title and each member id followed by a comma, for example 3 Rain 25, 6,.
     */
    public void print() {
        String p = score + " " + title;
        for (int i : members) {
            p += " " + i + ",";
        }
        System.out.println(p);
    }

    // maps a spinner position to a type id
    public static int getRealType(int spinnerOrder) {
        // Positions outside 0 to 6 return -1.
        int i = -1;
        switch (spinnerOrder) {
            case 0:
                // Position 0 holds the fun type, so the spinner lists fun, balanced, offensive and
                // stall first; positions 4 to 6 keep their own ids.
                i = 3;
                break;
            case 1:
                i = 0;
                break;
            case 2:
                i = 1;
                break;
            case 3:
                i = 2;
                break;
            case 4:
                i = 4;
                break;
            case 5:
                i = 5;
                break;
            case 6:
                i = 6;
                break;
        }
        return i;
    }

    // reverse mapping between type ids and spinner positions
    public static int getRealTypeReversed(int spinnerOrder) {
        // Inputs outside 0 to 6 return 0, unlike getRealType, which returns -1.
        int i = 0;
        switch (spinnerOrder) {
            case 0:
                i = 2;
                break;
            case 1:
                i = 3;
                break;
            case 2:
                i = 4;
                break;
            case 3:
                i = 1;
                break;
            case 4:
                i = 5;
                break;
            case 5:
                i = 6;
                break;
            case 6:
                i = 7;
                break;
        }
        return i;
    }

}
