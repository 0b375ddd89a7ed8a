/*
 * Holds the battle-wide state as static fields shared by all battle code: the two teams, per-side
 * hazard layers, weather and terrain with their countdowns, field and side effects with their
 * counters, and the list of pending future moves. reset rebuilds both teams against views under
 * BattleActivity.mDrawerLayout and restores most fields, so it must run before a battle starts and
 * after that layout exists. The set methods start an effect, update graphics or sound, and return
 * the message to show. calcHazard, calcWeather, calcTerrain and calcMisc apply or count down
 * effects and return message lists, while calcPostMoves and updateBattlePokemon print through
 * Battle.print themselves. Each countdown drops by one per call of its calc method, so durations
 * are counted in calls.
 */
package battle;

import dev.jalbetia.BattleActivity;
import dev.jalbetia.R;

import java.util.ArrayList;

import model.Effectiveness;
import static model.Types.*;

/**
 * Represents the conditions of battle that aren't related to the Pokemon itself
 */
public class BattleEnvironment {

    //Players
    public static int[] USER_HAZARDS = new int[4]; //Spikes, Stealth Rock, Web, Toxic Spikes
    /**
     * Layer count per hazard index for the opponent's side, kept in the range 0 to 3 by setHazard;
     * a value above 0 means the hazard is present and its indicator is shown.
     */
    public static int[] OPP_HAZARDS = new int[4];
    /**
     * Template copied into both sides by reset, so a layout chosen by randomizeDefaultHazards
     * applies to every new battle while setHazard never alters the template itself.
     */
    public static int[] DEFAULT_HAZARDS = new int[4];

    //Weather
    public static int WEATHER_COUNT = -1;
    /**
     * Value WEATHER falls back to on reset and when a timed weather runs out in calcWeather; 0 is
     * what isClear treats as no weather, and randomizeDefaultWeather may replace it.
     */
    public static int WEATHER_DEFAULT = 0;
    /**
     * Weather code read by the is* helpers: 2 sun, 4 rain, 6 sandstorm, 7 hail, 10 the mysterious
     * air current. WEATHER_COUNT set to -1 means no countdown is running, so the weather lasts
     * until something else changes it.
     */
    public static int WEATHER = 0;

    //Terrain
    public static int TERRAIN_COUNT = -1;
    /**
     * Terrain code 4 is none of the four terrains set by setTerrain; getSecretPowerEffect gives it
     * the same result as electric terrain, and getNaturePowerMove and getPokemonTerrainType fall
     * through to their last branch for it.
     */
    public static int DEFAULT_TERRAIN = 4;
    /**
     * Terrain that calcTerrain restores when a timed terrain ends; reset is the only place here
     * that assigns it.
     */
    public static int PREV_TERRAIN = DEFAULT_TERRAIN;
    /**
     * Terrain code read by the terrain helpers: 1 grassy, 2 electric, 3 misty, 15 psychic.
     */
    public static int TERRAIN = DEFAULT_TERRAIN;

    //Status
    public static boolean USER_WENT_FIRST = false;
    public static boolean MUD_SPORT = false;
    public static boolean WATER_SPORT = false;
    public static boolean GRAVITY = false;
    public static boolean TRICK_ROOM = false;
    public static boolean USER_TAILWIND = false;
    public static boolean OPP_TAILWIND = false;
    /**
     * Both fainted flags are cleared at the end of calcPostMoves, so a true value lasts only until
     * that call.
     */
    public static boolean USER_FAINTED_LAST_TURN = false;
    public static boolean OPP_FAINTED_LAST_TURN = false;
    public static boolean WONDER_ROOM = false;
    /**
     * A pending lunar dance is used up by the next switch-in on that side in updateBattlePokemon,
     * which clears both sides' flags at once.
     */
    public static boolean USER_LUNAR_DANCE = false;
    public static boolean OPP_LUNAR_DANCE = false;
    public static boolean UPROAR = false;
    public static boolean PLASMA_FISTS = false;
    public static boolean USER_FORCED_SWITCHING = false;
    public static boolean USER_SWITCHED_POKEMON = false;

    //Status counts
    public static int TRICK_COUNT = 0;
    public static int MUD_COUNT = 0;
    public static int WATER_COUNT = 0;
    public static int USER_TAIL_COUNT = 0;
    public static int OPP_TAIL_COUNT = 0;
    public static int GRAVITY_COUNT = 0;
    public static int WONDER_COUNT = 0;
    /**
     * Aurora veil turns left per side; setAuroraVeil sets 5, calcMisc counts down, and any value
     * above 0 counts as active in hasAuroraVeil.
     */
    public static int AURORA_VEIL_COUNT_USER = 0;
    public static int AURORA_VEIL_COUNT_OPP = 0;

