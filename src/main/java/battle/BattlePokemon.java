/*
 * Models one battler's live state: health, stat stages, typing, move slots, per-turn flags and
 * links to shared battle state. Damage, healing and stage methods change fields and return or
 * print message text. Each health change is passed to BattlePlates along with the previous value.
 * Effective stats combine base stats from p with stages through calc and with field state read
 * from BattleEnvironment. useMove runs a turn, canAttack gates it through status, and
 * calculateOppWillUse stores a chosen slot in WILL_USE through a ranked series of checks;
 * switching, Baton Pass and Transform copy or reset this state between battlers.
 */
package battle;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import dev.jalbetia.BattleActivity;
import dev.jalbetia.PokeDataSource;

import java.util.ArrayList;
import java.util.HashMap;

import model.BaseStats;
import model.Effectiveness;
import static model.Types.*;

@SuppressLint("UseSparseArrays")
public class BattlePokemon {

    /**
     * Stage bounds that every boost method clamps to, so each stage field stays within -6..+6 when
     * changed through those methods.
     */
    public final int MAX_STAGES = 6;
    public final int MIN_STAGES = MAX_STAGES * -1;

    /**
     * The b-prefixed fields are stat stages, not stat values; prevhealth holds the health before
     * the last hit so the plate can update from it.
     */
    public int health, prevhealth, maxhealth, bAtk, bDef, bSpatk, bSpdef,
            bSpeed, bAcc, bEvasion, bCrit;
    /**
     * The status object keeps a reference back to this battler.
     */
    public BattleStatus status = new BattleStatus(this);
    public ArrayList<BattleMove> moves = new ArrayList<>();
    public ImageView view;
    public int level = 50;
    public int powerups = 0;

    public String displayName = "", displayIdString = "";

    public int HIDDEN_POWER_TYPE = 3;
    public int FRIENDSHIP = 1;
    public short GENDER; // 0 = none, 1 = male, 2 = female

    public BaseStats p; // base stats

    public String START = "";

    public int index = 0;
    /**
     * Use counts per move slot. Slots 0–3 start at 0 and the two trailing entries start at 1, so
     * allMovesUsed depends only on the first four slots.
     */
    public int[] MOVES_USED = new int[]{0, 0, 0, 0, 1, 1};
    /**
     * CURRENT_MOVE is the slot used last, or the slot forced while NEXT_TURN is set. LOCKED_MOVE
     * is the slot repeated while TURNS is above zero, and WILL_USE holds the slot picked by
     * calculateOppWillUse, where 4 is the last-resort slot.
     */
    public int CONSECUTIVE_HITS = 0, CONSECUTIVE_MOVE = 0, CURRENT_MOVE = -1,
            LOCKED_MOVE = -1, DISABLED_MOVE = -1, DISABLED_COUNT = 0,
            NO_CRIT_COUNT = 0, NO_FIRE = 0, TURNS = 0, LAST_DAMAGE = 0,
            STORED_DAMAGE = 0, WILL_USE = 0;
    public boolean AFTER, USER = false, DESTINY_BOND = false, GRUDGE = false,
            NO_MISS = false, CAN_CRIT = true, NEXT_TURN = false,
            NEXT_ELECTRIC = false, TOOK_DAMAGE = false,
            PHYSICALLY_HIT = false, WAS_HIT = false, CONSUMED_ITEM = false,
            HAS_ITEM = false, HAS_EATEN = false, SKIP_TURN = false,
            SKY_DROP = false, RAGE = false, GROUNDED = false, ENDURE = false,
            BIDE = false, SKIP_OPP_ANIM = false, USED_MOVE = false,
            SLEEP_TALK = false, ION_DELUGE = false, ELECTRIFY = false,
            IS_SHINY = false, PURSUIT = false, TAR_SHOT = false,
            ROOSTED = false, PREPARE = false, PREVIOUS_MOVE_FAILED = false,
            ROARED = false;

    /**
     * Pending guaranteed-crit counter that getCrit reads and advances.
     */
    public int CRIT_NEXT = 0;

    /**
     * Index of the battler that blocks this one from switching, compared against a team's CURRENT
     * in isBlockedBy; -1 means none.
     */
    public int BLOCKED_BY = -1;

    public BattleItem item = new BattleItem();
    public BattleAbility ability = new BattleAbility();

    public int TEMP_IMAGE = -1;

    /**
     * TEMP types take precedence over OVERRIDE types, which take precedence over the base types in
     * p. A value of -1 means unset.
     */
    public int TEMP_TYPE_A = -1, TEMP_TYPE_B = -1, TEMP_TYPE_C = -1,
            OVERRIDE_TYPE_A = -1, OVERRIDE_TYPE_B = -1;

    public float weight;

    public HashMap<Integer, Integer> immunities = new HashMap<>();

    /**
     * Builds a level-50 battler at full health with all stages at zero. The display name is
     * upper-cased in place on p, so the passed BaseStats object itself changes. Friendship, hidden
     * power type and shininess are rolled at random.
     */
    public BattlePokemon(BaseStats p, ImageView view, boolean USER, int index) {
        this.p = p;
        this.p.name = this.p.name.toUpperCase(PokeDataSource.getLocale());
        bCrit = 0;
        bEvasion = 0;
        bSpeed = 0;
        bSpatk = 0;
        bSpdef = 0;
        bDef = 0;
        bAtk = 0;
        // For a base HP of 80: (2*80 + 100) * 50 / 100 = 130, and 130 + 10 = 140 maximum health.
        maxhealth = (int) Math.floor((((2.0f * p.gethp()) + 100) * level / 100.0f) + 10);
        prevhealth = maxhealth;
        health = maxhealth;
        // Five move slots are created, indices 0–4, so slot 4 exists as the fallback that
        // calculateOppWillUse can pick.
        for (int i = 0; i < 5; i++) {
            moves.add(new BattleMove());
        }
        this.view = view;
        this.USER = USER;
        FRIENDSHIP = BattleUtils.random(255);
        displayName = this.p.name;
        displayIdString = this.p.getIdString();
        HIDDEN_POWER_TYPE = BattleUtils.random(18);
        IS_SHINY = BattleUtils.chance(3);
        this.index = index;
    }

    /**
     * Applies a stage to a stat. Positive stages scale by (stage+2)/2 and negative stages by
     * 2/(2-stage), then the result is floored. With a stat of 100, stage +1 gives 150 and stage -1
     * gives floor(66.67) = 66.
     */
    private int calc(int boost, float stat) {
        float modifier;
        if (boost >= 0) {
            modifier = (boost + 2) / 2.0f;
        } else {
            modifier = 2 / (2.0f - boost);
        }
        return (int) Math.floor(modifier * stat);
    }

