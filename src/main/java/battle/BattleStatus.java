package battle;

import android.util.SparseArray;

import java.util.ArrayList;

/*	All status effects and volitile statuses are documented here along with methods
 * 	to determine immunity.
 */
public class BattleStatus {
	/**
	 * Damage values are percentages of HP: 12.5 is one eighth, 6.25 one sixteenth.
	 */
	public float POISON_DAMAGE = 12.5F,
			BURN_DAMAGE = 6.25F,
			TRAP_DAMAGE = 12.5F,
			LEECH_DAMAGE = 12.5F,
			CURSE_DAMAGE = 25.0F,
			NIGHTMARE_DAMAGE = 25.0F,
			BAD_POISON_DAMAGE = 6.25F;
	public int BAD_POISON_COUNT = 0,
			SLEEP_COUNT = 0,
			CONFUSE_COUNT = 0,
			MIST_COUNT = 0,
			SAFEGAURD_COUNT = 0,
			BARRIER_COUNT = 0,
			REFLECT_COUNT = 0,
			LIGHTSCREEN_COUNT = 0,
			LEVITATE_COUNT = 0,
			TAUNT_COUNT = 0,
			AUTOTOMIZE_COUNT = 0,
			THROAT_CHOP_COUNT = 0; // THESE ARE ALL IN TURNS
	public float AQUA_RING_HEAL = 6.25F,
			INGRAIN_HEAL = 6.25F;
	public boolean PROTECT = false,
			PROTECT_STATUS = false,
			PROTECT_NOT_STATUS = false,
			PROTECT_PRIORITY = false,
			CHARGING = false,
			RECHARGING = false,
			TORMENTED = false,
			SEMI_INV = false,
			SUBSTITUTE = false,
			MINIMIZE = false,
			LEVITATE = false,
			ODORSLEUTH = false,
			MAGIC_COAT = false,
			MAGIC_GAURD = false,
			LEAF_GAURD = false,
			LEECHED = false,
			FORESIGHT = false,
			MIRACLEEYE = false,
			SNATCH = false,
			MIST = false,
			SAFEGAURD = false,
			BARRIER = false,
			REFLECT = false,
			LIGHTSCREEN = false,
			SPIKY_SHIELD = false,
			OBSTRUCTION = false,
			BANEFUL_BUNKER = false,
			INGRAIN = false,
			OCTOLOCK = false,
			IS_TRAPPED = false;
	public String SEMI_EXCEPTS = "",
			START = "";
	public boolean BLOCK_HAIL = false,
			BLOCK_SAND = false,
			SAFETY_GOGGLES = false;
	/**
	 * -1 means no perish song is active.
	 */
	public int PERISH = -1;

	/**
	 * Maps a status id to its upper-case name for display.
	 */
	public SparseArray<String> keyMap = new SparseArray<String>();

	/**
	 * 0 none, 1 burn, 2 freeze, 3 para, 4 poison, 5 sleep, 6 badpoison. Volatile ids are 11 to 26,
	 * traps 31 to 39 and heals 41.
	 */
	public int NON_VOLITILE = 0;
	public ArrayList<Integer> VOLITILE = new ArrayList<Integer>();
	public SparseArray<Integer> PART_TRAPPED = new SparseArray<Integer>(); // Value = turns remaining
	public ArrayList<Integer> HEALS = new ArrayList<Integer>();
	public BattlePokemon pokemon;

	/**
	 * Class constructor
	 * 
	 * @param pokemon
	 * 			the pokemon to create this object on
	 */
	public BattleStatus(BattlePokemon pokemon) {
		this.pokemon = pokemon;
	}

	/*	Reset protect statuses. */
	public void resetProtect() {
		// Protection lasts a single turn, so every kind of protect and magic coat is cleared
		// together.
		PROTECT = false;
		PROTECT_STATUS = false; 
		PROTECT_NOT_STATUS = false;
		PROTECT_PRIORITY = false;
		SPIKY_SHIELD = false;
		OBSTRUCTION = false;
		BANEFUL_BUNKER = false;
		MAGIC_COAT = false;
	}