    //Battle info
    public static BattleTeam USER_TEAM = new BattleTeam(true, null);
    /**
     * These initial teams have no layout view; reset replaces both with teams bound to the battle
     * screen.
     */
    public static BattleTeam OPP_TEAM = new BattleTeam(false, null);
    public static BattleActivity battleActivity = null;
    public static int CURRENT_BACKGROUND = R.drawable.battle_background_sky;
    /**
     * Moves waiting to resolve, each with its own countdown; calcPostMoves runs and removes them
     * once due.
     */
    public static ArrayList<BattleFutureMove> FUTURE_MOVES = new ArrayList<BattleFutureMove>();

    /**
     * Sets the weather with a duration of 5 turns
     */
    public static String setWeather(String type) {
        // Delegates with a duration of 5, which setWeather turns into a WEATHER_COUNT of 6.
        return setWeather(type, 5);
    }

    /**
     * Resets battle environment
     * @param battleActivity the activity showing the battle
     */

    public static void reset(BattleActivity battleActivity) {
        // The activity is stored first so later code in the battle can reach it through this
        // class.
        BattleEnvironment.battleActivity = battleActivity;
        // Both teams are recreated with their layout views, which discards any Pokemon set on the
        // previous teams.
        USER_TEAM = new BattleTeam(true, BattleActivity.mDrawerLayout.findViewById(R.id.user_layout));
        OPP_TEAM = new BattleTeam(false, BattleActivity.mDrawerLayout.findViewById(R.id.opp_layout));
        // Each side gets its own copy, so adding layers to one side changes neither the other side
        // nor DEFAULT_HAZARDS.
        USER_HAZARDS = DEFAULT_HAZARDS.clone();
        OPP_HAZARDS = DEFAULT_HAZARDS.clone();
        // -1 keeps the default weather running without a countdown, because calcWeather only
        // counts down values of 1 or more.
        WEATHER_COUNT = -1;
        WEATHER = WEATHER_DEFAULT;
        TERRAIN_COUNT = -1;
        PREV_TERRAIN = DEFAULT_TERRAIN;
        TERRAIN = DEFAULT_TERRAIN;
        USER_WENT_FIRST = false;
        MUD_SPORT = false;
        WATER_SPORT = false;
        GRAVITY = false;
        TRICK_ROOM = false;
        USER_TAILWIND = false;
        OPP_TAILWIND = false;
        USER_FAINTED_LAST_TURN = false;
        OPP_FAINTED_LAST_TURN = false;
        WONDER_ROOM = false;
        USER_LUNAR_DANCE = false;
        OPP_LUNAR_DANCE = false;
        USER_FORCED_SWITCHING = false;
        TRICK_COUNT = 0;
        MUD_COUNT = 0;
        WATER_COUNT = 0;
        USER_TAIL_COUNT = 0;
        OPP_TAIL_COUNT = 0;
        GRAVITY_COUNT = 0;
        WONDER_COUNT = 0;
        AURORA_VEIL_COUNT_USER = 0;
        AURORA_VEIL_COUNT_OPP = 0;

        // A fresh list drops every future move still pending from the previous battle.
        FUTURE_MOVES = new ArrayList<BattleFutureMove>();

        // Shows the sky background and clears padding on the drawer layout; changeBackground later
        // swaps the image when weather starts or ends.
        BattleActivity.mDrawerLayout.setBackgroundResource(CURRENT_BACKGROUND);
        BattleActivity.mDrawerLayout.setPadding(0,0, 0, 0);
        BattleSound.resetWeather();
    }

    /**
     * Sets the BattlePokemon in a specific place.
     * @param index:       index of the Pokemon on the team.
     * @param battlePokemon: battle object of this pokemon
     */
    public static void setBattlePokemon(int index, BattlePokemon battlePokemon) {
        // The team is picked by the Pokemon's USER flag, not by the index, so the same index can
        // be filled on either side.
        if (battlePokemon.USER) USER_TEAM.set(index, battlePokemon);
        else OPP_TEAM.set(index, battlePokemon);
    }