    public int getAtk() {
        return calc(bAtk, p.getatk());
    }

    public int getDef() {
        // Reflect and Aurora Veil each double the result, so both together multiply it by 4.
        int modifier = status.REFLECT ? 2 : 1;
        modifier *= BattleEnvironment.hasAuroraVeil(USER) ? 2 : 1;
        // Under Wonder Room the defense stage and Barrier are applied to the base special defense
        // stat. Barrier adds two stages before calc, and that sum is not clamped.
        int ret = BattleEnvironment.WONDER_ROOM ?
                /* wonderroom */calc(bDef + (status.BARRIER ? 2 : 0), p.getspdef()) * modifier :
                /* normal */calc(bDef + (status.BARRIER ? 2 : 0), p.getdef()) * modifier;
        return ret;
    }

    public int getSpdef() {
        int modifier = status.LIGHTSCREEN ? 2 : 1;
        modifier *= BattleEnvironment.hasAuroraVeil(USER) ? 2 : 1;
        // The screen multiplier applies first, and the sandstorm boost for Rock types multiplies
        // that product. For example, 100 with Light Screen becomes 200, and 200 * 1.5 = 300.
        int ret = calc(bSpdef, p.getspdef()) * modifier;
        if (BattleEnvironment.WONDER_ROOM) {
            ret = calc(bSpdef, p.getdef()) * modifier;
        }
        if (isRockType() && BattleEnvironment.isSandstorm()) {
            // screen modifier is already part of ret
            ret = Math.round(ret * 1.5f);
        }
        return ret;
    }

    public int getSpatk() {
        return calc(bSpatk, p.getspatk());
    }

    /**
     * When CRIT_NEXT is 1, this call advances it to 2 and returns the normal rate, so only the
     * following call is certain to crit and resets it to 0. At 2 or more, the crit is returned
     * immediately.
     */
    public float getCrit() {
        float ret;
        if (CRIT_NEXT > 0) {
            if (CRIT_NEXT >= 2) {
                CRIT_NEXT = 0;
                return 1.0f;
            }
            CRIT_NEXT++;
        }
        // Crit rate by stage. Every stage of 4 or more falls to the default of one half, and
        // negative stages also fall to that default.
        switch (bCrit) {
            case 0:
                ret = 0.0625f;
                break;
            case 1:
                ret = 0.125f;
                break;
            case 2:
                ret = 0.25f;
                break;
            case 3:
                ret = 0.333f;
                break;
            default:
                ret = 0.5f;
                break;
        }
        return ret;
    }

    public int getSpeed() {
        // Tailwind is read from this battler's own side, chosen by USER, and doubles the base stat
        // before the stage is applied.
        float multiplier = (USER) ? ((BattleEnvironment.USER_TAILWIND) ? 2.0f : 1.0f) : ((BattleEnvironment.OPP_TAILWIND) ? 2.0f : 1.0f);
        int ret = calc(bSpeed, p.getspeed() * multiplier);
        // Paralysis quarters the staged speed and rounds it. For a base of 100 at +1: 150 / 4 =
        // 37.5, which rounds to 38.
        if (status.isParalyzed()) {
            ret = Math.round(ret / 4.0f);
        }
        return ret;
    }

    /**
     * Sets health to 0 and passes the old value to the plate.
     */
    public void kill() {
        int prev = health;
        health = 0;
        BattlePlates.setHealth(prev, this);
    }

    /**
     * Caps the new health at maxhealth but does not floor it at zero.
     */
    public void setHealth(int health) {
        int prev = this.health;
        this.health = (health > maxhealth) ? maxhealth : health;
        BattlePlates.setHealth(prev, this);
    }

    public int getHealthPercentage() {
        // Float division keeps the rounding exact. For 70 of 140, the result is 50.
        return Math.round(health * 100 / (float) maxhealth);
    }

    /**
     * Records the damage and marks the battler as hit before changing health, so later checks in
     * the same turn can see LAST_DAMAGE and TOOK_DAMAGE. Health is clamped at 0, and a set ENDURE
     * flag turns a lethal hit into 1 HP and is then used up.
     */
    public String hit(int amount) {
        LAST_DAMAGE = amount;
        TOOK_DAMAGE = true;
        prevhealth = health;
        health -= amount;
        if (health < 0) {
            health = 0;
        }
        String ret;
        if (ENDURE && health <= 0) {
            health = 1;
            ret = getDisplayName() + " was hit for " + amount
                    + ",  but endured the hit! " + health + " / "
                    + maxhealth;
            ENDURE = false;
        } else {
            ret = getDisplayName() + " was hit for " + amount + ".  "
                    + health + " / " + maxhealth;
        }
        // Stored damage is kept only while BIDE is active; any hit outside Bide clears it.
        if (!BIDE) {
            STORED_DAMAGE = 0;
        }
        BattlePlates.setHealth(prevhealth, this);
        return ret;
    }

    public void hitConfused() {
        // Random factor between 0.85 and 1.00 taken from a roll out of a hundred.
        float RAND = BattleUtils.random(85, 100) / (float) 100;

        // Power-40 self-hit using this battler's own attack and defense. At level 50 with attack
        // and defense both 100 and a factor of 1.0: 22 * 100 * 40 / 100 = 880, /50 = 17.6, +2 =
        // 19.6, which rounds to 20.
        int DAMAGE = Math.round((((((((2 * (float) level / 5) + 2) * getAtk() * 40)) / getDef()) / 50) + 2) * RAND);
        hit(DAMAGE);
        // Taking confusion damage also ends a semi-invulnerable or charging state and makes the
        // sprite fully opaque again.
        resetSemiInv();
    }

    public void resetSemiInv() {
        NEXT_TURN = false;
        view.setImageAlpha(255);
        status.SEMI_INV = false;
    }

    // tick percent
    public String tick(float percent) {
        // Values above 1 are read as percents and values up to 1 as fractions. For example, 12.5
        // becomes 0.125, and with 160 maximum health the hit is 20.
        if (percent > 1 && percent != 100) {
            // 50 --> .50
            percent /= 100;
        }
        String s = hit(Math.round(maxhealth * percent));
        return s;
    }

    /**
     * Heals a fraction of maximum health. It returns an empty string for a fainted battler and
     * caps the amount at the missing health, so the amount can be 0 at full health, in which case
     * the plate is not updated.
     */
    public String heal(float percent) {
        if (health <= 0) {
            return "";
        }
        int prev = health;
        float fraction = percent;
        if (percent > 1) {
            // 50 --> .50
            fraction = percent / 100;
        }
        int amount = Math.round(fraction * maxhealth);
        if (health + amount > maxhealth) {
            amount = maxhealth - health;
        }
        health += amount;
        if (amount > 0) {
            BattlePlates.setHealth(prev, this);
        }
        return getDisplayName() + " healed for " + percent + "% (" + amount
                + ") health";
    }