	/*	All potential status effects that a pokemon can be afflicted with.
	 * 
	 * Param status
	 * 			A status move to inteprept
	 * Return 0
	 * 			status was not found
	 * Return 1
	 * 			status was applied
	 *  Return 2
	 *  		status failed
	 *  Return 3
	 *  		status severd
	 */
	public int affect(String status) {
		// The status string must be "name,chance" with a numeric chance; a string without a comma
		// throws. The chance is rounded, so "33.6" rolls at 34.
		String name = status.split(",")[0].toLowerCase();
		int chance = Math.round(Float.parseFloat(status.split(",")[1]));
		// Order matters: non-volatile names are tried first, and each checker returns 0 only for a
		// name it does not know, so the next family is tried.
		int ret = checkNonVolitile(name, chance);
		if ( ret != 0 ) {BattlePlates.setStatus(pokemon);}
		else{
			ret = checkVolitile(name, chance);
			if ( ret == 0 ) {
				// Partially trapping status
				ret = checkPartiallyTrapped(name, chance);
				if ( ret == 0 ) {
					// Protection
					ret = checkProtect(name);
					if ( ret == 0 ) {
						ret = checkHeals(name);
						if ( ret == 0 ) {
							// Miscellaneous
							ret = checkMisc(name, chance);
							if ( ret == 0) System.out.println("** COULD NOT FIND STATUS: "+status);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Overloaded for byte status code
	 * 
	 * @param status
	 * 			the byte status code to analyze
	 * @return
	 * 			1 if the status was successfully applied
	 * 			2 if the status could not apply
	 * 			3 if the status encountered complication (already has status, terrain failure,etc)
	 */
	public int affect(int status) {
		// Codes 1 to 6 match the NON_VOLITILE ids; any other code returns 3 without applying
		// anything.
		int result = 3;
		if (status == 1) {
			result = affect("burn,100");
		} else if (status == 2) {
			result = affect("freeze,100");
		} else if (status == 3) {
			result = affect("para,100");
		} else if (status == 4) {
			result = affect("poison,100");
		} else if (status == 5) {
			result = affect("sleep,100");
		} else if (status == 6) {
			result = affect("badpoison,100");
		}
		return result;
	}

	// 0 Not found, 1 Success, 2 Failed, 3 Blocked
	public int checkNonVolitile(String name, int chance) {
		int result = 0;
		int ret = 0;
		if(name.equals("burn")) {
			if ( pokemon.isFireType() ) ret = 3;
			else ret = nonVolitileCondition(1, chance);
			keyMap.put(1, name.toUpperCase());
		}
		else if(name.equals("freeze")) {
			if ( pokemon.isIceType() ) ret = 3;
			else ret = nonVolitileCondition(2, chance);
			keyMap.put(2, name.toUpperCase());
		}
		else if(name.equals("para")) {
			if (pokemon.isElectricType() ) ret = 3;
			else ret = nonVolitileCondition(3, chance);
			keyMap.put(3, name.toUpperCase());
		}
		else if(name.equals("poison")) {
			if (pokemon.isPoisonType() || pokemon.isSteelType() ) ret = 3;
			else ret = nonVolitileCondition(4, chance);

			keyMap.put(4, name.toUpperCase());
		}
		else if(name.equals("sleep")) {
			if ( !BattleEnvironment.UPROAR )  {
				ret = nonVolitileCondition(5, chance);
				if ( ret == 1) SLEEP_COUNT = BattleUtils.random(3);
			}
			else ret = 3;
			keyMap.put(5, name.toUpperCase());
		}
		else if(name.equals("badpoison")) {
			if (pokemon.isPoisonType() || pokemon.isSteelType() ) ret = 3;
			else ret = nonVolitileCondition(6, chance);
			if ( ret == 1) BAD_POISON_COUNT = 1;
			else if ( ret == 0) BAD_POISON_COUNT = 0;
			keyMap.put(6, name.toUpperCase());
		}
		// Leaf guard in sun, misty terrain, or electric terrain (sleep only) turns any recognised
		// status into 3 and takes back a status the roll just set. An unknown name keeps 0 so
		// affect can try the other checkers.
		if ( LEAF_GAURD && BattleEnvironment.isSunny() ) {
			if ( ret != 0 ) result = 3;
		}
		else if ( BattleEnvironment.mistyTerrain() && pokemon.isGrounded() && !SEMI_INV ) {
			if ( ret != 0 ) result = 3;
		}
		else if ( BattleEnvironment.electricTerrain() && pokemon.isGrounded() && !SEMI_INV && name.equals("sleep") ) {
			if ( ret != 0 ) result = 3;
		}
		else result = ret;
		if ( result == 3 && ret == 1 ) NON_VOLITILE = 0;
		return result;
	}

	// 1 Success, 2 Failed, 3 Already has a status
	private int nonVolitileCondition(int id, int chance) {
		int result;
		// Only one non-volatile status at a time; a second one is refused with 3 before any roll.
		if ( NON_VOLITILE == 0) {
			if (BattleUtils.chance(chance)) {NON_VOLITILE = id; result = 1;}
			else result = 2;
		}
		else result = 3;
		return result;
	}

	// 0 Not found, 1 Success, 2 Failed, 3 Blocked
	public int checkVolitile(String name, int chance) {
		int ret = 0;
		if (name.equals("confuse")) {
			ret = volitileCondition(11, chance);
			if ( ret == 1) {
				CONFUSE_COUNT = BattleUtils.random(4);
				BattlePlates.showConfusion(pokemon.USER);
			}
		}
		else if (name.equals("curse")) {
			ret = volitileCondition(12, chance);
			keyMap.put(12, name.toUpperCase());
		}
		else if (name.equals("embargo")) {
			ret = volitileCondition(13, chance);
			keyMap.put(13, name.toUpperCase());
		}
		else if (name.equals("-----")) {
			ret = volitileCondition(14, chance);
			keyMap.put(14, name.toUpperCase());
		}
		else if (name.equals("flinch")) {
			ret = volitileCondition(15, chance);
			keyMap.put(15, name.toUpperCase());
		}
		else if (name.equals("healblock")) {
			ret = volitileCondition(16, chance);
			keyMap.put(16, name.toUpperCase());
		}
		else if (name.equals("infatuation")) {
			ret = volitileCondition(17, chance);
			keyMap.put(17, name.toUpperCase());
		}
		else if (name.equals("nightmare")) {
			ret = volitileCondition(18, chance);
			keyMap.put(18, name.toUpperCase());
		}
		else if (name.equals("foresight")) {
			ret = volitileCondition(19, chance);
			FORESIGHT = (ret == 1);
			keyMap.put(19, name.toUpperCase());
		}
		else if (name.equals("odorsleuth")) {
			// Odorsleuth reports success and sets its flag whatever the roll returns.
			volitileCondition(20, chance);
			ret = 1;
			ODORSLEUTH = true;
			keyMap.put(20, name.toUpperCase());
		}
		else if (name.equals("miracleeye")) {
			ret = volitileCondition(21, chance);
			MIRACLEEYE = (ret == 1);
			keyMap.put(21, name.toUpperCase());
		}
		else if (name.equals("perishsong")) {
			ret = volitileCondition(22, chance);
			if ( ret == 1 ) PERISH = 3;
			keyMap.put(22, name.toUpperCase());
		}
		else if (name.equals("taunt")) {
			// Taunt is not stored in VOLITILE; only TAUNT_COUNT tracks it, and no chance roll is
			// made.
			if ( TAUNT_COUNT == 0 ) {ret = 1; TAUNT_COUNT = 3;}
			else ret = 3;
		}
		else if (name.equals("leechseed")) {
			if ( pokemon.isGrassType() ) ret = 3;
			else {
				ret = volitileCondition(24, chance);
				LEECHED = (ret == 1);
				keyMap.put(24, name.toUpperCase());
			}
		}	
		else if (name.equals("torment")) {
			ret = volitileCondition(25, chance);
			// Once tormented, a failed second attempt does not clear the flag.
			TORMENTED = TORMENTED || (ret == 1);
			keyMap.put(25, name.toUpperCase());
		}
		else if (name.equals("octolock")) {
			ret = volitileCondition(26, chance);
			if ( ret == 1 ) OCTOLOCK = true;
			keyMap.put(26, name.toUpperCase());
		}
		return ret;
	}

	private int volitileCondition(int id, int chance) {
		int result;
		// VOLITILE holds each id at most once; a repeat returns 3 without rolling.
		for (int heldId : VOLITILE) if ( heldId == id ) {result = 3; return result;}
		if (BattleUtils.chance(chance)) {
			VOLITILE.add(id);
			result = 1;
		}
		else result = 2;
		return result;
	}

	private boolean hasVolitileCondition(int id) {
		boolean found = false;
		for (int heldId : VOLITILE) {
			if ( heldId == id ) {found = true; break;}
		}
		return found;
	}

	// 0 Not found, 1 Success, 2 Failed, 3 Already trapped by this move
	public int checkPartiallyTrapped(String name, int chance) {
		int ret = 0;
		if (name.equals("magmastorm")) {
			ret = partiallyTrappedCondition(31, chance);
			keyMap.put(31, name.toUpperCase());
		}
		else if (name.equals("sandtomb")) {
			ret = partiallyTrappedCondition(32, chance);
			keyMap.put(32, name.toUpperCase());
		}
		else if (name.equals("whirlpool")) {
			ret = partiallyTrappedCondition(33, chance);
			keyMap.put(33, name.toUpperCase());
		}
		else if (name.equals("wrap")) {
			ret = partiallyTrappedCondition(34, chance);
			keyMap.put(34, name.toUpperCase());
		}
		else if (name.equals("bind")) {
			ret = partiallyTrappedCondition(35, chance);
			keyMap.put(35, name.toUpperCase());
		}
		else if (name.equals("clamp")) {
			ret = partiallyTrappedCondition(36, chance);
			keyMap.put(36, name.toUpperCase());
		}
		else if (name.equals("infestation")) {
			ret = partiallyTrappedCondition(37, chance);
			keyMap.put(37, name.toUpperCase());
		}
		else if (name.equals("firespin")) {
			ret = partiallyTrappedCondition(38, chance);
			keyMap.put(38, name.toUpperCase());
		}
		else if (name.equals("snaptrap")) {
			ret = partiallyTrappedCondition(39, chance);
			keyMap.put(39, name.toUpperCase());
		} 
		return ret;
	}

	private int partiallyTrappedCondition(int id, int chance) {
		int result;
		// The same trapping move cannot be applied twice.
		for (int i = 0; i < PART_TRAPPED.size(); i++) if ( PART_TRAPPED.keyAt(i) == id ) {result = 3; return result;}
		if (BattleUtils.chance(chance)) {
			// A trap lasts 4 or 5 turns with even odds. Different trapping moves are stored under
			// separate keys and all tick at once.
			PART_TRAPPED.put(id, (BattleUtils.chance(50) ? 4 : 5 ));
			result = 1;
		}
		else result = 2;
		return result;
	}

	// 0 Not found, 41 Aqua ring applied
	public int checkHeals(String name) {
		// Success returns 41, not 1, so affect also returns 41 for aqua ring.
		int result = 41;
		if (name.equals("aquaring")) {
			HEALS.add(41);
			keyMap.put(41, name.toUpperCase());
		}
		else result = 0;
		return result;
	}

	// 0 Not found, 1 Success
	public int checkProtect(String name) {
		int ret = 1;
		if (name.equals("protect")) {
			PROTECT = true;
		} else if (name.equals("spiky")) {
			// Spiky shield, obstruct and baneful bunker also set PROTECT, so they block like
			// protect.
			PROTECT = true;
			SPIKY_SHIELD = true;
		} else if (name.equals("obstruct")) {
			PROTECT = true;
			OBSTRUCTION = true;
		} else if (name.equals("bunker")) {
			PROTECT = true;
			BANEFUL_BUNKER = true;
		} else if (name.equals("protectstatus")) {
			PROTECT_STATUS = true;
		} else if (name.equals("protectnotstatus")) {
			PROTECT_NOT_STATUS = true;
		} else if (name.equals("protectpriority")) {
			PROTECT_PRIORITY = true;
		} else ret = 0;
		return ret;
	}

	// 0 Not found, 1 Success, 2 Unable, 3 Failure from effect
	public int checkMisc(String name, int chance) {
		// Starts at 3 so the early returns for an already active effect report a failure from the
		// effect.
		int result = 3;
		int ret = 0;
		if (name.equals("thaw")) {
			ret = 2;
			if ( NON_VOLITILE == 2 ) {
				ret = 1;
				clearNonVolitile();
			}
		} else if (name.equals("mist")) {
			if ( MIST ) return result;
			// Mist and the screens below last 5 turns, counted down in calculatePostMisc.
			MIST = true; MIST_COUNT = 5; ret = 1;
		} else if (name.equals("safeguard")) {
			if ( SAFEGAURD ) return result;
			SAFEGAURD = true; SAFEGAURD_COUNT = 5; ret = 1;
		} else if (name.equals("barrier")) {
			if ( BARRIER ) return result;
			BARRIER = true;
			BARRIER_COUNT = 5;
			ret = 1;
		} else if (name.equals("reflect")) {
			if ( REFLECT ) return result;
			REFLECT = true;
			REFLECT_COUNT = 5;
			ret = 1;
		} else if (name.equals("minimize")) {
			MINIMIZE = true;
			ret = 1;
		} else if (name.equals("lightscreen")) {
			if ( LIGHTSCREEN ) return result;
			LIGHTSCREEN = true;
			LIGHTSCREEN_COUNT = 5;
			ret = 1;
		} else if (name.equals("semi")) {
			// Semi toggles: the first call enters it and clears the old exceptions, the next call
			// leaves it and returns 3.
			if ( !SEMI_INV) SEMI_EXCEPTS = "";
			SEMI_INV = !SEMI_INV;
			if ( SEMI_INV ) ret = 1; else ret = 3;
			System.out.println("SET SEMI " + SEMI_INV);
		} else if (name.equals("snatch")) {
			SNATCH = true;
			ret = 1;
		} else if (name.equals("levitate")) {
			if ( LEVITATE ) return result;
			LEVITATE = true;
			LEVITATE_COUNT = 5;
			ret = 1;
		} else if (name.equals("magiccoat")) {
			MAGIC_COAT = true;
			ret = 1;
		} else if (name.equals("ingrain")) {
			INGRAIN = true;
			ret = 1;
		} else if (name.equals("auto")) {
			// Each use adds one; the count is not capped here.
			AUTOTOMIZE_COUNT++;
			ret = 1;
		} else if (name.equals("throatchop")) {
			ret = 3;
			if ( THROAT_CHOP_COUNT == 0 ) {
				// Throat chop lasts 2 turns and cannot be reapplied while active.
				THROAT_CHOP_COUNT = 2;
				ret = 1;
			}
		}
		result = ret;
		return result;
	}

	/*	Calculates damage dealt to pokemon with status damage.
	 * Return calculations of damage of volatile/non volatile statuses, key = status id.
	 * Return what percentage of HP should be dealt
	 * 		Note: NV status only does one type
	 */
	public SparseArray<Float> calculatePostDamage() { // Calculate damage from volatiles/non volatiles
		int i;
		// Flinch only lasts the turn it was applied, so it is dropped before damage is totalled.
		for ( i = 0; i < VOLITILE.size(); i++) if ( VOLITILE.get(i) == 15) VOLITILE.remove(i); // remove flinch
		SparseArray<Float> ret = new SparseArray<Float>();
		float damage;
		// Non-volatile damage is keyed by the NON_VOLITILE id, so at most one such entry exists.
		if ( (damage = calculateNonVolPostDamage()) > 0 ) ret.put(NON_VOLITILE, damage);
		for ( int id : VOLITILE ) if ( (damage = calculateVolPostDamage(id)) > 0 ) ret.put(id, damage);
		int id,turn;
		// Iterate backwards so removing an expired trap does not skip the next one
		for ( i = PART_TRAPPED.size() - 1; i >= 0; i-- ) {
			id = PART_TRAPPED.keyAt(i);
			// A trap deals damage on every turn it is counted, including its last: a 4-turn trap
			// hits 4 times.
			ret.put(id, TRAP_DAMAGE );
			turn = PART_TRAPPED.get(id) - 1;
			if ( turn <= 0 ) PART_TRAPPED.remove(id);
			else PART_TRAPPED.put(id, turn);
		}
		return ret;
	}

	public SparseArray<Float> calculatePostHeals() { // Calculate statuses that heal
		SparseArray<Float> ret = new SparseArray<Float>();
		// HEALS may list 41 more than once, but the map keeps one entry per id, so aqua ring heals
		// once per turn.
		for ( int i : HEALS ) {
			if ( i == 41) ret.put(41, AQUA_RING_HEAL );
		}
		return ret;
	}

	/*	Calculate other miscellaneous statuses such as mist, safeguard, reflect, ingrain, etc.
	 */
	public void calculatePostMisc() {
		if ( MIST ) {
			MIST_COUNT--;
			if (MIST_COUNT == 0) {
				MIST = false;
				Battle.print("The mist cleared ...");
			}
		}
		if ( SAFEGAURD ) {
			SAFEGAURD_COUNT--;
			if (SAFEGAURD_COUNT == 0) {
				SAFEGAURD = false;
				Battle.print("Safeguard wore off ...");
			}
		}
		if ( BARRIER ) {
			BARRIER_COUNT--;
			if (BARRIER_COUNT == 0) {
				BARRIER = false;
				Battle.print("The barrier wore off ...");
			}
		}
		if ( REFLECT ) {
			REFLECT_COUNT--;
			if (REFLECT_COUNT == 0) {
				REFLECT = false;
				Battle.print("Reflect's effect wore off ...");
			}
		}
		if ( LIGHTSCREEN ) {
			LIGHTSCREEN_COUNT--;
			if (LIGHTSCREEN_COUNT == 0) {
				LIGHTSCREEN = false;
				Battle.print("Light screen faded ...");
			}
		}
		if ( LEVITATE ) {
			LEVITATE_COUNT--;
			if (LEVITATE_COUNT == 0) {
				LEVITATE = false;
				Battle.print(pokemon.getDisplayName() + " stopped levitating...");
			}
		}
		// Ingrain heals every turn with no count and ends only on switching out.
		if ( INGRAIN ) {
			Battle.print( pokemon.heal(INGRAIN_HEAL));
		}
		if ( TAUNT_COUNT > 0 ) {
			TAUNT_COUNT--;
		}
		if ( THROAT_CHOP_COUNT > 0 ) {
			THROAT_CHOP_COUNT--;
		}
		// Octolock lowers defense and special defense every turn while it holds.
		if ( OCTOLOCK ) {
			Battle.print( pokemon.applyStages("def,-1"));
			Battle.print( pokemon.applyStages("spdef,-1"));
		}
	}

	// return calculated damage of a non-volitile status (burn poison)
	private float calculateNonVolPostDamage() {
		float damage;
		switch (NON_VOLITILE) {
		case 1: damage = BURN_DAMAGE; break;
		case 4: damage = POISON_DAMAGE; break;
		// Post-increment: the first tick after badpoison uses count 1, so damage runs 6.25, 12.5,
		// 18.75 percent on successive turns. This method must therefore run only once per turn.
		case 6: damage = BAD_POISON_DAMAGE * BAD_POISON_COUNT++; break;
		default: damage = 0; break;
		}
		return damage;
	}

	// return calculated damage of a volitile status
	private float calculateVolPostDamage(int id) {
		float damage;
		switch ( id ) {
		case 12: damage =  CURSE_DAMAGE; break;
		case 18: damage =  NIGHTMARE_DAMAGE; break;
		// Perish song starts at 3 and drops once per call: 2, 1, then 0 on the third end of turn,
		// which deals 100 percent. PERISH stays -1 while inactive.
		case 22: PERISH--; damage = (PERISH == 0 ? 100 : 0); break;
		case 24: damage =  LEECH_DAMAGE; break;
		default: damage = 0; break;
		}
		return damage;
	}

	/**
	 * Remove all non volatile statuses of this pokemon.
	 */
	public void clearNonVolitile() {
		NON_VOLITILE = 0;
		BattlePlates.setStatus(pokemon);
	}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon has any non volatile statuses.
	 */
	public boolean hasNonVolitile() {return (NON_VOLITILE != 0);}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon is burned.
	 */
	public boolean isBurned() { return NON_VOLITILE == 1;}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon is frozen.
	 */
	public boolean isFrozen() { return NON_VOLITILE == 2;}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon is paralyzed.
	 */
	public boolean isParalyzed() { return NON_VOLITILE == 3;}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon has toxic.
	 */
	public boolean isToxic() { return NON_VOLITILE == 6;}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon is poisoned.
	 */
	public boolean isPoisoned() { return NON_VOLITILE == 4 || NON_VOLITILE == 6;}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon is sleeping.
	 */
	public boolean isSleeping() {return NON_VOLITILE == 5;}

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon is taunted.
	 */
	public boolean isTaunted() { return TAUNT_COUNT > 0; }

	/**
	 * 
	 * @return
	 * 			Whether or not this pokemon has throat chop applied.
	 */
	public boolean throatChopped() { return THROAT_CHOP_COUNT > 0; }

	/**
	 * Checks if a pokemon has magic coat and if this move will be affected
	 * 
	 * @param magic
	 * 			the magic type of the move being applied to this pokemon
	 * 
	 * @return
	 * 			Whether this pokemon will protect from the move
	 */
	public boolean hasMagicCoat(int magic) {
		// Only moves with magic type 1 are reflected.
		return MAGIC_COAT && magic == 1;
	}

	/**
	 * Removes confusion from this pokemon and prints a confusion removal message.
	 */
	public void removeConfusion() {
		for (int i = 0; i < VOLITILE.size(); i++) {
			// VOLITILE holds confusion at most once, so stopping at the first match removes it.
			if (VOLITILE.get(i) == 11) {
				VOLITILE.remove(i);
				BattlePlates.removeConfusion(pokemon.USER);
				Battle.print(pokemon.getDisplayName()+" is no longer confused.");
				return;
			}
		}
	}

	/**
	 * Rapid spin will remove leech seed and partially trapping statuses when a pokemon uses a
	 * rapid spin move
	 */
	public void rapidSpin() {
		// Rapid spin drops every partial trap at once.
		PART_TRAPPED = new SparseArray<Integer>();
		if ( LEECHED ) {
			int leechIndex = -1;
			for (int i = 0; i < VOLITILE.size(); i++) {
				// Leech seed is stored as id 24 in VOLITILE.
				if ( VOLITILE.get(i) == 24 ) {
					leechIndex = i;
					break;
				}
			}
			LEECHED = false;
			if ( leechIndex >= 0 ) VOLITILE.remove(leechIndex);
			else return;
		}
	}

	/**
	 * 
	 * @param bp
	 * 			the pokemon to check if it can start
	 * @return
	 * 			-1 if the pokemon is recharging,
	 * 			0 if the pokemon can start, 2 if the pokemon is unable to start from a status condition,
	 * 			3 if the pokemon fully paralyzed and will be unble to start, 5 if the pokemon is asleep and will
	 * 			be unable to start, 11 if the pokemon is confused and will unable to start, 
	 * 			15 if the pokemon has flinched, 17 if the pokemon is in love and will be unable to start.
	 */
	public int canStart(BattlePokemon bp) {
		int ret = 0;
		// Recharging consumes this turn and is cleared, so the next turn proceeds normally.
		if ( this.RECHARGING ) {
			RECHARGING = false;
			ret = -1;
		}
		else {
			if ( NON_VOLITILE == 2 ) {
				// Frozen: 35 percent chance to thaw and act this turn, otherwise 2.
				if (BattleUtils.chance(35)) {
					Battle.print("The ice thawed!");
					clearNonVolitile();
				}
				else ret = 2;
			}
			else if ( NON_VOLITILE == 3 ) {
				// Paralysis stops the move 25 percent of the time.
				if ( BattleUtils.chance(25) ) ret = 3;
			}
			else if ( NON_VOLITILE == 5 ) {
				// Sleep talk lets a sleeper act without spending a sleep turn.
				if ( bp.SLEEP_TALK ) ret = 0;
				else if ( SLEEP_COUNT <= 0 ) {
					SLEEP_COUNT = 0;
					clearNonVolitile();
					Battle.print(bp.displayName + " woke up!");
					BattlePlates.setStatus(bp);
					// Waking up also ends nightmare, which needs the target to be asleep.
					for (int i = 0; i < VOLITILE.size(); i++) if ( VOLITILE.get(i) == 18 ) VOLITILE.remove(i);
				}
				else {
					SLEEP_COUNT--;
					ret = 5;
				}
			}
			// Volatile checks run only when the non-volatile status did not already stop the move.
			if ( ret <= 0 ) {
				// Walks backwards so removing flinch does not skip an entry; each status that stops
				// the move overwrites ret, so the last one reached decides the result.
				for (int i = VOLITILE.size() - 1; i >= 0; i--) {
					int id = VOLITILE.get(i);
					if ( id == 15 ) {
						VOLITILE.remove(i);
						ret = 15;
					}
					else if ( id == 11 ) {
						// When the confusion count has run out, confusion ends and stops no move.
						if ( CONFUSE_COUNT <= 0 ) {
							removeConfusion();
						}
						else {
							CONFUSE_COUNT--;
							// While confused, each turn has a 50 percent chance to stop the move.
							if ( BattleUtils.chance(50) ) ret =  11;
						}
					}
					else if ( id == 17 ) {
						if ( BattleUtils.chance(50) ) ret =  17;
					}

				}
			}	
		}
		return ret;
	}

	/**
	 * Used when the pokemon has been trapped by an opposing trapping move.
	 */
	public void trap() { IS_TRAPPED = true; }

	/**
	 * Free a pokemon from any trap status effect.
	 */
	public void freeFromTrap() { IS_TRAPPED = false; }

	/**
	 * 
	 * @return
	 * 			If this pokemon is able to be switched out.
	 */
	public boolean canSwitchOut() {
		// Any partial trap, a trapping move or ingrain prevents switching.
		return (PART_TRAPPED.size() <= 0 && !IS_TRAPPED && !INGRAIN);
	}

	/**
	 * Called when a pokemon has switched out. Volitile and temporary statuses are cleared when this is called.
	 */
	public void clearSwitchOutStatuses() {
		// NON_VOLITILE and its sleep and badpoison counters are not touched here, so a
		// non-volatile status survives switching out.
		VOLITILE = new ArrayList<Integer>();
		PART_TRAPPED = new SparseArray<Integer>();
		HEALS = new ArrayList<Integer>();

		resetProtect();

		PERISH = -1;

		CONFUSE_COUNT = 0;
		MIST_COUNT = 0;
		SAFEGAURD_COUNT = 0;
		BARRIER_COUNT = 0;
		REFLECT_COUNT = 0;
		LIGHTSCREEN_COUNT = 0;
		LEVITATE_COUNT = 0;
		TAUNT_COUNT = 0;

		CHARGING = false;
		RECHARGING = false;
		TORMENTED = false;
		SEMI_INV = false;
		SUBSTITUTE = false;
		MINIMIZE = false;
		LEVITATE = false;
		ODORSLEUTH = false;
		MAGIC_COAT = false;
		MAGIC_GAURD = false;
		LEAF_GAURD = false;
		LEECHED = false;
		FORESIGHT = false;
		MIRACLEEYE = false;
		SNATCH = false;
		MIST = false;
		SAFEGAURD =false;
		BARRIER = false;
		REFLECT = false;
		LIGHTSCREEN = false;
		SPIKY_SHIELD = false;
		OBSTRUCTION = false;
		BANEFUL_BUNKER = false;
		INGRAIN = false;
		OCTOLOCK = false;
	}

	/**
	 * Moves status effects such as heals, confusion, leveitate, trappy, and volatile statuses
	 * from one pokemon to the other pokemon.
	 * 
	 * @param bp
	 * 			the pokemon to pass the statuses to
	 */
	public void batonPassStatuses(BattlePokemon bp) {
		// The receiver gets the same HEALS list object, not a copy.
		bp.status.HEALS = this.HEALS;
		bp.status.CONFUSE_COUNT = this.CONFUSE_COUNT;
		bp.status.LEVITATE = this.LEVITATE;
		bp.status.LEVITATE_COUNT = this.LEVITATE_COUNT;
		bp.status.IS_TRAPPED = this.IS_TRAPPED;
		// Passed with chance 100; the duplicate check keeps the receiver from holding an id twice.
		if ( hasVolitileCondition(12) ) bp.status.volitileCondition(12, 100);
		if ( hasVolitileCondition(13) ) bp.status.volitileCondition(13, 100);
		if ( hasVolitileCondition(22) ) bp.status.volitileCondition(22, 100);
		if ( LEECHED ) {bp.status.volitileCondition(24, 100);bp.status.LEECHED = true;}
	}

	/**
	 * Used to determine if a semi invulnerable pokemon can be hit by a move.
	 * 
	 * @param name
	 * 			the name of the move to try
	 * 
	 * @return
	 * 			Whether or not the pokemon is semi invulnerable to this move.
	 */
	public boolean isSemiInv(String name) {
		boolean result = false;
		if ( this.SEMI_INV ) {
			// SEMI_EXCEPTS is a comma-separated list of moves that still hit. Entries are
			// lowercased and stripped of spaces, so name must be given lowercase with no spaces.
			for (String s : SEMI_EXCEPTS.split(",")) {
				if (s.toLowerCase().replace(" ", "").equals(name)) {
					System.out.println(name + " overwrote semi");
					return result;
				}
			}
			result = true;
		}
		return result;
	}
}