    /**
     * Sets a particular pokemon as the current and updates the new current's graphics. Also calculates its hazards
     * @param index : The index of the current pokemon
     * @param team  : The team containing the pokemon.
     */
    public static void updateBattlePokemon(int index, BattleTeam team) {
        // The ball icon has to be updated before setCurrent, because its view id is built from
        // team.CURRENT, which still points at the outgoing Pokemon here.
        if (team.current().isDead()) {
            boolean user = team.current().USER;
            // The id name follows the pattern side, "_ball_", then the slot; for example an
            // opponent whose current slot is 2 gives "opp_ball_2", looked up in the dev.jalbetia
            // package.
            int id = BattleActivity.context.getResources().getIdentifier((user ? "user" : "opp") + "_ball_" + team.CURRENT, "id", "dev.jalbetia");
            BattleActivity.getBallLayout(user).findViewById(id).setBackgroundResource(R.drawable.battle_ball_empty);
        }
        team.setCurrent(index);
        // Only the incoming side's flag triggers the full restore, but both flags are cleared, so
        // a lunar dance pending on the other side is dropped as well.
        if ((team.USER && USER_LUNAR_DANCE) || (!team.USER && OPP_LUNAR_DANCE)) {
            team.current().fullRestore();
            USER_LUNAR_DANCE = false;
            OPP_LUNAR_DANCE = false;
        }
        // The plate and form are refreshed before hazards apply, so calcHazard sees the Pokemon's
        // form for the current weather.
        BattlePlates.updatePlate(team.current());
        team.current().updateCastForm(WEATHER);
        // Hazards hit on every switch-in done through this method, and their messages are printed
        // here rather than returned.
        Battle.print(calcHazard(team.current()));
        // If the hazard damage from calcHazard drops the new Pokemon to zero HP, the faint is
        // announced right away.
        if (!team.current().isAlive()) {
            Battle.print("\nThe hazards took down " + team.current().displayName + "!");
            Battle.print(team.current().displayName + " fainted!");
        }
    }

    /**
     * Determines whether or not the AI should use weather if it has a weathermove
     */
    public static boolean shouldAiUseWeather() {
        // True only when no weather code is set and neither sport is active; a randomized default
        // weather therefore keeps this false from the start.
        return (WEATHER == 0 && !MUD_SPORT && !WATER_SPORT);
    }

    /**
     * Sets weather of certain duration
     */
    public static String setWeather(String type, int duration) {
        // The count is one more than the duration because calcWeather decrements before it checks
        // for the end; a duration of 5 gives 6, and the weather ends on the sixth call.
        WEATHER_COUNT = duration + 1;
        String ret = null;
        // Mud sport and water sport only set their own flag and a 5-call count for calcPostMoves;
        // WEATHER, the background and sound stay unchanged.
        if (type.equals("mud")) {
            MUD_SPORT = true;
            MUD_COUNT = 5;
            ret = "Electricity is 50% effective.";
        } else if (type.equals("water")) {
            WATER_SPORT = true;
            WATER_COUNT = 5;
            ret = "Fire is 50% effective.";
        } else if (WEATHER == 10) {
            ret = "The mysterious air current blows on regardless!";
        } else {
            // Asking for a weather that is already active leaves ret null, so the caller gets null
            // and no form, background or sound update happens; an unknown type also returns null.
            if (type.equals("sun") && !isSunny()) {
                WEATHER = 2;
                ret = "The sunlight is strong.";
                BattleSound.startWeather(null);
            } else if (type.equals("hail") && !isHailing()) {
                WEATHER = 7;
                ret = "It started to hail!";
                BattleSound.startWeather("hail");
            } else if (type.equals("rain") && !isRaining()) {
                WEATHER = 4;
                ret = "It started to rain!";
                BattleSound.startWeather("rain");
            } else if (type.equals("sandstorm") && !isSandstorm()) {
                WEATHER = 6;
                ret = "A sandstorm kicked up!";
                BattleSound.startWeather("sandstorm");
            } else if (type.equals("mysterious")) {
                WEATHER = 10;
                ret = "A mysterious air current is protecting Flying-type Pokémon!";
                BattleSound.startWeather(null);
            }
            // Forms and background are refreshed only when a new weather actually started.
            if (ret != null) {
                USER_TEAM.current().updateCastForm(WEATHER);
                OPP_TEAM.current().updateCastForm(WEATHER);
                changeBackground();
            }
        }
        return ret;
    }

    public static void changeBackground() {
        // Sky is the fallback for every code without its own image, including clear weather and
        // the mysterious air current.
        int resource = R.drawable.battle_background_sky;
        switch (WEATHER) {
            case 6: resource = R.drawable.battle_background_sandstorm; break;
            case 7: resource = R.drawable.battle_background_hail; break;
            case 2: resource = R.drawable.battle_background_sunny; break;
            case 4: resource = R.drawable.battle_background_raining; break;
        }
        BattleActivity.mDrawerLayout.setBackgroundResource(resource);
    }