    /**
     * Same capping and fainted rule as heal, but the amount is rounded absolute health rather than
     * a fraction.
     */
    public String healFlat(float amount) {
        if (health <= 0) {
            return "";
        }
        int prev = health;
        int actual = Math.round(amount);
        if (health + actual > maxhealth) {
            actual = maxhealth - health;
        }
        health += actual;
        if (actual > 0) {
            BattlePlates.setHealth(prev, this);
        }
        return getDisplayName() + " healed for (" + actual + ") health";
    }

    /**
     * Non-negative stages give (stage+3)/3, for example +3 gives 2.0. Negative stages use a fixed
     * table from -1 to -6.
     */
    public float getAcc() {
        if (bAcc >= 0) {
            return (bAcc + 3.0f) / 3.0f;
        } else {
            switch (bAcc) {
                case -1:
                    return (float) 0.674;
                case -2:
                    return (float) 0.533;
                case -3:
                    return (float) 0.427;
                case -4:
                    return (float) 0.404;
                case -5:
                    return (float) 0.329;
                case -6:
                    return (float) 0.284;
                default:
                    return 1f;
            }
        }
    }

    /**
     * Gravity lowers the evasion stage by 2 before the lookup, so +3 becomes +1 and returns 0.341.
     * Any resulting stage of 0 or below, or above 6, returns 0.
     */
    public float getEvasion() {
        int stage = bEvasion;
        if (BattleEnvironment.GRAVITY) {
            stage -= 2;
        }
        switch (stage) {
            case 1:
                return 0.341f;
            case 2:
                return 0.5f;
            case 3:
                return 0.558f;
            case 4:
                return 0.596f;
            case 5:
                return 0.671f;
            case 6:
                return 0.716f;
            default:
                break;
        }
        return 0f;
    }

    public boolean isAlive() {
        return health > 0;
    }

    public boolean isGrounded() {
        // Returns true for a battler that is neither Flying nor levitating, and also whenever
        // GROUNDED or Gravity is set.
        return (!isFlyingType() && !status.LEVITATE) || (GROUNDED || BattleEnvironment.GRAVITY);
    }

    /**
     * Every type check looks at both effective types and the third type, so temporary and override
     * types count here too.
     */
    public boolean isFireType() {
        return getTypeA() == FIRE || getTypeB() == FIRE || getThirdType() == FIRE;
    }

    public boolean isWaterType() {
        return getTypeA() == WATER || getTypeB() == WATER || getThirdType() == WATER;
    }

    public boolean isFlyingType() {
        return getTypeA() == FLYING || getTypeB() == FLYING || getThirdType() == FLYING;
    }

    public boolean isGrassType() {
        return getTypeA() == GRASS || getTypeB() == GRASS || getThirdType() == GRASS;
    }

    public boolean isPoisonType() {
        return getTypeA() == POISON || getTypeB() == POISON || getThirdType() == POISON;
    }

    public boolean isElectricType() {
        return getTypeA() == ELECTRIC || getTypeB() == ELECTRIC || getThirdType() == ELECTRIC;
    }

    public boolean isGroundType() {
        return getTypeA() == GROUND || getTypeB() == GROUND || getThirdType() == GROUND;
    }

    public boolean isRockType() {
        return getTypeA() == ROCK || getTypeB() == ROCK || getThirdType() == ROCK;
    }

    public boolean isIceType() {
        return getTypeA() == ICE || getTypeB() == ICE || getThirdType() == ICE;
    }

    public boolean isGhostType() {
        return getTypeA() == GHOST || getTypeB() == GHOST || getThirdType() == GHOST;
    }

    public boolean isDarkType() {
        return getTypeA() == DARK || getTypeB() == DARK || getThirdType() == DARK;
    }

    public boolean isSteelType() {
        return getTypeA() == STEEL || getTypeB() == STEEL || getThirdType() == STEEL;
    }

    public boolean isSingleType() {
        // Compares effective types, so a battler whose type was replaced by setType counts as
        // single-typed.
        return getTypeA() == getTypeB();
    }

    public int getSingleType() {
        // Returns the first positive type among A, B and the third type, or 0 when none is
        // positive.
        return getTypeA() > 0 ? getTypeA() : getTypeB() > 0 ? getTypeB()
                : (TEMP_TYPE_C > 0) ? TEMP_TYPE_C : 0;
    }

    public int getTypeA() {
        return (TEMP_TYPE_A >= 0) ? TEMP_TYPE_A
                : (OVERRIDE_TYPE_A >= 0) ? OVERRIDE_TYPE_A : p.gettypea();
    }

    public int getTypeB() {
        return (TEMP_TYPE_B >= 0) ? TEMP_TYPE_B
                : (OVERRIDE_TYPE_B >= 0) ? OVERRIDE_TYPE_B : p.gettypeb();
    }

    public int getThirdType() {
        return TEMP_TYPE_C;
    }

    /**
     * Sets all three temporary types together, so this single type hides the base and override
     * types until resetType.
     */
    public void setType(int type) {
        TEMP_TYPE_C = TEMP_TYPE_B = TEMP_TYPE_A = type;
    }

    public void setThirdType(int type) {
        TEMP_TYPE_C = type;
    }

    public boolean isDualType() {
        return getTypeA() != getTypeB();
    }

    public boolean isTrueDualType() {
        // Reads base types only, ignoring temporary and override types.
        return p.gettypea() != p.gettypeb();
    }

    /**
     * Removing the first base type shifts the second base type into slot A, or 0 if both base
     * types equal typeid. Slot B is cleared in both the override and temporary layers.
     */
    public void removeType(int typeid) {
        if (p.gettypea() == typeid) { // type a is same as typeid

            OVERRIDE_TYPE_A = TEMP_TYPE_A = (p.gettypeb() == typeid) ? 0 : p.gettypeb();// type B moves into A if it differs

            OVERRIDE_TYPE_B = TEMP_TYPE_B = 0;// remove type B
        }
        if (p.gettypeb() == typeid) { // type b is same as typeid
            OVERRIDE_TYPE_B = TEMP_TYPE_B = 0;// remove type B
        }
    }

