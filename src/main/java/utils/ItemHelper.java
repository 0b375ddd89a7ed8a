/*
 * Maps numeric item ids to categories, display names and image suffixes using fixed id ranges and
 * string resources. Ids 0 to 450 form contiguous blocks whose upper bounds are the MAX_ constants.
 * Ids 451 to 552 form a second run of blocks bounded by the SUMO_MAX_ constants, in the order evo,
 * valuable, held, medicine, ball, battle, key, boost. Most category getters join their block from
 * the first run with their block from the second. getType walks the same bounds to pick a category
 * number, which getImgString turns into a suffix, while names and texts come from resources found
 * by a prefix plus the id.
 */
package utils;

import android.content.Context;

import java.util.ArrayList;

import model.SearchItem;

public class ItemHelper {
    /**
     * Each MIN_/MAX_ pair is inclusive, and each MIN_ is the previous MAX_ plus one.
     */
    public static final int MAX_MISC = 33;
    public static final int MIN_MISC = 0;

    public static final int MAX_EVO = 42;
    public static final int MIN_EVO = 34;

    public static final int MAX_VALUABLE = 56;
    public static final int MIN_VALUABLE = 43;

    public static final int MAX_HELD = 265;
    public static final int MIN_HELD = 57;

    public static final int MAX_MED = 298;
    public static final int MIN_MED = 266;

    public static final int MAX_BALLS = 315;
    public static final int MIN_BALLS = 299;

    public static final int MAX_BERRIES = 382;
    public static final int MIN_BERRIES = 316;

    public static final int MAX_BATTLE = 396;
    private static final int MIN_BATTLE = 383;

    public static final int MAX_KEY = 450;
    public static final int MIN_KEY = 397;

    /**
     * First id of the second run: ids below it use the MAX_ bounds and ids from it onward use the
     * SUMO_MAX_ bounds.
     */
    public static final int ORAS_ITEMS = 451;

    /**
     * Each SUMO_MAX_ bound ends a block that starts one past the previous bound; for example, the
     * valuable block is 457 to 459.
     */
    public static final int SUMO_MAX_EVO = 456;
    public static final int SUMO_MAX_VALUABLE = 459;
    public static final int SUMO_MAX_HELD = 512;
    public static final int SUMO_MAX_MED = 514;
    public static final int SUMO_MAX_BALLS = 522;
    public static final int SUMO_MAX_BATTLE = 524;
    public static final int SUMO_MAX_KEY = 537;
    public static final int SUMO_MAX_BOOST = 552;

    /**
     * One past the highest id, which is 552.
     */
    public static final int TOTAL_ITEMS = 553;

    public static ArrayList<SearchItem> getAll(Context context) {
        // Covers ids 0 through 552.
        return getNames(context, MIN_MISC, TOTAL_ITEMS - 1);
    }

    public static ArrayList<SearchItem> getMisc(Context context) {
        return getNames(context, MIN_MISC, MAX_MISC);
    }

