/*
 * Translates display text into the chosen language by rewriting known terms inside a string, and
 * looks up nature names across languages by position. Constructors set a static language code and
 * fill static tables: database rows split into a full list plus nature and egg-group lists, two
 * fixed stat tables, and a nature map. Every instance therefore shares whatever the last
 * constructor or initialize call loaded. Each translate method applies its table's rows in list
 * order as case-insensitive literal replacements of column 0 and, except for the short stat form,
 * returns the text untouched when the language is 1. The translate methods need initialize to have
 * run first; the natures-only constructor fills just the nature map.
 */
package utils;

import android.content.Context;

import dev.jalbetia.PokeDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Localization {
    /**
     * Rows loaded from the database: column 0 is the text to find, column 1 its replacement and
     * column 2 a category code.
     */
    private static ArrayList<String[]> locals;
    private static ArrayList<String[]> locals_nature;
    private static ArrayList<String[]> locals_egggroup;
    private static ArrayList<String[]> locals_stats;
    private static ArrayList<String[]> locals_stats_short;
    private static HashMap<String,String[]> locals_all_natures;
    /**
     * Shared by all instances; the code 1 makes the translate methods pass text through unchanged.
     */
    private static int language;

    public Localization(int lang, Context c) {
        language = lang;
        initialize(c);
    }

    /**
     * With onlyNatures true the database is never opened, so the row lists keep what an earlier
     * instance loaded, or stay null if none has run.
     */
    public Localization(int lang, Context c, boolean onlyNatures) {
        language = lang;
        if (onlyNatures)
            initializeNatures();
        else
            initialize(c);
    }

    public void initialize(int lang, Context c) {
        language = lang;
        initialize(c);
    }

    /**
     * The database is opened only long enough to read the rows for the current language, then
     * closed before the fixed tables are built.
     */
    public void initialize(Context c) {
        PokeDataSource db = new PokeDataSource(c);
        db.open();
        locals = db.getLocalization(language);

        locals_nature = new ArrayList<>();
        locals_egggroup = new ArrayList<>();
        // Category "1" rows go to the nature list and "2" rows to the egg-group list; rows with
        // other codes stay only in the full list. Every row needs at least three columns or s[2]
        // throws.
        for(String[] s : locals) {
            if (s[2].equals("1"))
                locals_nature.add(s);
            else if (s[2].equals("2"))
                locals_egggroup.add(s);
        }
        db.close();

        // Order matters: "Special Attack" comes before "Attack", so the longer phrase is replaced
        // whole; reversed, "Special Attack" would first become "Special Ataque" and never match
        // again.
        locals_stats = new ArrayList<>();
        locals_stats.add(new String[]{"HP", "PS"});
        locals_stats.add(new String[]{"Special Attack", "Ataque Especial"});
        locals_stats.add(new String[]{"Special Defense", "Defensa Especial"});
        locals_stats.add(new String[]{"Attack", "Ataque"});
        locals_stats.add(new String[]{"Defense", "Defensa"});
        locals_stats.add(new String[]{"Speed", "Velocidad"});

        // Columns are the text to match, the short label for language 1 and the short label
        // otherwise; for example "Special Defense" becomes "Sp. Def" or "Def. Esp", and the later
        // "Defense" row no longer matches "Def".
        locals_stats_short = new ArrayList<>();
        locals_stats_short.add(new String[]{"HP", "HP", "PS"});
        locals_stats_short.add(new String[]{"Special Attack", "Sp. Atk", "At. Esp"});
        locals_stats_short.add(new String[]{"Special Defense", "Sp. Def", "Def. Esp"});
        locals_stats_short.add(new String[]{"Attack", "Attack", "Ataque"});
        locals_stats_short.add(new String[]{"Defense", "Defense", "Defensa"});
        locals_stats_short.add(new String[]{"Speed", "Speed", "Vel."});

        initializeNatures();
    }

    /**
     * Keys repeat column 0 of their rows; a row such as Bold's holds seven names, which getNature
     * reads by 1-based position.
     */
    private void initializeNatures() {
        locals_all_natures = new HashMap<>();
        locals_all_natures.put("Adamant", new String[]{"Adamant","Firme","Decisa","Hart","Rigide","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\u308a","\uace0\uc9d1"});
        locals_all_natures.put("Bashful", new String[]{"Bashful","Tímida","Ritrosa","Zaghaft","Pudique","\ufffd?\ufffd\u308c\u3084","\uc218\ufffd?\ufffd?\ufffd"});
        locals_all_natures.put("Bold", new String[]{"Bold","Osada","Sicura","Kühn","Assuré","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd","\ub300\ub2f4"});
        locals_all_natures.put("Brave", new String[]{"Brave","Audaz","Audace","Mutig","Brave","\u3086\ufffd?\ufffd\ufffd?\ufffd\u3093","\uc6a9\ufffd?"});
        locals_all_natures.put("Calm", new String[]{"Calm","Serena","Calma","Still","Calme","\ufffd?\ufffd\ufffd?\ufffd\u3084\ufffd?\ufffd","\ucc28\ubd84"});
        locals_all_natures.put("Careful", new String[]{"Careful","Cauta","Cauta","Sacht","Prudent","\ufffd?\ufffd\u3093\ufffd?\ufffd\u3087\ufffd?\ufffd","\uc2e0\uc911"});
        locals_all_natures.put("Docile", new String[]{"Docile","Dócil","Docile","Sanft","Docile","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd","\uc628\uc21c"});
        locals_all_natures.put("Gentle", new String[]{"Gentle","Amable","Gentile","Zart","Gentil","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd","\uc58c\uc804"});
        locals_all_natures.put("Hardy", new String[]{"Hardy","Fuerte","Ardita","Robust","Hardi","\ufffd?\ufffd\u3093\ufffd?\ufffd\u308a\u3084","\ub178\ub825"});
        locals_all_natures.put("Hasty", new String[]{"Hasty","Activa","Lesta","Hastig","Pr\u00e9ss\u00e9","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd","\uc131\uae09"});
        locals_all_natures.put("Impish", new String[]{"Impish","Agitada","Scaltra","Pfiffig","Malin","\ufffd?\u3093\ufffd?\ufffd\ufffd??","\uc7a5\ub09c\uafb8\ub7ec\uae30"});
        locals_all_natures.put("Jolly", new String[]{"Jolly","Alegre","Allegra","Froh","Jovial","\u3088\ufffd?\ufffd\ufffd??","\uba85\ub791"});
        locals_all_natures.put("Lax", new String[]{"Lax","Floja","Fiacca","Lasch","Lâche","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\u3093\ufffd??","\ufffd?\ub791"});
        locals_all_natures.put("Lonely", new String[]{"Lonely","Huraña","Schiva","Solo","Solo","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\u308a","\uc678\ub85c\uc6c0"});
        locals_all_natures.put("Mild", new String[]{"Mild","Afable","Mite","Mild","Doux","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\u308a","\ufffd?\ufffd\uc813"});
        locals_all_natures.put("Modest", new String[]{"Modest","Modesta","Modesta","Mäßig","Modeste","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd?","\uc870\uc2ec"});
        locals_all_natures.put("Naive", new String[]{"Naive","Ingenua","Ingenua","Naiv","Naïf","\u3080\ufffd?\ufffd\u3083\ufffd??","\ucc9c\uc9c4\ub09c\ub9cc"});
        locals_all_natures.put("Naughty", new String[]{"Naughty","Pícara","Birbona","Frech","Mauvais","\u3084\u3093\ufffd?\ufffd\u3083","\uac1c\uad6c\ufffd?\ufffd?\ufffd"});
        locals_all_natures.put("Quiet", new String[]{"Quiet","Mansa","Quieta","Ruhig","Discret","\u308c\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd","\ub0c9\uc815"});
        locals_all_natures.put("Quirky", new String[]{"Quirky","Rara","Furba","Kauzig","Bizarre","\ufffd??\ufffd?\ufffd\ufffd??\u308c","\ubcc0\ufffd?\ufffd"});
        locals_all_natures.put("Rash", new String[]{"Rash","Alocada","Ardente","Hitzig","Foufou","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\u308a\u3084","\ufffd?\ufffd\ufffd?"});
        locals_all_natures.put("Relaxed", new String[]{"Relaxed","Plácida","Placida","Locker","Relax","\ufffd?\ufffd\u3093\ufffd??","\ubb34\uc0ac\ud0dc\ufffd?\ufffd"});
        locals_all_natures.put("Sassy", new String[]{"Sassy","Grosera","Vivace","Forsch","Malpoli","\ufffd?\ufffd\ufffd?\ufffd\ufffd?\ufffd\ufffd??","\uac74\ubc29"});
        locals_all_natures.put("Serious", new String[]{"Serious","Seria","Seria","Ernst","Sérieux","\ufffd?\ufffd\ufffd?\ufffd\ufffd?","\uc131\uc2e4"});
        locals_all_natures.put("Timid", new String[]{"Timid","Miedosa","Timida","Scheu","Timide","\ufffd?\ufffd\ufffd??\ufffd?\ufffd\u3087\ufffd?\ufffd","\ufffd?\ufffd?\ufffd?\ufffd"});
    }

    /**
     * Rows are applied one after another to the running result, so text produced by one row can be
     * matched again by a later row. Pattern.quote makes row[0] literal and (?i) ignores case,
     * while row[1] is a replacement string in which $ and \ carry meaning.
     */
    public String translateshit(String s) {
        if (language != 1) {
            String temps = s;
            for (String[] row : locals) {
                temps = temps.replaceAll("(?i)" + Pattern.quote(row[0]), row[1]);
            }
            s = temps;
        } return s;
    }

    public String translateNature(String s) {
        if (language != 1) {
            String temps = s;
            for (String[] row : locals_nature) {
                temps = temps.replaceAll("(?i)" + Pattern.quote(row[0]), row[1]);
            }
            s = temps;
        } return s;
    }

    public String translateEggGroup(String s) {
        if (language != 1) {
            String temps = s;
            for (String[] row : locals_egggroup) {
                temps = temps.replaceAll("(?i)" + Pattern.quote(row[0]), row[1]);
            }
            s = temps;
        } return s;
    }

    public String translateStats(String s) {
        if (language != 1) {
            String temps = s;
            for (String[] row : locals_stats) {
                temps = temps.replaceAll("(?i)" + Pattern.quote(row[0]), row[1]);
            }
            s = temps;
        } return s;
    }

    /**
     * Unlike the other translate methods this also runs for language 1, only shortening labels
     * there, e.g. "Special Attack" becomes "Sp. Atk".
     */
    public String translateStatsShort(String s) {
        String temps = s;
        for (String[] row : locals_stats_short) {
            temps = temps.replaceAll("(?i)" + Pattern.quote(row[0]), language == 1 ? row[1] : row[2]);
        }
        return temps;
    }

    /**
     * l is 1-based: getNature("Bold", 2) returns "Osada" and l = 1 returns "Bold". An unknown key
     * gets null from the map and throws NullPointerException; an l outside the row's length throws
     * an index exception.
     */
    public String getNature(String s, int l) {
        return locals_all_natures.get(s)[l-1];
    }

    /**
     * Static so callers without an instance can read it; the field is 0 until a constructor sets
     * it, and any value of 0 or below reads as 1.
     */
    public static int getLanguage() {
        return language > 0 ? language : 1;
    }
}
