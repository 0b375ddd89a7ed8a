/*
 * Supplies shared color palettes, a list of blocked words and lazily loaded fonts through static
 * methods, so callers need no instance. Each palette is built on first use and cached in a static
 * field. Index lookups that fall outside a palette return a fixed gray instead of throwing. The
 * type palette is tied to an alpha prefix and is rebuilt whenever a different alpha is requested,
 * so calls with mixed alphas keep replacing it. The Typeface getters load a font from the app's
 * assets once and hand back the same object on every later call.
 */
package utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;

public class Constants {

    /**
     * Filled on the first textColors call and never cleared afterwards; it holds 19 entries,
     * indices 0 to 18.
     */
    private static ArrayList<Integer> textColors = new ArrayList<>();
    /**
     * Holds the type palette for the prefix stored in typeColorsAlpha; typeColors clears and
     * refills it when the alpha changes.
     */
    private static ArrayList<Integer> typeColors = new ArrayList<>();
    /**
     * Starts as "#", which equals the prefix built for an empty alpha, so the first opaque request
     * fills the list without clearing it first.
     */
    private static String typeColorsAlpha = "#";
    private static int[] statsColors;
    private static int[] teamTypesColors;
    private static int[] colors;

    public static String Z = "X";
    /**
     * Entries are lowercase, and the " cum" entry keeps its leading space as part of the string.
     */
    public static String[] badWords = new String[]{
            "blow job",
            "blowjob",
            "chink",
            "chode",
            "clit",
            "cock",
            " cum",
            "cunt",
            "douchebag",
            "dyke",
            "faggot",
            "fuck",
            "gook",
            "handjob",
            "jizz",
            "kike",
            "kyke",
            "negro",
            "nigger",
            "niglet",
            "penis",
            "pussy",
            "queer",
            "rimjob",
            "slut",
            "spic",
            "twat",
            "wetback"
    };

    /**
     * Each cached font is created from assets on the first call of its getter and is then shared
     * by every later caller, whatever Context that caller passes.
     */
    private static Typeface typeface;
    private static Typeface typefaceItalic;
    private static Typeface typefaceBold;

    /**
     * Returns the ARGB int for a theme index. Indices outside 0 to 18, including negative ones,
     * land in the catch and yield #333333.
     */
    public static int textColors(int themeNum) {
        if (textColors.size() == 0) {
            textColors.add(Color.parseColor("#333333"));
            textColors.add(Color.parseColor("#717152"));
            textColors.add(Color.parseColor("#A05723"));
            textColors.add(Color.parseColor("#C56762"));
            textColors.add(Color.parseColor("#4C62A0"));
            textColors.add(Color.parseColor("#7162A0"));
            textColors.add(Color.parseColor("#528638"));
            textColors.add(Color.parseColor("#704070"));
            textColors.add(Color.parseColor("#DBA00D"));
            textColors.add(Color.parseColor("#968148"));
            textColors.add(Color.parseColor("#A54060"));
            textColors.add(Color.parseColor("#807028"));
            textColors.add(Color.parseColor("#679191"));
            textColors.add(Color.parseColor("#718019"));
            textColors.add(Color.parseColor("#004AB7"));
            textColors.add(Color.parseColor("#504067"));
            textColors.add(Color.parseColor("#605044"));
            textColors.add(Color.parseColor("#808090"));
            textColors.add(Color.parseColor("#A06874"));
        }
        try {
            return textColors.get(themeNum);
        } catch (IndexOutOfBoundsException e) {
            return Color.parseColor("#333333");
        }
    }

    /**
     * The alpha must be empty or two hex digits so that Color.parseColor gets either #RRGGBB or
     * #AARRGGBB. For example, alpha "80" turns entry 1 into "#80A8A77A", which is half-opaque. A
     * prefix of any other length makes parseColor throw IllegalArgumentException.
     */
    public static int typeColors(int type, String alpha) {
        alpha = "#" + alpha;
        // The palette is built anew when another alpha is asked for.
        if (!alpha.equals(typeColorsAlpha)) {
            typeColors.clear();
            typeColorsAlpha = alpha;
        }
        if (typeColors.size() == 0) {
            typeColors.add(Color.parseColor(alpha + "333333"));
            typeColors.add(Color.parseColor(alpha + "A8A77A"));
            typeColors.add(Color.parseColor(alpha + "EE8130"));
            typeColors.add(Color.parseColor(alpha + "C22E28"));
            typeColors.add(Color.parseColor(alpha + "6390F0"));
            typeColors.add(Color.parseColor(alpha + "A98FF3"));
            typeColors.add(Color.parseColor(alpha + "7AC74C"));
            typeColors.add(Color.parseColor(alpha + "A33EA1"));
            typeColors.add(Color.parseColor(alpha + "DBA00D"));
            typeColors.add(Color.parseColor(alpha + "E2BF65"));
            typeColors.add(Color.parseColor(alpha + "F95587"));
            typeColors.add(Color.parseColor(alpha + "B6A136"));
            typeColors.add(Color.parseColor(alpha + "96D9D6"));
            typeColors.add(Color.parseColor(alpha + "A6B91A"));
            typeColors.add(Color.parseColor(alpha + "6F35FC"));
            typeColors.add(Color.parseColor(alpha + "735797"));
            typeColors.add(Color.parseColor(alpha + "705746"));
            typeColors.add(Color.parseColor(alpha + "B7B7CE"));
            typeColors.add(Color.parseColor(alpha + "D685AD"));
        }
        // Out-of-range type ids return opaque #333333 whatever alpha was asked for.
        try {
            return typeColors.get(type);
        } catch (IndexOutOfBoundsException e) {
            return Color.parseColor("#333333");
        }
    }