    /**
     * Sets a hazard on the specified player's side.
     * 0 = Spikes
     * 1 = Stealth Rock
     * 2 = Web
     * 3 = Toxic Spikes
     */
    public static String setHazard(String move, boolean userSide) {
        // The index chooses which hazard slot gets a layer; see the list in the comment above the
        // method.
        int id = 0;
        String ret = "";
        if (move.equals("spikes")) {
            id = 0;
            ret = "Spikes were scattered all around.";
        } else if (move.equals("stealthrock")) {
            id = 1;
            ret = "Rocks were placed all around.";
        } else if (move.equals("web")) {
            id = 2;
            ret = "A sticky web was placed!";
        } else if (move.equals("toxic")) {
            id = 3;
            ret = "Toxic spikes were scattered all around.";
        }

        //Stage 0 (no layer) -> Stage 1 (1 layer) -> Stage 2 (2 layers) -> Stage 3 (3 layers)
        if (userSide) {
            // Adding stops at 3 layers; a fourth Spikes call on a side already at 3 still returns
            // the message and shows the indicator but leaves the count at 3.
            USER_HAZARDS[id] += USER_HAZARDS[id] == 3 ? 0 : 1;
            USER_TEAM.showHazard(id, true);
        } else {
            OPP_HAZARDS[id] += OPP_HAZARDS[id] == 3 ? 0 : 1;
            OPP_TEAM.showHazard(id, true);
        }

        return ret;
    }

    /**
     * Sets the terrain
     */
    public static String setTerrain(String move) {
        // The argument is either a string containing "none" or a "type,turns" pair such as
        // "misty,5".
        String ret = null;
        if (move.contains("none")) {
            // The removal message is only returned when a timed terrain other than the default was
            // active; otherwise ret stays null.
            if (TERRAIN_COUNT > 0 && TERRAIN != DEFAULT_TERRAIN) ret = "The terrain was removed.";
            TERRAIN_COUNT = 0;
            TERRAIN = DEFAULT_TERRAIN;
        } else {
            // The duration is parsed from the text after the comma and raised by one for the same
            // reason as in setWeather; "electric,5" gives TERRAIN_COUNT 6 and TERRAIN 2. A string
            // without a comma or with a non-number there throws.
            TERRAIN_COUNT = Integer.parseInt(move.split(",")[1]) + 1;
            String type = move.split(",")[0];
            if (type.equals("grassy")) {
                ret = "The ground has turned into grass";
                TERRAIN = 1;
            } else if (type.equals("electric")) {
                ret = "The ground has become electrified.";
                TERRAIN = 2;
            } else if (type.equals("misty")) {
                ret = "A misty aura covers the ground.";
                TERRAIN = 3;
            } else if (type.equals("psychic")) {
                ret = "A psychic presence covers the ground.";
                TERRAIN = 15;
            }
        }

        return ret;
    }

    /**
     * Removes hazards from the specified target
     */
    public static void removeHazards(BattlePokemon target) {
        // The whole side is cleared in one step by replacing the array; the side is chosen by the
        // target's USER flag.
        if (target.USER) {
            USER_HAZARDS = new int[4];
        } else {
            OPP_HAZARDS = new int[4];
        }
        // The indicators are redrawn from the new arrays so the cleared hazards disappear on
        // screen.
        refreshEffects();
    }



    /**
     * Applies each hazard on the target's side in a fixed order and returns one message per hazard
     * that took effect; an empty list means nothing happened. Spikes and stealth rock damage
     * through tick, whose argument is a percentage of max HP (6.25 is the 1/16 in calcWeather),
     * sticky web lowers speed by one stage, and toxic spikes inflict poison.
     */
    public static ArrayList<String> calcHazard(BattlePokemon target) {
        ArrayList<String> ret = new ArrayList<String>();
        // The side is picked by the target's USER flag, so both teams share this one method.
        int[] hazards = (target.USER ? USER_HAZARDS : OPP_HAZARDS);

        //Spikes
        if (hazards[0] > 0 && !target.status.MAGIC_GAURD && target.isGrounded()) {
            // Damage grows with layers: 100 / (10 - 2 * layers) gives 12.5 for one layer, about
            // 16.7 for two and 25 for three.
            target.tick(100f / (10f - (2f * hazards[0])));
            ret.add(target.getDisplayName() + " was hurt by spikes!");
        }

        //Stealth Rock
        if (hazards[1] > 0 && !target.status.MAGIC_GAURD) {
            // Base damage is 12.5 scaled by the rock type modifier against both of the target's
            // types; a modifier of 2 doubles it to 25.
            target.tick(12.5f * Effectiveness.getDualModifier(ROCK, target.getTypeA(), target.getTypeB()));
            ret.add(target.getDisplayName() + " was hurt by stealth rock!");
        }

        // Sticky Web
        if (hazards[2] > 0 && target.isGrounded()) {
            // Sticky web skips Pokemon that are not grounded but, unlike the other hazards,
            // ignores MAGIC_GAURD.
            target.applyStages("speed,-1");
            ret.add(target.getDisplayName() + " was caught by sticky web!");
        }

        // Toxic Spikes
        if (hazards[3] > 0 && !target.status.MAGIC_GAURD && !target.isPoisonType() && !target.isSteelType() && target.isGrounded()) {
            // One layer gives regular poison, two or three give "badpoison", each passed with a
            // chance of 100.
            target.status.affect(hazards[3] == 1 ? "poison,100" : "badpoison,100");
            ret.add(target.getDisplayName() + " was affected by toxic spikes!");
        }

        return ret;
    }