    /**
     * The second block is 460 to 512, so the list holds 209 + 53 = 262 entries.
     */
    public static ArrayList<SearchItem> getHeld(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_HELD, MAX_HELD);
        temp.addAll(getNames(context, SUMO_MAX_VALUABLE + 1, SUMO_MAX_HELD));//512
        return temp;
    }

    public static ArrayList<SearchItem> getEvo(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_EVO, MAX_EVO);
        // The second block runs from ORAS_ITEMS, which is 451, up to 456.
        temp.addAll(getNames(context, ORAS_ITEMS, SUMO_MAX_EVO));
        return temp;
    }

    public static ArrayList<SearchItem> getValuable(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_VALUABLE, MAX_VALUABLE);
        temp.addAll(getNames(context, SUMO_MAX_EVO + 1, SUMO_MAX_VALUABLE));
        return temp;
    }

    public static ArrayList<SearchItem> getMedicine(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_MED, MAX_MED);
        temp.addAll(getNames(context, SUMO_MAX_HELD + 1, SUMO_MAX_MED));
        return temp;
    }

    public static ArrayList<SearchItem> getBalls(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_BALLS, MAX_BALLS);
        temp.addAll(getNames(context, SUMO_MAX_MED + 1, SUMO_MAX_BALLS));
        return temp;
    }

    public static ArrayList<SearchItem> getBerries(Context context) {
        return getNames(context, MIN_BERRIES, MAX_BERRIES);
    }

    public static ArrayList<SearchItem> getBattle(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_BATTLE, MAX_BATTLE);
        temp.addAll(getNames(context, SUMO_MAX_BALLS + 1, SUMO_MAX_BATTLE));
        return temp;
    }

    public static ArrayList<SearchItem> getKey(Context context) {
        ArrayList<SearchItem> temp = getNames(context, MIN_KEY, MAX_KEY);
        temp.addAll(getNames(context, SUMO_MAX_BATTLE + 1, SUMO_MAX_KEY));
        return temp;
    }

    /**
     * Uses only the second-run block, 538 to 552, since there are no boost ids below 451.
     */
    public static ArrayList<SearchItem> getBoost(Context context) {
        return getNames(context, SUMO_MAX_KEY + 1, SUMO_MAX_BOOST);
    }

    /**
     * Looks up the string resource named "id" plus the number in the fixed package. A missing name
     * gives identifier 0, and getString then throws Resources.NotFoundException.
     */
    public static String getDescription(Context context, int num) {
        int resID = context.getResources()
                .getIdentifier("id" + num, "string", "dev.jalbetia");
        return context.getString(resID);
    }

    /**
     * The resource name is "il", then game, then num; for example, game "a" and num 5 give "ila5".
     */
    public static String getLocation(Context context, String game, int num) {
        int resID = context.getResources().getIdentifier("il" + game + num, "string", "dev.jalbetia");
        return context.getString(resID);
    }

    /**
     * Both bounds are inclusive, and min greater than max yields an empty list. Every id needs its
     * own getIdentifier search by name, so a missing "in" resource throws partway through the
     * loop.
     */
    public static ArrayList<SearchItem> getNames(Context context, int min, int max) {
        ArrayList<SearchItem> result = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            int resID = context.getResources().getIdentifier("in" + i, "string", "dev.jalbetia");
            String name = context.getString(resID);
            // 4 is the item search category
            result.add(new SearchItem(getImgString(i), name, 4, i));
        }
        return result;
    }

    public static ArrayList<String> getAllStrings(Context context) {
        ArrayList<String> result = new ArrayList<>();
        // Returns the same names as getAll but as plain strings, in id order from 0 to 552.
        for (int i = 0; i <= TOTAL_ITEMS - 1; i++) {
            int resID = context.getResources().getIdentifier("in" + i, "string", "dev.jalbetia");
            String name = context.getString(resID);
            result.add(name);
        }

        return result;
    }

    /**
     * Category numbers are 0 misc, 1 evo, 2 valuable, 3 held, 4 medicine, 5 ball, 6 berry, 7
     * battle, 8 key and 9 boost. Negative ids match the first comparison and get 0, and ids above
     * 552 keep the initial 0. For example, 500 is at least 451, above 459 and at most 512, so it
     * is type 3.
     */
    public static int getType(int itemNum) {
        int result = 0;
        if (itemNum < ORAS_ITEMS) {
            if (itemNum <= MAX_MISC) {
                result = 0;
            } else if (itemNum <= MAX_EVO) {
                result = 1;
            } else if (itemNum <= MAX_VALUABLE) {
                result = 2;
            } else if (itemNum <= MAX_HELD) {
                result = 3;
            } else if (itemNum <= MAX_MED) {
                result = 4;
            } else if (itemNum <= MAX_BALLS) {
                result = 5;
            } else if (itemNum <= MAX_BERRIES) {
                result = 6;
            } else if (itemNum <= MAX_BATTLE) {
                result = 7;
            } else if (itemNum <= MAX_KEY) {
                result = 8;
            }
        } else {
            // The second run has no berry block, so 6 is never returned here.
            if (itemNum <= SUMO_MAX_EVO) {
                result = 1;
            } else if (itemNum <= SUMO_MAX_VALUABLE) {
                result = 2;
            } else if (itemNum <= SUMO_MAX_HELD) {
                result = 3;
            } else if (itemNum <= SUMO_MAX_MED) {
                result = 4;
            } else if (itemNum <= SUMO_MAX_BALLS) {
                result = 5;
            } else if (itemNum <= SUMO_MAX_BATTLE) {
                result = 7;
            } else if (itemNum <= SUMO_MAX_KEY) {
                result = 8;
            } else if (itemNum <= SUMO_MAX_BOOST) {
                result = 9;
            }
        }

        return result;
    }

    /**
     * Returns only the suffix, chosen from the category number; for example, id 300 is type 5 and
     * yields "_item_ball".
     */
    public static String getImgString(int itemNum) {
        String ending;
        switch (getType(itemNum)) {
            case 0:
                ending = "_item_misc";
                break;
            case 1:
                ending = "_item_evo";
                break;
            case 2:
                ending = "_item_valuable";
                break;
            case 3:
                ending = "_item_held";
                break;
            case 4:
                ending = "_item_med";
                break;
            case 5:
                ending = "_item_ball";
                break;
            case 6:
                ending = "_item_berry";
                break;
            case 7:
                ending = "_item_battle";
                break;
            case 8:
                ending = "_item_key";
                break;
            case 9:
                ending = "_item_vitamin";
                break;
            default:
                ending = "_item";
                break;
        }
        return ending;
    }

}