    /**
     * Uses an empty alpha, giving fully opaque colors. Calling it after a tinted request clears
     * and rebuilds the palette.
     */
    public static int typeColors(int type) {
        return typeColors(type, "");
    }

    /**
     * Reports the size of whatever palette is cached now, which is 0 before any typeColors call
     * has filled it.
     */
    public static int typeColorsLength() {
        try {
            return typeColors.size();
        } catch (NullPointerException e) {
            typeColors(0, "");
            return typeColors.size();
        }
    }

    /**
     * Fills the text palette first if it is empty, so the count is 19 rather than 0.
     */
    public static int textColorsLength() {
        if (textColors == null || textColors.size() == 0) {
            textColors(0);
        }
        return textColors.size();
    }

    /**
     * Rebuilds the six-entry array when it is missing or when the index is at or past its length.
     * An index that is still too large falls to the #EEEEEE fallback after the rebuild; for
     * example, statNum 6 rebuilds and then returns #EEEEEE.
     */
    public static int statsColors(int statNum) {
        if (statsColors == null || statsColors.length <= statNum) {
            statsColors = new int[]{
                    Color.parseColor("#E78984"),
                    Color.parseColor("#F5AC78"),
                    Color.parseColor("#FAE078"),
                    Color.parseColor("#9DB7F5"),
                    Color.parseColor("#A7DB8D"),
                    Color.parseColor("#FA92B2")
            };
        }
        try {
            return statsColors[statNum];
        } catch (IndexOutOfBoundsException e) {
            return Color.parseColor("#EEEEEE");//Just in case
        }
    }

    /**
     * Forces the array to exist before reading its length, which is 6.
     */
    public static int statsColorsLength() {
        if (statsColors == null || statsColors.length == 0) {
            statsColors(0);
        }
        return statsColors.length;
    }

    /**
     * Follows the same lazy pattern with seven entries, so indices above 6 or below 0 give
     * #444444.
     */
    public static int teamTypesColors(int partNum) {
        if (teamTypesColors == null || teamTypesColors.length <= partNum) {
            teamTypesColors = new int[]{
                    Color.parseColor("#4CAF50"),//green
                    Color.parseColor("#d32f2f"),//red
                    Color.parseColor("#704070"),//purple
                    Color.parseColor("#3F51B5"),//indigo
                    Color.parseColor("#5D4037"),//brown
                    Color.parseColor("#009688"),//teal
                    Color.parseColor("#607D8B")//grey
            };
        }
        try {
            return teamTypesColors[partNum];
        } catch (IndexOutOfBoundsException e) {
            return Color.parseColor("#444444");
        }
    }

    /**
     * Holds eleven colors, so battleNum 0 to 10 maps to an entry and anything else gives #444444.
     */
    public static int colors(int battleNum) {
        if (colors == null || colors.length <= battleNum) {
            colors = new int[]{
                    Color.parseColor("#E57373"),//red
                    Color.parseColor("#F06292"),//pink
                    Color.parseColor("#BA68C8"),//purple
                    Color.parseColor("#9575CD"),//deep purple
                    Color.parseColor("#7986CB"),//indigo
                    Color.parseColor("#64B5F6"),//blue
                    Color.parseColor("#4DD0E1"),//cyan
                    Color.parseColor("#4DB6AC"),//teal
                    Color.parseColor("#81C784"),//green
                    Color.parseColor("#FFB74D"),//orange
                    Color.parseColor("#FF8A65")//deep orange
            };
        }
        try {
            return colors[battleNum];
        } catch (IndexOutOfBoundsException e) {
            return Color.parseColor("#444444");
        }
    }

    /**
     * Returns 11 after making sure the array is built.
     */
    public static int colorsLength() {
        if (colors == null || colors.length == 0) {
            colors(0);
        }
        return colors.length;
    }

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return typeface;
    }

    /**
     * Returns a String, not a Typeface, produced by Utils from maxInst and the fixed count from
     * numBass. The Context is only passed through.
     */
    public static String getThickTypeface(Context context) {
        return Utils.minApi(Utils.maxInst(), context, DaBass.numBass());
    }

    /**
     * Takes the same inputs as getThickTypeface but hands them to Utils.maxApi, with the Context
     * and maxInst arguments in the opposite order.
     */
    public static String getThinTypeface(Context context) {
        return Utils.maxApi(context, Utils.maxInst(), DaBass.numBass());
    }

    public static Typeface getBoldTypeface(Context context) {
        if (typefaceBold == null) {
            typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        }
        return typefaceBold;
    }

    public static Typeface getItalicTypeface(Context context) {
        if (typefaceItalic == null) {
            typefaceItalic = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-LightItalic.ttf");
        }
        return typefaceItalic;
    }
}