    /**
     * Ticks down the weather and calculates the damage done to the battlePokemon based on the weather.
     */
    public static ArrayList<String> calcWeather(BattlePokemon first, BattlePokemon second) {
        // Ends a timed weather when its count reaches 0, then applies the effect of whatever
        // weather is current to both Pokemon in the given order; fainted Pokemon take no sandstorm
        // or hail damage.
        ArrayList<String> ret = new ArrayList<String>();
        // Counts of 0 or -1 are skipped, so the default weather never times out here.
        if (WEATHER_COUNT >= 1) {
            WEATHER_COUNT--;
            if (WEATHER_COUNT == 0) {
                // Codes 3 and 5 share the sun and rain messages with 2 and 4.
                if (WEATHER == 2 || WEATHER == 3) {
                    ret.add("The harsh sunlight faded.");
                } else if (WEATHER == 4 || WEATHER == 5) {
                    ret.add("The rain stopped.");
                } else if (WEATHER == 6) {
                    ret.add("The sandstorm subsided.");
                } else if (WEATHER == 7) {
                    ret.add("The hail stopped.");
                } else if (WEATHER == 10) {
                    ret.add("The mysterious air current has dissipated.");
                }
                // Weather falls back to WEATHER_DEFAULT, not always clear, and the forms,
                // background and sound follow that value.
                WEATHER = WEATHER_DEFAULT;
                USER_TEAM.current().updateCastForm(WEATHER);
                OPP_TEAM.current().updateCastForm(WEATHER);
                changeBackground();
                BattleSound.stopWeather();
            }
        }

        // This check reads WEATHER after any reset above, so it reports the weather in effect for
        // the rest of the turn.
        if (WEATHER == 2 || WEATHER == 3) {
            ret.add("The sunlight is strong.");
        } else if (WEATHER == 4 || WEATHER == 5) {
            ret.add("Rain continues to fall.");
        } else if (WEATHER == 6) {
            //Deals 1/16 of max HP
            if (first.isAlive() && !(first.status.BLOCK_SAND || first.status.SAFETY_GOGGLES || first.isRockType() || first.isGroundType() || first.isSteelType() || first.status.SEMI_INV)) {
                // A Pokemon is spared if any one of the listed conditions holds: a sand-blocking
                // status, safety goggles, a rock, ground or steel type, or being
                // semi-invulnerable.
                first.tick(6.25f);
                ret.add(first.getDisplayName() + " was buffeted by the Sandstorm!");
            }
            if (second.isAlive() && !(second.status.BLOCK_SAND || second.status.SAFETY_GOGGLES || second.isRockType() || second.isGroundType() || second.isSteelType() || second.status.SEMI_INV)) {
                second.tick(6.25f);
                ret.add(second.getDisplayName() + " was buffeted by the Sandstorm!");
            }
        } else if (WEATHER == 7) {
            if (first.isAlive() && !(first.status.BLOCK_HAIL || first.status.SAFETY_GOGGLES || first.isIceType() || first.status.SEMI_INV)) {
                first.tick(6.25f);
                ret.add(first.getDisplayName() + " was buffeted by the Hail!");
            }
            if (second.isAlive() && !(second.status.BLOCK_HAIL || second.status.SAFETY_GOGGLES || second.isIceType() || second.status.SEMI_INV)) {
                second.tick(6.25f);
                ret.add(second.getDisplayName() + " was buffeted by the Hail!");
            }
        }
        // A one-space entry is put at the front of any non-empty list; an empty list stays empty.
        if (ret.size() > 0) ret.add(0, " ");
        return ret;
    }