    /**
     * Compares every effective type with every type of the other battler. Unset third types (-1)
     * never count as a match.
     */
    public boolean sameTypeAs(BattlePokemon bp) {
        for (int myType : new int[]{this.getTypeA(), this.getTypeB(), this.getThirdType()}) {
            for (int otherType : new int[]{bp.getTypeA(), bp.getTypeB(), bp.getThirdType()}) {
                if (myType == otherType && myType != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears the temporary layer only; OVERRIDE types set by removeType or updateCastForm stay in
     * place.
     */
    public void resetType() {
        setType(-1);
        TEMP_TYPE_C = -1;
    }

    /**
     * Parses the first space-separated token of the text, so the numeric weight must come first.
     */
    public void setWeight(String weight) {
        this.weight = Float.parseFloat(weight.split(" ")[0]);
    }

    public float getWeight() {
        // Each Autotomize count removes 220, and the result never drops below 0.2.
        float ret = weight - status.AUTOTOMIZE_COUNT * 220;
        return (ret > 0.2f) ? ret : 0.2f;
    }

    /**
     * Returns null when the battler may act and otherwise returns the message for why it cannot.
     * Move value 0 skips every check. Each blocking case clears TURNS and NEXT_TURN so that a
     * multi-turn or charging move ends.
     */
    public String canAttack(int move) {
        String s = null;
        if (move == 0) {
            return null;
        }
        switch (status.canStart(this)) {
            case 1: // can start
                break;
            case -1: // recharging
                TURNS = 0;
                NEXT_TURN = false;
                s = getDisplayName() + " is recharging";
                break;
            case 2: // frozen
                TURNS = 0;
                NEXT_TURN = false;
                s = getDisplayName() + " is frozen solid!";
                break;
            case 3: // paralyzed
                TURNS = 0;
                NEXT_TURN = false;
                s = getDisplayName() + " is paralyzed!";
                break;
            case 5: // fast asleep
                TURNS = 0;
                NEXT_TURN = false;
                // While asleep, move values 482 and 492 or a set SLEEP_TALK flag return no
                // message, so the move goes ahead.
                if (move != 482 && !SLEEP_TALK && move != 492) {
                    s = getDisplayName() + " is fast asleep!";
                }
                break;
            case 11: // confused
                TURNS = 0;
                NEXT_TURN = false;
                CONSECUTIVE_HITS = 0;
                RAGE = false;
                // The self-hit happens here, inside the check, before the message is returned.
                hitConfused();
                s = getDisplayName() + " hurt itself in its confusion!";
                break;
            case 15: // flinched
                TURNS = 0;
                NEXT_TURN = false;
                CONSECUTIVE_HITS = 0;
                RAGE = false;
                s = getDisplayName() + " flinched!";
                break;
            case 17:// infatuated
                TURNS = 0;
                NEXT_TURN = false;
                CONSECUTIVE_HITS = 0;
                RAGE = false;
                s = getDisplayName() + " is infatuated and unable to attack!";
                break;
        }
        return s;
    }

    /**
     * Raises or lowers the attack stage, clamped to the stage bounds. powerups grows by the
     * requested amount even when clamping applies less. A zero amount, or a change past the bound
     * already reached, gives the failure text.
     */
    public String boostAtk(int amount) {
        String s;
        if (amount > 0 && bAtk < MAX_STAGES) {
            bAtk = (bAtk + amount > MAX_STAGES) ? MAX_STAGES : bAtk + amount;
            powerups += amount;
            s = getDisplayName() + "'s attack rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bAtk > MIN_STAGES) {
            bAtk = (bAtk + amount < MIN_STAGES) ? MIN_STAGES : bAtk + amount;
            s = getDisplayName() + "'s attack fell"
                    + ((amount < -1) ? " sharply!" : "!");
        } else {
            s = "Failed to change attack.";
        }
        return s;
    }

    /**
     * Same clamping and powerups rule as boostAtk, for special attack.
     */
    public String boostSpAtk(int amount) {
        String s;
        if (amount > 0 && bSpatk < MAX_STAGES) {
            bSpatk = (bSpatk + amount > MAX_STAGES) ? MAX_STAGES : bSpatk
                    + amount;
            powerups += amount;
            s = getDisplayName() + "'s special attack rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bSpatk > MIN_STAGES) {
            bSpatk = (bSpatk + amount < MIN_STAGES) ? MIN_STAGES : bSpatk
                    + amount;
            s = getDisplayName() + "'s special attack fell"
                    + ((amount < -1) ? " sharply!" : "!");
        } else {
            s = "Failed to change special attack.";
        }
        return s;
    }

    /**
     * Same clamping and powerups rule as boostAtk, for special defense.
     */
    public String boostSpDef(int amount) {
        String s;
        if (amount > 0 && bSpdef < MAX_STAGES) {
            bSpdef = (bSpdef + amount > MAX_STAGES) ? MAX_STAGES : bSpdef
                    + amount;
            powerups += amount;
            s = getDisplayName() + "'s special defense rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bSpdef > MIN_STAGES) {
            bSpdef = (bSpdef + amount < MIN_STAGES) ? MIN_STAGES : bSpdef
                    + amount;
            s = getDisplayName() + "'s special defense fell"
                    + ((amount < -1) ? " sharply!" : "!");
        } else {
            s = "Failed to change special defense.";
        }
        return s;
    }

    /**
     * Same clamping and powerups rule as boostAtk, for defense.
     */
    public String boostDef(int amount) {
        String s;
        if (amount > 0 && bDef < MAX_STAGES) {
            bDef = (bDef + amount > MAX_STAGES) ? MAX_STAGES : bDef + amount;
            powerups += amount;
            s = getDisplayName() + "'s defense rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bDef > MIN_STAGES) {
            bDef = (bDef + amount < MIN_STAGES) ? MIN_STAGES : bDef + amount;
            s = getDisplayName() + "'s defense fell"
                    + ((amount < -1) ? " sharply!" : "!");
        } else {
            s = "Failed to change defense.";
        }
        return s;
    }

    /**
     * Same clamping and powerups rule as boostAtk, for speed.
     */
    public String boostSpeed(int amount) {
        String s;
        if (amount > 0 && bSpeed < MAX_STAGES) {
            bSpeed = (bSpeed + amount > MAX_STAGES) ? MAX_STAGES : bSpeed
                    + amount;
            powerups += amount;
            s = getDisplayName() + "'s speed rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bSpeed > MIN_STAGES) {
            bSpeed = (bSpeed + amount < MIN_STAGES) ? MIN_STAGES : bSpeed
                    + amount;
            s = getDisplayName() + "'s speed fell"
                    + ((amount < -1) ? " sharply!" : "! ");
        } else {
            s = "Failed to change speed.";
        }
        return s;
    }

    /**
     * Same clamping and powerups rule as boostAtk, for accuracy.
     */
    public String boostAcc(int amount) {
        String s;
        if (amount > 0 && bAcc < MAX_STAGES) {
            bAcc = (bAcc + amount > MAX_STAGES) ? MAX_STAGES : bAcc + amount;
            powerups += amount;
            s = getDisplayName() + "'s accuracy rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bAcc > MIN_STAGES) {
            bAcc = (bAcc + amount < MIN_STAGES) ? MIN_STAGES : bAcc + amount;
            s = getDisplayName() + "'s accuracy fell"
                    + ((amount < -1) ? " sharply!" : "!");

        } else {
            s = "Failed to change accuracy.";
        }
        return s;
    }

    /**
     * Same clamping and powerups rule as boostAtk, for evasion.
     */
    public String boostEvasion(int amount) {
        String s;
        if (amount > 0 && bEvasion < MAX_STAGES) {
            bEvasion = (bEvasion + amount > MAX_STAGES) ? MAX_STAGES
                    : bEvasion + amount;
            powerups += amount;
            s = getDisplayName() + "'s evasion rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bEvasion > MIN_STAGES) {
            bEvasion = (bEvasion + amount < MIN_STAGES) ? MIN_STAGES
                    : bEvasion + amount;
            s = getDisplayName() + "'s evasion fell"
                    + ((amount < -1) ? " sharply!" : "!");

        } else {
            s = "Failed to change evasion.";
        }
        return s;
    }

    /**
     * Clamps like the other boost methods but does not add to powerups.
     */
    public String boostCrit(int amount) {
        String s;
        if (amount > 0 && bCrit < MAX_STAGES) {
            bCrit = (bCrit + amount > MAX_STAGES) ? MAX_STAGES : bCrit + amount;
            s = getDisplayName() + "'s critical strike rose"
                    + ((amount > 1) ? " sharply!" : "!");
        } else if (amount < 0 && bCrit > MIN_STAGES) {
            bCrit = (bCrit + amount < MIN_STAGES) ? MIN_STAGES : bCrit + amount;
            s = getDisplayName() + "'s critical strike fell"
                    + ((amount < -1) ? " sharply!" : "!");
        } else {
            s = "Failed to change crit.";
        }
        return s;
    }

    /**
     * Clears seven stages; bCrit is left as it is.
     */
    public void resetStats() {
        bAcc = 0;
        bEvasion = 0;
        bSpeed = 0;
        bSpdef = 0;
        bDef = 0;
        bSpatk = 0;
        bAtk = 0;
    }

    /**
     * Reads "stat,n" or "stat@n,x" text, where the count after @ takes precedence. The text must
     * contain a comma, and a count that is not an integer falls back to 2. For example,
     * "spatk@3,1" raises special attack by 3.
     */
    public String applyStages(String stat) {
        String s = stat.split(",")[0];
        int stages = BattleUtils.isInt(stat.split(",")[1]) ? Integer
                .parseInt(stat.split(",")[1]) : 2;

        if (s.contains("@")) {// raise stat multiple times
            stages = BattleUtils.isInt(s.split("@")[1]) ? Integer.parseInt(s
                    .split("@")[1]) : 2;
            s = s.split("@")[0];
        }

        String res;
        if (s.equals("atk")) {
            res = boostAtk(stages);
        } else if (s.equals("def")) {
            res = boostDef(stages);
        } else if (s.equals("spdef")) {
            res = boostSpDef(stages);
        } else if (s.equals("spatk")) {
            res = boostSpAtk(stages);
        } else if (s.equals("speed")) {
            res = boostSpeed(stages);
        } else if (s.equals("crit")) {
            res = boostCrit(stages);
        } else if (s.equals("acc")) {
            res = boostAcc(stages);
        } else if (s.equals("evasion")) {
            res = boostEvasion(stages);
        } else if (s.equals("random")) {// random stat
            // Only stats below +6 are candidates, and crit is never among them. If no candidate is
            // left, the result is the failure text.
            ArrayList<String> rando = new ArrayList<>();
            if (bAtk < MAX_STAGES) {
                rando.add("atk");
            }
            if (bDef < MAX_STAGES) {
                rando.add("def");
            }
            if (bSpdef < MAX_STAGES) {
                rando.add("spdef");
            }
            if (bSpatk < MAX_STAGES) {
                rando.add("spatk");
            }
            if (bSpeed < MAX_STAGES) {
                rando.add("speed");
            }
            if (bAcc < MAX_STAGES) {
                rando.add("acc");
            }
            if (bEvasion < MAX_STAGES) {
                rando.add("evasion");
            }

            // Recurses with a rebuilt "stat,stages" string so the chosen stat goes through the
            // normal path above.
            res = (rando.size() > 0) ? applyStages(rando.get(BattleUtils
                    .random(rando.size() - 1)) + "," + stages)
                    : "But it failed.";
        } else {
            res = "wtf is " + stat;
        }
        return res;
    }

    public boolean unableToAttack() {
        // True while a turn is skipped, a charge is pending, or a locked move has turns left.
        return SKIP_TURN || NEXT_TURN || TURNS > 0;
    }

    /**
     * Runs one turn of this battler and returns any extra messages. A set SKIP_TURN consumes the
     * turn and sets SKIP_OPP_ANIM. A pending NEXT_TURN replaces the requested slot with
     * CURRENT_MOVE.
     */
    public ArrayList<String> useMove(int move, BattlePokemon bp) {
        USED_MOVE = true;
        ArrayList<String> ret = new ArrayList<>();
        if (SKIP_TURN) {
            SKIP_TURN = false;
            SKIP_OPP_ANIM = true;
            ret.add(getDisplayName() + " is unable to attack.");
            return ret;
        } else if (NEXT_TURN) {
            move = CURRENT_MOVE;
        }
        // The disable countdown drops once per turn, and when it is already 0 the disabled slot is
        // cleared.
        if (DISABLED_COUNT > 0) {
            DISABLED_COUNT--;
        } else {
            DISABLED_MOVE = -1;
        }

        if (NO_CRIT_COUNT > 0) {
            NO_CRIT_COUNT--;
        } else {
            NO_CRIT_COUNT = -1;
        }

        if (RAGE && CONSECUTIVE_HITS == 1) {
            RAGE = false;
        }

        CURRENT_MOVE = move;
        // Repeating the same move id raises CONSECUTIVE_HITS, capped at 5; a different id restarts
        // the count at 1.
        if (moves.get(move).id == CONSECUTIVE_MOVE) {
            CONSECUTIVE_HITS = CONSECUTIVE_HITS == 5 ? 5
                    : CONSECUTIVE_HITS + 1;
        } else {
            CONSECUTIVE_HITS = 1;
            CONSECUTIVE_MOVE = moves.get(move).id;
        }
        // The count is indexed by slot, so the slot must be 0–5 to fit MOVES_USED.
        MOVES_USED[CURRENT_MOVE]++;
        boolean prevElectric = NEXT_ELECTRIC;
        // While TURNS is above zero, LOCKED_MOVE runs instead of the requested slot. On the last
        // locked turn, a set AFTER flag applies confusion and reports the result.
        if (TURNS > 0) {
            Battle.print(getDisplayName() + " used "
                    + moves.get(LOCKED_MOVE).name);
            moves.get(LOCKED_MOVE).execute(this, bp);
            if (--TURNS <= 0) {
                if (AFTER) {
                    int exec = status.affect("confuse,100");
                    ret.add(getDisplayName()
                            + " "
                            + ((exec == 1) ? "received"
                            : (exec == 2 ? "avoided" : "tried to apply"))
                            + " status confuse");
                    AFTER = false;
                }
            }
        } else {
            // A move with id 0 runs without a "used" line being printed.
            if (moves.get(move).id != 0) {
                Battle.print(getDisplayName() + " used "
                        + moves.get(move).name + ".");
            }
            moves.get(move).execute(this, bp);
        }
        // NEXT_ELECTRIC is cleared only if it was set before this move ran, so a move that sets it
        // now keeps it for the next turn.
        if (prevElectric) {
            NEXT_ELECTRIC = false;
        }
        return ret;
    }

    public boolean hasBulletProof() {
        return false;
    }

    public boolean isGenderless() {
        return GENDER == 0;
    }

    public boolean isMale() {
        return GENDER == 1;
    }

    public boolean isFemale() {
        return GENDER == 2;
    }

    public boolean attracts(int gender) {
        // True only when both sides have a gender and the genders differ.
        return !(isGenderless() || gender == 0) && GENDER != gender;
    }

    /**
     * Copies seven stages from the other battler; bCrit is not copied.
     */
    public void psychUp(BattlePokemon bp) {
        bAtk = bp.bAtk;
        bDef = bp.bDef;
        bSpatk = bp.bSpatk;
        bSpdef = bp.bSpdef;
        bSpeed = bp.bSpeed;
        bAcc = bp.bAcc;
        bEvasion = bp.bEvasion;
    }

    /**
     * Copies the other battler's ability reference, base stats, types and all stages, including
     * crit, into this battler. It writes into this battler's p object. The move list is rebuilt
     * from the other battler's move ids with 5 PP each and keeps their names, so its size follows
     * theirs.
     */
    public void transform(BattlePokemon bp) {
        ability = bp.ability;
        p.id = bp.p.id;
        p.hp = bp.p.hp;
        p.atk = bp.p.atk;
        p.spatk = bp.p.spatk;
        p.def = bp.p.def;
        p.spdef = bp.p.spdef;
        p.speed = bp.p.speed;
        p.avg = bp.p.avg;
        p.total = bp.p.total;
        p.type_a = bp.p.type_a;
        p.type_b = bp.p.type_b;
        bAtk = bp.bAtk;
        bDef = bp.bDef;
        bSpdef = bp.bSpdef;
        bSpatk = bp.bSpatk;
        bSpeed = bp.bSpeed;
        bAcc = bp.bAcc;
        bEvasion = bp.bEvasion;
        bCrit = bp.bCrit;
        moves = new ArrayList<>(); // new moveset goes here
        for (int i = 0; i < bp.moves.size(); i++) {// copies all of their moves
            moves.add(new BattleMove(BattleUtils.readMove(BattleActivity.context, bp.moves.get(i).id)));
            moves.get(i).moveNum = i;
            moves.get(i).pp = 5;
            moves.get(i).maxpp = 5;
            moves.get(i).name = bp.moves.get(i).name;
        }
        displayIdString = bp.p.getIdString();
        // Refreshes the sprite for the new display id.
        BattlePlates.setImageView(this);
        return;
    }

    /**
     * Returns true once more than one use is recorded across slots 0–3:
     * either one slot used twice, or two different slots used. It is false for zero uses or a
     * single use.
     */
    public boolean usedMovesMoreThanOnce() {
        boolean used = false;
        for (int i = 0; i < 4; i++) {
            if (MOVES_USED[i] == 1 && !used) {
                used = true;
            } else if (MOVES_USED[i] > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Because the two trailing entries start at 1, the result depends only on whether slots 0–3
     * have each been used.
     */
    public boolean allMovesUsed() {
        for (int i : MOVES_USED) {
            if (i == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A slot is usable when it is not disabled and has PP. Torment or a pending charge bars
     * repeating CURRENT_MOVE. Taunt bars status moves, and throat chop bars sound moves.
     */
    private boolean canUseMove(int i) {
        boolean ret = true;
        ret = ret && DISABLED_MOVE != i;
        ret = ret && moves.get(i).pp > 0;
        ret = ret && (!status.TORMENTED && !NEXT_TURN || CURRENT_MOVE != i);
        if (status.isTaunted()) {
            ret = ret && moves.get(i).category != BattleMove.STATUS;
        }
        if (status.throatChopped() && BattleUtils.isSoundMove(moves.get(i).id)) {
            ret = false;
        }
        return ret;
    }

    /**
     * Picks WILL_USE by running ranked passes over slots 0–3 and returning at the first that
     * matches. Each pass advances r four times, so every pass starts at the same randomly chosen
     * slot and wraps. Passes that reject moves clear them in preferred, which later passes then
     * skip.
     */
    public void calculateOppWillUse(BattlePokemon bp) {
        boolean[] canUse = {canUseMove(0), canUseMove(1), canUseMove(2),
                canUseMove(3)};
        boolean[] preferred = {canUse[0], canUse[1], canUse[2], canUse[3]};
        int r = BattleUtils.randomArray(4);
        for (int i = 0; i < 4; i++) {
            Battle.debug(moves.get(i).name);
        }
        // A locked move that is disabled forces slot 4, and a pending charge repeats CURRENT_MOVE.
        if (CURRENT_MOVE == DISABLED_MOVE && TURNS > 0) {
            WILL_USE = 4;
            return;
        } else if (NEXT_TURN) {
            WILL_USE = CURRENT_MOVE;
            return;
        }

        // First pass: prefer moves usable while asleep when this battler is asleep with turns
        // left. Then prefer moves usable against a sleeping target when the target has sleep turns
        // left or is slower. Moves marked for either case are removed from preferred otherwise.
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (canUse[r]) {
                if (status.isSleeping() && status.SLEEP_COUNT > 0
                        && moves.get(r).whilesleep) {
                    WILL_USE = r;
                    Battle.debug("im sleeping\n");
                    return;
                } else if (bp.status.isSleeping()
                        && (bp.status.SLEEP_COUNT > 0 || bp.getSpeed() < getSpeed())
                        && moves.get(r).whileoppsleep) {
                    WILL_USE = r;
                    Battle.debug("he is sleeping\n");
                    return;
                } else {
                    preferred[r] = !moves.get(r).whilesleep
                            && !moves.get(r).whileoppsleep;
                }
            }
        }
        // Against a semi-invulnerable target that is no faster, prefer a move that also makes the
        // user semi-invulnerable, or a move with to == 1 and no power.
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (preferred[r]) {
                if (bp.status.SEMI_INV
                        && bp.getSpeed() <= getSpeed()
                        && (moves.get(r).makesemi || (moves.get(r).to == 1 && !moves
                        .get(r).haspower))) {
                    WILL_USE = r;
                    Battle.debug("he's semi inv (or to == 1 no pow)\n");
                    return;
                }
            }
        }
        // A damaging move with an effectiveness multiplier above 1 is picked with a 75 percent
        // chance per candidate.
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (preferred[r] && moves.get(r).haspower) {
                float eff = Effectiveness.getDualModifier(moves.get(r).type,
                        bp.getTypeA(), bp.getTypeB());
                if (eff > 1 && BattleUtils.randomArray(100) < 75) {
                    WILL_USE = r;
                    Battle.debug("this will be super effective\n");
                    return;
                }
            }
        }
        // Status-applying moves are picked with a 75 percent chance against a target without a
        // non-volatile status, provided the move's type is not one of the target's types and is
        // not ineffective. Otherwise damaging status-appliers, or any move that is not ineffective
        // against an already-afflicted target, are dropped from preferred.
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (preferred[r] && moves.get(r).applynonvol) {// it can apply a
                // non-volitile move
                float eff = Effectiveness.getDualModifier(moves.get(r).type,
                        bp.getTypeA(), bp.getTypeB());
                if (bp.status.NON_VOLITILE == 0) { // he doesn't have a
                    // non-volitile status
                    if (eff > 0 && moves.get(r).type != bp.getTypeA()
                            && moves.get(r).type != bp.getTypeB()) {
                        if (BattleUtils.randomArray(100) < 75) {
                            WILL_USE = r;
                            Battle.debug("i will apply non-vol\n");
                            return;
                        }
                    } else { // not worth using this move
                        if (moves.get(r).haspower) {
                            preferred[r] = false;
                        }
                    }
                } else { // he already has a non-volitile
                    // thus i won't waste
                    // this move on him
                    if (eff > 0) {
                        preferred[r] = false;
                    }
                }
            }
        }
        // Weather moves are used whenever the environment allows it, and are dropped otherwise.
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (preferred[r] && moves.get(r).hasweather) {
                if (BattleEnvironment.shouldAiUseWeather()) {// check for overriding environments first (desolate land etc)
                    WILL_USE = r;
                    return;
                } else {
                    preferred[r] = false;
                }
            }
        }
        int stabSlot = -1;
        // A same-type damaging move that is not resisted is recorded with a 75 percent chance, and
        // only the first recorded slot is kept. Damaging moves with zero effectiveness are dropped
        // from preferred.
        for (int i = 0; i < 4; i++) { // looking for stabs
            r = r + 1 <= 3 ? r + 1 : 0;
            if (preferred[r]) {
                float eff = Effectiveness.getDualModifier(moves.get(r).type,
                        bp.getTypeA(), bp.getTypeB());
                if (moves.get(r).haspower) { // move has power
                    if ((moves.get(r).type == getTypeA()
                            || moves.get(r).type == getTypeB()) && eff >= 1) { // stab, not resisted
                        if (BattleUtils.randomArray(100) < 75) {
                            stabSlot = (stabSlot == -1) ? r : stabSlot;
                            Battle.debug("Found STAB");
                        }
                    } else if (eff == 0) {
                        preferred[r] = false;
                        Battle.debug("Knocked off a 0 eff: " + moves.get(r).name);
                    }
                }
            }
        }
        if (stabSlot >= 0) {
            WILL_USE = stabSlot;
            Battle.debug("Using my stabby\n");
            return;
        }
        // Last passes: take any remaining preferred slot, then any usable slot, and finally slot 4
        // when none are usable.
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (preferred[r]) {// all else fails
                WILL_USE = r;
                Battle.debug("randomly chose this PREFERRED shit\n");
                return;
            }
        }
        for (int i = 0; i < 4; i++) {
            r = r + 1 <= 3 ? r + 1 : 0;
            if (canUse[r]) {
                WILL_USE = r;
                Battle.debug("randomly chose this SHIT\n");
                return;
            }
        }
        WILL_USE = 4;
        Battle.debug("i'm struggling, kill me\nxoxo\n\n");
        return;
    }

    public boolean isCastForm() {
        // Matches an id that is exactly "351", or a longer id whose text after its first two
        // characters is "351".
        return (p.getid().length() > 3 && p.getid().substring(2).equals("351")) || p.getid().equals("351");
    }

    public boolean isCherrim() {
        return (p.getid().length() > 3 && p.getid().substring(2).equals("421")) || p.getid().equals("421");
    }

    /**
     * Weather codes 2, 4 and 7 give fire, water and ice typings through the override layer; any
     * other code gives normal. Splitting displayName at the first space drops the previous suffix,
     * so repeated calls do not stack suffixes. The plate name for this side is then refreshed.
     */
    public void updateCastForm(int currentWeather) {
        if (isCastForm()) {
            if (currentWeather == 2) {
                displayIdString = "90351";
                OVERRIDE_TYPE_A = OVERRIDE_TYPE_B = FIRE;
                displayName = displayName.split(" ")[0] + " (Sunny)";
            } else if (currentWeather == 4) {
                displayIdString = "91351";
                OVERRIDE_TYPE_A = OVERRIDE_TYPE_B = WATER;
                displayName = displayName.split(" ")[0] + " (Rainy)";
            } else if (currentWeather == 7) {
                displayIdString = "92351";
                OVERRIDE_TYPE_A = OVERRIDE_TYPE_B = ICE;
                displayName = displayName.split(" ")[0] + " (Snowy)";
            } else {
                displayIdString = "351";
                OVERRIDE_TYPE_A = OVERRIDE_TYPE_B = NORMAL;
                displayName = displayName.split(" ")[0] + " (Normal)";
            }
            BattlePlates.setImageView(this);
            if (USER) {
                BattlePlates.setAName(displayName);
            } else {
                BattlePlates.setBName(displayName);
            }
        }
    }

    /**
     * Passes all stages, including crit, and the blocking link to bp. An opposing battler blocked
     * by this index is moved to bp's index. This must happen before resetSwitchOutStatus below,
     * which would otherwise clear that opposing link.
     */
    public void batonPass(BattlePokemon bp) {

        //INFO WORTH PASSING
        bp.bAtk = bAtk;
        bp.bDef = bDef;
        bp.bSpdef = bSpdef;
        bp.bSpatk = bSpatk;
        bp.bSpeed = bSpeed;
        bp.bAcc = bAcc;
        bp.bEvasion = bEvasion;
        bp.bCrit = bCrit;
        bp.BLOCKED_BY = BLOCKED_BY;

        //CHANGE BLOCKED BY
        if (USER) {
            if (BattleEnvironment.OPP_TEAM.current().BLOCKED_BY == index)
                BattleEnvironment.OPP_TEAM.current().BLOCKED_BY = bp.index;
        } else {
            if (BattleEnvironment.USER_TEAM.current().BLOCKED_BY == index)
                BattleEnvironment.USER_TEAM.current().BLOCKED_BY = bp.index;
        }

        //PASS STATUSES
        status.batonPassStatuses(bp);

        // Clears this side's pending Baton Pass flag once the pass is done.
        Battle.print(displayName + " passed stats to " + bp.displayName + "!");
        (USER ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).BATON_PASS = false;

        //BASICALLY A SWITCHOUT POKEMON
        this.resetSwitchOutStatus();
    }

    /**
     * Resets what a switch-out ends: slot use counts, blocking links, Tar Shot, the bad-poison
     * counter, pending multi-turn state, seven stages, temporary types and switch-out statuses.
     */
    public void resetSwitchOutStatus() {
        ///// SWITCHOUT
        MOVES_USED = new int[]{0, 0, 0, 0, 1, 1};
        BLOCKED_BY = -1;
        TAR_SHOT = false;

        status.BAD_POISON_COUNT = 1;


        if (USER) {
            // Releases the opposing current battler only if this battler was the one blocking it.
            if (BattleEnvironment.OPP_TEAM.current().BLOCKED_BY == index)
                BattleEnvironment.OPP_TEAM.current().BLOCKED_BY = -1;
        } else if (BattleEnvironment.USER_TEAM.current().BLOCKED_BY == index)
            BattleEnvironment.USER_TEAM.current().BLOCKED_BY = -1;

        ////// NEXT TURN
        TURNS = 0;
        NEXT_TURN = false;

        ////// STATS
        resetStats();
        resetType();

        ////// VOLATILE STATUSES
        status.clearSwitchOutStatuses();

    }

    public boolean hasUsedMoves() {
        return MOVES_USED[0] > 0 || MOVES_USED[1] > 0 || MOVES_USED[2] > 0 || MOVES_USED[3] > 0;
    }

    public boolean canSwitchOut() {
        // Switching is refused during a charge, a skipped turn or a locked move, on top of the
        // status check.
        return status.canSwitchOut() && !NEXT_TURN && !SKIP_TURN && TURNS <= 0;
    }

    public boolean isBlockedBy(boolean user) {
        // Reads the CURRENT slot of the team chosen by the flag and compares it with BLOCKED_BY.
        int current = (user ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).CURRENT;
        return BLOCKED_BY == current;
    }

    public boolean isDead() {
        // hit clamps health at 0, but setHealth does not, so health set below 0 through setHealth
        // is not counted as dead here while isAlive is false.
        return this.health == 0;
    }

    public boolean isMega() {
        // Requires p.id to be numeric; the range check includes both 10000 and 20000.
        int id = Integer.parseInt(p.id);
        return id >= 10000 && id <= 20000;

    }

    /**
     * Compares the last three characters of each id. It stops at the first empty team slot.
     */
    public boolean resembles(BattleTeam bt) {
        boolean found = false;
        for (int i = 0; i < 6; i++) {
            BattlePokemon bp = bt.get(i);
            if (bp == null || bp.p == null) break;
            // Compares the last three characters of each id string, so every id must have at least
            // three characters.
            if (p.getIdString().substring(p.getIdString().length() - 3).equals(bp.p.getIdString().substring(bp.p.getIdString().length() - 3))) {
                System.out.println(p.name + " resembles " + bp.p.name);
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Heals to full first, then clears the non-volatile status.
     */
    public void fullRestore() {
        maxPotion();
        status.clearNonVolitile();
        Battle.print(displayName + " was fully restored!");
    }

    public void maxPotion() {
        // missing health is a flat amount, not a percentage
        Battle.print(healFlat(maxhealth - health));
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayIdString() {
        return displayIdString;
    }

    public String imgLetter() {
        // Selects the sprite prefix letter from the shiny roll made in the constructor.
        return IS_SHINY ? "s" : "z";
    }

    /**
     * Stores a pending start-of-turn effect in START and prints its announcement. Values other
     * than the three shown are stored without a message.
     */
    public void setStartEffect(String effect) {
        START = effect;
        if (START.equals("beakblast")) {
            Battle.print(getDisplayName() + " is heating up its beak!");
        } else if (START.equals("focuspunch")) {
            Battle.print(getDisplayName() + " is focusing!");
        } else if (START.equals("shelltrap")) {
            Battle.print(getDisplayName() + " set a shell trap!");
        }
    }

    /**
     * Reacts to a move bm from opp while an effect is pending. A contact move during beakblast
     * tries to burn the attacker. A non-physical move during shelltrap clears the trap.
     */
    public void execStartEffect(BattlePokemon opp, BattleMove bm) {
        if (!START.equals("")) {
            if (bm.contact == 1 && START.equals("beakblast")) {
                int ret = opp.status.affect("burn,100");
                if (ret == 1) {
                    Battle.print(opp.getDisplayName() + " was burned!");
                }
            } else if (bm.category != BattleMove.PHYSICAL && START.equals("shelltrap")) {
                START = "";
            }
        }
    }

    /**
     * Marks the failure and drops any pending charge so the move does not carry into the next
     * turn.
     */
    public void moveFailed() {
        PREVIOUS_MOVE_FAILED = true;
        NEXT_TURN = false;
        Battle.print("But it failed.");
    }

    /**
     * Adds the opponent's five main stages to this battler's, capping at +6, then zeroes them on
     * the opponent. Accuracy, evasion and crit stages are left unchanged on both sides.
     */
    public void stealStatBoosts(BattlePokemon opp) {
        this.bAtk = opp.bAtk + this.bAtk > MAX_STAGES ? MAX_STAGES : opp.bAtk + this.bAtk;
        this.bDef = opp.bDef + this.bDef > MAX_STAGES ? MAX_STAGES : opp.bDef + this.bDef;
        this.bSpatk = opp.bSpatk + this.bSpatk > MAX_STAGES ? MAX_STAGES : opp.bSpatk + this.bSpatk;
        this.bSpdef = opp.bSpdef + this.bSpdef > MAX_STAGES ? MAX_STAGES : opp.bSpdef + this.bSpdef;
        this.bSpeed = opp.bSpeed + this.bSpeed > MAX_STAGES ? MAX_STAGES : opp.bSpeed + this.bSpeed;
        opp.bAtk = 0;
        opp.bDef = 0;
        opp.bSpatk = 0;
        opp.bSpdef = 0;
        opp.bSpeed = 0;
    }
}