    /**
     * Ticks down the terrain and heals the battlePokemon based on the terrain.
     */
    public static ArrayList<String> calcTerrain(BattlePokemon first, BattlePokemon second) {
        ArrayList<String> ret = new ArrayList<String>();
        // Works like the weather countdown: a count of 0 or -1 never times out, and "grassy,5"
        // lasts six calls.
        if (TERRAIN_COUNT >= 1) {
            TERRAIN_COUNT--;
            if (TERRAIN_COUNT == 0) {
                // The terrain returns to PREV_TERRAIN, which is the default terrain unless set
                // elsewhere.
                TERRAIN = PREV_TERRAIN;
                ret.add("The ground returned to normal.");
            }
        }

        // Only grassy terrain has a per-call effect: grounded, non-semi-invulnerable Pokemon heal
        // 6.25, the same 1/16 share as sandstorm damage.
        if (TERRAIN == 1) {
            if (first.isGrounded() && !first.status.SEMI_INV) {
                first.heal(6.25f);
                ret.add(first.getDisplayName() + " was healed by Grassy Terrain.");
            }
            if (second.isGrounded() && !second.status.SEMI_INV) {
                second.heal(6.25f);
                ret.add(second.getDisplayName() + " was healed by Grassy Terrain.");
            }
        }

        if (ret.size() > 0) ret.add(0, " ");
        return ret;
    }

    /**
     * Calculates misc effects related to battle
     */
    public static ArrayList<String> calcMisc(BattlePokemon userMon, BattlePokemon oppMon) {
        ArrayList<String> ret = new ArrayList<String>();
        // Each side's veil counts down independently; the message names the Pokemon now on that
        // side, not the one that set the veil.
        if (AURORA_VEIL_COUNT_USER > 0) {
            AURORA_VEIL_COUNT_USER--;
            if (AURORA_VEIL_COUNT_USER == 0) {
                ret.add("The Aurora Veil disapppeared for " + userMon.getDisplayName());
            }
        }
        if (AURORA_VEIL_COUNT_OPP > 0) {
            AURORA_VEIL_COUNT_OPP--;
            if (AURORA_VEIL_COUNT_OPP == 0) {
                ret.add("The Aurora Veil disapppeared for " + oppMon.getDisplayName());
            }
        }
        return ret;
    }

    /**
     * Gets if the BattlePokemon aurora veil is up
     */
    public static boolean hasAuroraVeil(boolean user) {
        if (user) {
            return AURORA_VEIL_COUNT_USER > 0;
        } else {
            return AURORA_VEIL_COUNT_OPP > 0;
        }
    }

    /**
     * Sets the aurora veil
     */
    public static void setAuroraVeil(boolean user) {
        // Setting the veil again while it is up restarts it at 5 rather than adding turns.
        if (user) AURORA_VEIL_COUNT_USER = 5;
        else AURORA_VEIL_COUNT_OPP = 5;
    }

    /**
     * Checks if the given side can start this future move, based on whether the same move is already pending for it.
     */
    public static boolean canFutureMove(BattleMove move, boolean user) {
        // A move is refused only if the same move id is already pending for the same side; the
        // other side may queue the same move.
        for (BattleFutureMove battleFutureMove : FUTURE_MOVES) {
            if (move.id == battleFutureMove.BM.id && battleFutureMove.USER == user)
                return false;
        }
        return true;
    }

    /**
     * Counts down the future moves and executes those that are due.
     * Also Ticks down all of the different room effects.
     */
    public static void calcPostMoves() {
        // Walking backwards lets entries be removed during the loop without skipping the next one;
        // an entry runs on the call where reduce() returns true and is then removed.
        for (int i = FUTURE_MOVES.size() - 1; i >= 0; i--) {
            if (FUTURE_MOVES.get(i).reduce()) {
                FUTURE_MOVES.get(i).execute();
                FUTURE_MOVES.remove(i);
            }
        }

        // Each active effect loses one per call and ends when its count hits exactly 0; the counts
        // themselves are set outside this class.
        if (TRICK_ROOM) {
            TRICK_COUNT--;
            if (TRICK_COUNT == 0) {
                TRICK_ROOM = false;
                Battle.print("Trick room effect ended.");
            }
        }
        if (MUD_SPORT) {
            MUD_COUNT--;
            if (MUD_COUNT == 0) {
                MUD_SPORT = false;
                Battle.print("Mud sport ended.");
            }
        }
        if (USER_TAILWIND) {
            USER_TAIL_COUNT--;
            if (USER_TAIL_COUNT == 0) {
                USER_TAILWIND = false;
                Battle.print(USER_TEAM.current().getDisplayName() + "'s tailwind ended.");
            }
        }
        if (OPP_TAILWIND) {
            OPP_TAIL_COUNT--;
            if (OPP_TAIL_COUNT == 0) {
                OPP_TAILWIND = false;
                Battle.print(OPP_TEAM.current().getDisplayName() + "'s tailwind ended.");
            }
        }
        if (GRAVITY) {
            GRAVITY_COUNT--;
            if (GRAVITY_COUNT == 0) {
                GRAVITY = false;
                Battle.print("The gravity ended.");
            }
        }
        if (WATER_SPORT) {
            WATER_COUNT--;
            if (WATER_COUNT == 0) {
                WATER_SPORT = false;
                Battle.print("Water sport's effect ended.");
            }
        }
        if (WONDER_ROOM) {
            WONDER_COUNT--;
            if (WONDER_COUNT == 0) {
                WONDER_ROOM = false;
                Battle.print("The room returned to normal.");
            }
        }
        // Each current Pokemon's own status then does its end-of-turn work after the field
        // effects.
        USER_TEAM.current().status.calculatePostMisc();
        OPP_TEAM.current().status.calculatePostMisc();

        // Clearing the fainted flags last means they stay readable through every step of this
        // method.
        USER_FAINTED_LAST_TURN = false;
        OPP_FAINTED_LAST_TURN = false;
    }

    /**
     * Determines if there is currently sunlight
     */
    public static boolean isSunny() {
        return WEATHER == 2;
    }

    /**
     * Determines if there is currently rain
     */
    public static boolean isRaining() {
        return WEATHER == 4;
    }

    /**
     * Determines if there is currently sandstorm
     */
    public static boolean isSandstorm() {
        return WEATHER == 6;
    }

    /**
     * Determines if there is currently hail
     */
    public static boolean isHailing() {
        return WEATHER == 7;
    }

    /**
     * Determines if there is currently no weather
     */
    public static boolean isClear() {
        // Only code 0 counts as clear; any other default chosen by randomizeDefaultWeather does
        // not.
        return WEATHER == 0;
    }

    /**
     * Determines if there is grassy terrain
     */
    public static boolean grassyTerrain() {
        return TERRAIN == 1;
    }

    /**
     * Determines if there is electrical terrain
     */
    public static boolean electricTerrain() {
        return TERRAIN == 2;
    }


    /**
     * Determines if there is misty terrain
     */
    public static boolean mistyTerrain() {
        return TERRAIN == 3;
    }

    /**
     * Determines if there is psychic terrain
     */
    public static boolean psychicTerrain() {
        return TERRAIN == 15;
    }

    /**
     * Gets the effect of secretpower based on the current terrain effect
     * @param secretPowerEffect chance of the effect
     */
    public static String getSecretPowerEffect(int secretPowerEffect) {
        // Builds an effect string of "status:" or "stats:" plus an effect name and the given
        // chance; with grassy terrain and a chance of 30 the result is "status:sleep,30". Codes
        // with no branch of their own get paralysis.
        if (TERRAIN == 1) return "status:sleep," + secretPowerEffect;
        else if (TERRAIN == 2 || TERRAIN == 4) return "status:para," + secretPowerEffect;
        else if (TERRAIN == 3) return "stats:spatk," + secretPowerEffect;
        else if (TERRAIN == 5) return "stats:acc," + secretPowerEffect;
        else if (TERRAIN == 6 || TERRAIN == 7 || TERRAIN == 8) return "status:flinch," + secretPowerEffect;
        else if (TERRAIN == 9) return "stats:atk," + secretPowerEffect;
        else if (TERRAIN == 10 || TERRAIN == 11) return "stats:speed," + secretPowerEffect;
        else if (TERRAIN == 12 || TERRAIN == 13) return "status:freeze," + secretPowerEffect;
        else if (TERRAIN == 14) return "status:burn," + secretPowerEffect;
        else  return "status:para," + secretPowerEffect;
    }

    /**
     * Gets the move based on the current terrain effect
     */
    public static int getNaturePowerMove() {
        // Returns a move id chosen by terrain code, with the last id as the fallback for codes not
        // listed, including the default terrain 4.
        if (TERRAIN == 1) return 149;
        else if (TERRAIN == 2) return 556;
        else if (TERRAIN == 3) return 336;
        else if (TERRAIN == 5) return 135;
        else if (TERRAIN == 6) return 384;
        else if (TERRAIN == 7) return 458;
        else if (TERRAIN == 8) return 120;
        else if (TERRAIN == 9) return 255;
        else if (TERRAIN == 10) return 339;
        else if (TERRAIN == 11) return 12;
        else if (TERRAIN == 12) return 197;
        else if (TERRAIN == 13) return 261;
        else if (TERRAIN == 14) return 286;
        else if (TERRAIN == 15) return 394;
        else  return 563;
    }

    /**
     * Gets the terrain pokemon type of the  current terrain.
     */
    public static int getPokemonTerrainType() {
        // Codes 0 and 1 both give GRASS; every code without a branch, including the default
        // terrain 4, gives NORMAL.
        if (TERRAIN == 5) return GROUND;
        else if (TERRAIN == 6) return ROCK;
        else if (TERRAIN == 1 || TERRAIN == 0) return GRASS;
        else if (TERRAIN == 9) return WATER;
        else if (TERRAIN == 12 || TERRAIN == 13) return ICE;
        else if (TERRAIN == 15) return PSYCHIC;
        return NORMAL;
    }

    /**
     * Adds a future move to the FUTURE_MOVES array
     */
    public static void addFutureMove(BattleMove battleMove, int duration, boolean user) {
        BattleFutureMove futureMove = new BattleFutureMove(battleMove, duration, user);
        // For move id 606 the entry records the opposing team's current slot in yawnId, so it
        // stays tied to that slot even if the opponent switches.
        if (battleMove.id == 606) futureMove.yawnId = (user ? OPP_TEAM : USER_TEAM).CURRENT;
        FUTURE_MOVES.add(futureMove);
    }

    /**
     * Sets a random weather as the default at the start of the battle
     */
    public static void randomizeDefaultWeather(boolean enable) {
        if (enable) {
            // The random index picks one of the four timed weathers, sun, rain, sandstorm or hail,
            // as the default weather; the choice takes effect at the next reset.
            int index = BattleUtils.randomArray(4);
            int[] weathers = new int[] {2, 4, 6, 7};
            WEATHER_DEFAULT = weathers[index];
        } else {
            WEATHER_DEFAULT = 0;
        }
    }

    /**
     * Sets random hazards from the start of the battle
     */
    public static void randomizeDefaultHazards(boolean enable) {
        if (enable) {
            // At most one random hazard slot gets a random layer count, and the others stay at 0;
            // reset then copies this into both sides.
            DEFAULT_HAZARDS = new int[4];
            DEFAULT_HAZARDS[BattleUtils.randomArray(4)] = BattleUtils.random(2);
        } else {
            DEFAULT_HAZARDS = new int[4];
        }
    }

    /**
     * Redraws the weather background and the hazard indicators of both sides
     */
    public static void refreshEffects() {
        // Redraws everything from the current fields, so it is safe to call after any change to
        // weather or hazards.
        changeBackground();
        for (int i = 0; i < 4; i++) {
            USER_TEAM.showHazard(i, USER_HAZARDS[i] > 0);
            OPP_TEAM.showHazard(i, OPP_HAZARDS[i] > 0);
        }
    }

    /**
     * Method to switch all team effects to the opposite side
     */
    public static void courtChange() {
        //swap hazards
        int[] userHazards = USER_HAZARDS.clone();
        // Whole arrays are swapped through copies, so every layer count moves to the other side.
        USER_HAZARDS = OPP_HAZARDS.clone();
        OPP_HAZARDS = userHazards.clone();

        //swap reflect
        boolean flag = USER_TEAM.current().status.REFLECT;
        // Reflect and light screen are swapped as flags and counts on the current Pokemon of each
        // side, so a Pokemon that switches in later does not carry them.
        USER_TEAM.current().status.REFLECT = OPP_TEAM.current().status.REFLECT;
        OPP_TEAM.current().status.REFLECT = flag;

        //swap reflect count
        int count = USER_TEAM.current().status.REFLECT_COUNT;
        USER_TEAM.current().status.REFLECT_COUNT = OPP_TEAM.current().status.REFLECT_COUNT;
        OPP_TEAM.current().status.REFLECT_COUNT = count;

        //swap light screen
        flag = USER_TEAM.current().status.LIGHTSCREEN;
        USER_TEAM.current().status.LIGHTSCREEN = OPP_TEAM.current().status.LIGHTSCREEN;
        OPP_TEAM.current().status.LIGHTSCREEN = flag;

        //swap light screen count
        count = USER_TEAM.current().status.LIGHTSCREEN_COUNT;
        USER_TEAM.current().status.LIGHTSCREEN_COUNT = OPP_TEAM.current().status.LIGHTSCREEN_COUNT;
        OPP_TEAM.current().status.LIGHTSCREEN_COUNT = count;

        //swap aurora veil
        count = AURORA_VEIL_COUNT_USER;
        // Aurora veil and tailwind counts live in this class, so they are swapped here directly.
        AURORA_VEIL_COUNT_USER = AURORA_VEIL_COUNT_OPP;
        AURORA_VEIL_COUNT_OPP = count;

        //swap tailwind
        flag = USER_TAILWIND;
        USER_TAILWIND = OPP_TAILWIND;
        OPP_TAILWIND = flag;

        //swap tailcount
        count = USER_TAIL_COUNT;
        USER_TAIL_COUNT = OPP_TAIL_COUNT;
        OPP_TAIL_COUNT = count;

        // The indicators are redrawn so the swapped hazards appear on their new sides before the
        // message prints.
        refreshEffects();
        Battle.print("Active battle effects have swapped sides!");
    }

}
