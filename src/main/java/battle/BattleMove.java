/*
 * Represents one battle move. It parses a newline-separated text record of "key:value" lines into
 * fixed fields plus a list of extra effect lines, then resolves a use of the move by one combatant
 * against another. execute drives each use in order: gate checks, execPreExtras to set per-use
 * power, damage, accuracy, type and failure flags, then checkProtect, the accuracy and evasion
 * rolls, type effectiveness, weather and terrain modifiers and the damage formula, then execExtras
 * for after-hit effects, and finally resetThings. The upper-case fields are per-use scratch state
 * shared by these methods, so execPreExtras must run before the damage step reads them. Multi-hit
 * uses re-enter execute recursively, and several extras call execute on other moves, so one use
 * can nest others.
 */
package battle;

import dev.jalbetia.BattleActivity;

import java.util.ArrayList;

import model.Effectiveness;
import model.Types;
import static model.Types.*;

public class BattleMove
{
	/**
	 * Index of the last fixed line in a move record, so extras are read from index MIN_ATTR + 1 =
	 * 14 onward. It is static and is read by the static fails and failsExcept, so every move
	 * shares the same value.
	 */
	public static int MIN_ATTR = 13; //or wherever the extras start

	/**
	 * Values returned by parseCategory and compared against category; parseCategory gives -1 for
	 * any other text.
	 */
	public static final int PHYSICAL = 1;
	public static final int SPECIAL = 2;
	public static final int STATUS = 3;

	/**
	 * Static multiplier on POWER in execute, shared by every BattleMove instance; the
	 * "fusion_double" extra sets it to 2, which then doubles POWER for any later use of any move.
	 */
	public static int FUSION_DOUBLE = 1;

	/**
	 * Slot of this move in its owner's move list, compared against the owner's DISABLED_MOVE in
	 * execute.
	 */
	public int moveNum = 0;
	public String name = "", EXCEPTS = "";
	public int id = 0, type = 0, category = 0, pp = 0, maxpp = 0, oldpp = 0, power = 0, acc = 0;
	/**
	 * Integer flags from the record: protect != 0 lets checkProtect block the move, contact == 1
	 * triggers contact reactions, magic == 1 allows checkMagicCoat to reflect, snatch == 1 lets a
	 * snatching opponent take self-targeted effects, and mm is checked by the "move:last" extra.
	 */
	public int priority = 0, contact = 0, protect = 0, kr = 0, magic = 0, snatch = 0, mm = 0; 
	/**
	 * Set from a "to:" extra, or derived after parsing: 0 when power > 0, otherwise 1; a
	 * non-numeric "to" value becomes 6.
	 */
	public int to = -1; //Target platform
	/*
	 * 0 = Enemy
	 * 1 = Self
	 * 6 = Everyone
	 */
	public int turns = 1, bonusPower = 0, hitsLeft = 0, numHits = 0;
	/**
	 * Compared with 0 and 2 in execute, reducePP and the "future" extra; at 2, execute skips the
	 * can-attack check and reducePP leaves PP alone.
	 */
	public short IS_FUTURE_MOVE = 0;
	/**
	 * Flags derived by parseExtra from the extras: status lines set makesemi or applynonvol,
	 * "state" sleep lines set whilesleep or whileoppsleep, and haspower and hasweather record
	 * whether power or weather extras exist.
	 */
	public boolean makesemi = false, whilesleep = false, whileoppsleep = false, applynonvol = false, haspower = false, hasweather = false;
	/**
	 * Raw extra lines kept by parseExtra, iterated by execPreExtras, execExtras and missed; it is
	 * replaced by a new list on each parse.
	 */
	public ArrayList<String> extras;

	/**
	 * The upper-case fields below are per-use values; execPreExtras resets DAMAGE, POWER,
	 * ACCURACY, TYPE and BONUS_CRIT at the start of each use, and -1 means "not set by an extra,
	 * compute normally".
	 */
	public int DAMAGE = -1; //Randomized damage
	public int POWER = -1; //Power with updated bonuses
	public int TYPE = 1; //Move type with possible updates
	public int ACCURACY = -1; //Accuracy with bonus
	public float BONUS_CRIT = 1.0f; //Bonus to critical hits
	public float ATK = 0f; //POKEMON ONLY! Atk/Spatk stat of user
	public float DEF = 0f; //POKEMON ONLY! Def/Spdef stat of target
	public float EVASION = 0f; //POKEMON ONLY! Target's evasion
	/**
	 * One-shot priority override read and cleared by getPriority; the "next_turn:last" extra sets
	 * it to -10.
	 */
	public int TEMP_PRIORITY = 0; //Updating version of priority
	public boolean missed = false, superEffective = false, moveChanged = false;
	public String SECRET_POWER = null;
	public boolean HIT_AIR = false;
	/**
	 * Set by execPreExtras and parseExcept; execute treats any non-zero value as failure, and only
	 * the value 1 also calls user.moveFailed.
	 */
	public int FORCE_FAIL = 0; //0: Default, 1: Fail with msg, 2: Fail without msg
	/**
	 * Per-use switches: SKIP_DAMAGE skips the damage step, SKIP_EXTRAS ends the use like a
	 * failure, SKIP_PROTECT bypasses checkProtect, OVERRIDE_EFF keeps the computed EFF from being
	 * replaced by the default type chart, and OVERRIDE_SEMI lets the move hit a semi-invulnerable
	 * target.
	 */
	public boolean SKIP_DAMAGE = false, SKIP_EXTRAS = false, SKIP_PROTECT = false,
			OVERRIDE_EFF = false, OVERRIDE_SEMI = false;
	/**
	 * Set by a "fail:true" extra in parseExtra; execute then only logs a debug line and does
	 * nothing else.
	 */
	public boolean PERM_FAIL = false; //Can never be executed
	public boolean FREEZE_DRY = false;
	public int SECRET_POWER_CHANCE = 30;
	public int WISH_HEAL = 0;

	/**
	 * Original record text; parseMoveInfo does not overwrite it, so resetThings can re-parse it to
	 * restore this move after a temporary replacement.
	 */
	public String moveInfo = "";
	/**
	 * Value of a "start:" extra, handed to the user through setStartEffect.
	 */
	public String START = "";

	public BattleMove() {}

	/**
	 * Keeps the raw record before parsing, so a later replaceMove can be undone from moveInfo.
	 */
	public BattleMove( String info )
	{
		moveInfo = info;
		parseMoveInfo( info );
	}

	/**
	 * Null input leaves every field untouched. Each line must hold a colon, otherwise
	 * split(":")[1] throws; only the text between the first and second colon is kept as the value.
	 */
	public void parseMoveInfo( String info )
	{
		if( info != null )
		{
			String[] s = info.split("\n");

			// Names are upper-cased here, which is why execExtras compares name against "REST".
			name = s[0].split(":")[1].toUpperCase();
			id = Integer.parseInt( s[1].split(":")[1] );
			type = parseType( s[2].split(":")[1] );
			category = parseCategory( s[3].split(":")[1] );
			// A re-parse, as done by replaceMove and resetThings, refills pp to the maximum, which
			// is why execute and resetThings save and restore oldpp around a temporary
			// replacement.
			maxpp = pp = Integer.parseInt( s[4].split(":")[1] );
			power = Integer.parseInt( s[5].split(":")[1] );
			acc = Integer.parseInt( s[6].split(":")[1] );
			priority = Integer.parseInt( s[7].split(":")[1] );
			contact = Integer.parseInt( s[8].split(":")[1] );
			protect = Integer.parseInt( s[9].split(":")[1] );
			kr = Integer.parseInt( s[10].split(":")[1] );
			magic = Integer.parseInt( s[11].split(":")[1] );
			snatch = Integer.parseInt( s[12].split(":")[1] );
			mm = Integer.parseInt( s[13].split(":")[1] );
			// Restores the shared static after any change, so fails and failsExcept read extras
			// from the same index.
			MIN_ATTR = 13;

			//Extras
			to = -1;
			// Flags derived from extras are cleared before the loop because this object is
			// re-parsed when moves are replaced; stale flags would otherwise carry over from the
			// previous move.
			HIT_AIR = PERM_FAIL = makesemi = whilesleep = whileoppsleep = applynonvol = haspower = hasweather = false;
			START = EXCEPTS = "";
			extras = new ArrayList<String>();
			// Only lines for which parseExtra returns true are kept; per its branches, those are
			// every line except "to:" lines and "hit:air".
			for( int z = MIN_ATTR + 1; z < s.length; z++ )
			{
				String x = s[z];
				if( parseExtra(x) )
					extras.add( x );
			}

			// A positive base power counts as having power even without a "power:" extra.
			haspower = haspower || power > 0;
			// Example: a record with power 0 and no "to" line targets the user (1), while power 40
			// targets the enemy (0).
			if( to == -1 ) //If no To declared, derive by type
				to = (power > 0) ? 0 : 1;

			System.out.println( "Generated move: " + name );
		}
	}
	public static boolean fails( String info )
	{
		if( info != null )
		{
			String[] s = info.split("\n");
			for( int z = MIN_ATTR + 1; z < s.length; z++ )
			{
				if( s[z].equals("fail:true") )
				{
					return( true );
				}
			}
			return( false );
		}
		return( true );
	}
	/**
	 * Reports whether a move is blocked: true if an extra reads "fail:true" after trimming,
	 * otherwise whether the record's name appears in the comma-separated except list. The text
	 * must be non-null.
	 */
	public static boolean failsExcept( String info, String except )
	{
		boolean ret = true;
		String[] s = info.split("\n");

		//Get Name info
		String name = s[0].split(":")[1];

		for( int z = MIN_ATTR + 1; z < s.length; z++ )
		{
			String title = s[z].split(":")[0].trim();
			String value = s[z].split(":")[1].trim();

			if( title.equals("fail") && value.equals("true") )
			{
				return( true );
			}
		}
		ret = failsExceptString( name, except );
		return( ret );
	}
	/**
	 * Case-insensitive exact match of a name against comma-separated entries, with no trimming.
	 * Example: name "Tackle" with except "growl,tackle" gives true, but "growl, tackle" gives
	 * false because the entry is " tackle".
	 */
	public static boolean failsExceptString( String name, String except )
	{
		boolean ret = false;
		String s = name.toLowerCase();
		for( String e : except.toLowerCase().split(",") )
		{
			if( e.toLowerCase().equals( s ) )
			{
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns whether the line should be stored in extras; it also applies the side effects of
	 * "to", "hit:air", "fail", "except", "status" and "state" lines. The second if-chain runs for
	 * every line, so "power", "weather" and "start" lines both fall into the final else above and
	 * set their flag here.
	 */
	public boolean parseExtra( String x )
	{
		boolean ret = false;
		// Extra lines without a colon throw here, so every extra must have a key and value.
		String title = x.split(":")[0].trim();
		String value = x.split(":")[1].trim();
		//Computes extras in info file
		if( title.equals("to") )
		{
			// Example: "to:1" sets 1; a non-numeric value such as "to:all" sets 6, which
			// execExtras treats as the spread case.
			if( BattleUtils.isInt(value) )
				to = Integer.parseInt(value);
			else
				to = 6; //TO: SPREAD!!!
		}
		else if( title.equals("hit") && value.equals("air") )
			HIT_AIR = true;
		else if( title.equals("fail") && value.equals("true") )
		{
			PERM_FAIL = true;
			ret = true;
		}
		else if( title.equals("except") )
		{
			ret = true;
			EXCEPTS = value;
		}
		else if( title.equals("status") )
		{
			ret = true;
			// A status value containing "semi" only marks makesemi; other values are scanned for
			// the six non-volatile names, and applynonvol is set only if the move does not target
			// the user. Because to is read here, a "to" line must come before the status line to
			// affect this check.
			if (!value.contains("semi")) //Exclude sb, sbm, sbc -- not rly status
			{
				String[] vols = new String[]{"burn", "freeze", "poison", "sleep", "para", "badpoison"};
				for (String vol : vols) //Check for nonvol
				{
					// contains() matches substrings, so "badpoison" is already caught by "poison";
					// the break stops at the first match.
					if (value.contains(vol))
					{
						//If moves targets user, don't apply nonvol
						if (to != 1)
							applynonvol = true;
						break;
					}
				}
			}
			else //is semi
				makesemi = true;
		}
		else if (title.equals("state") && value.contains("sleep"))
		{
			ret = true;
			// A sleep-state value containing "0" marks the opponent-asleep requirement; any other
			// sleep value marks the user-asleep one.
			if (value.contains("0"))
				whileoppsleep = true;
			else
				whilesleep = true;
		}
		else
			ret = true;
		// Runs for every extra regardless of the branch above, so these flags are set even for
		// lines also handled earlier.
		if (title.equals("power"))
			haspower = true;
		else if( title.equals("weather"))
			hasweather = true;
		else if( title.equals("start"))
			START = value;

		return( ret );
	}

	/**
	 * Re-parses this object as another move read from storage; this changes name, id, pp and
	 * extras in place but not moveInfo, so resetThings can restore it when moveChanged is set.
	 */
	public void replaceMove( int id )
	{
		parseMoveInfo( BattleUtils.readMove(BattleActivity.context, id) );
	}

	/**
	 * Hands this move's start effect to the user, then lets checkPursuitMove flag the opponent.
	 */
	public void setStartEffect( BattlePokemon user, BattlePokemon opp )
	{
		user.setStartEffect( START );
		checkPursuitMove( opp );
	}

	/**
	 * Sets opp.PURSUIT only for ids 580 and 571; a "power:pursuit" extra on the opponent's move
	 * then doubles its power, and resetThings clears the flag after each use.
	 */
	public void checkPursuitMove( BattlePokemon opp )
	{
		if( id == 580 || id == 571 )
		{
			opp.PURSUIT = true;
		}
	}

	/**
	 * A move stays usable at zero PP while the user is mid two-turn move (NEXT_TURN), locked into
	 * a multi-turn move (TURNS > 0), or when id is 0.
	 */
	public boolean hasPP( BattlePokemon bp )
	{
		return( pp > 0 || bp.NEXT_TURN || bp.TURNS > 0 || id == 0 );
	}

	/**
	 * Runs one use of this move. Most exit paths call resetEarly or resetThings to clear per-use
	 * state; the multi-hit branch calls execute again on this same object, so instance fields like
	 * hitsLeft and POWER carry across hits.
	 */
	public void execute( BattlePokemon user, BattlePokemon opp )
	{
		if (PERM_FAIL)
			Battle.debug("PERM FAIL");
		else
		{
			//Use team containing opponent pokemon too
			BattlePokemon target;
			// The target is the current combatant of the team opp belongs to, which can differ
			// from the opp object passed in.
			if (opp.USER)
				target = BattleEnvironment.USER_TEAM.current();
			else
				target = BattleEnvironment.OPP_TEAM.current();

			//Reset variables
			SKIP_EXTRAS = false;
			// These flags are cleared at the start of every use because earlier uses and extras
			// leave them set.
			OVERRIDE_EFF = false;
			SKIP_DAMAGE = false;
			FORCE_FAIL = 0;
			TYPE = type;
			user.WILL_USE = -1;
			user.SKIP_OPP_ANIM = false;

			//Info move: replace it with an actual useable move
			if( id == 347 )
			{
				oldpp = pp - 1;
				replaceMove( BattleEnvironment.getNaturePowerMove() );
				moveChanged = true;
			}

			// The usage line is printed here only for a replaced move, naming the move actually
			// used.
			if (moveChanged && id != 0)
				Battle.print(user.getDisplayName() + " used " + name + ".");

			// Gate checks run before any PP is spent, so a disabled, sound-blocked or
			// terrain-blocked move costs no PP.
			if( moveNum == user.DISABLED_MOVE && user.DISABLED_COUNT >= 1 )
			{
				resetEarly( user, target );
				Battle.print( "But that move is disabled." );
				user.CONSECUTIVE_HITS = 0;
			}
			else if( user.status.throatChopped() && BattleUtils.isSoundMove( id ) )
			{
				resetEarly( user, target );
				Battle.print( "But Throat Chop prevents you from using this sound move." );
				user.CONSECUTIVE_HITS = 0;
			}
			else if( BattleEnvironment.psychicTerrain() && to == 0 && priority > 0 )
			{
				resetEarly( user, target );
				Battle.print( "Psychic Terrain prevents " + target.getDisplayName() + " from being hit by priority moves." );
				user.CONSECUTIVE_HITS = 0;
			}
			else
			{
				// A non-null string from canAttack is the reason the user cannot act.
				String canAttack = user.canAttack(id);

				// Because && binds tighter than ||, id 0 always takes this branch; otherwise it
				// needs no multi-hit in progress, a non-null reason, and IS_FUTURE_MOVE other than
				// 2. Ongoing hits and future-move executions therefore skip the canAttack check.
				if( hitsLeft == 0 && canAttack != null && IS_FUTURE_MOVE != 2 || id == 0 ) //Can't attack this turn
				{
					resetEarly( user, target );
					Battle.print( canAttack );
					user.NEXT_TURN = false;
					user.PREPARE = false;
					user.SKIP_OPP_ANIM = true;
					user.CONSECUTIVE_HITS = 0;
					missed = true;
				}
				else //Can actually attack
				{
					// PP is spent before execPreExtras and the protect and accuracy checks, so
					// blocked or missed uses still cost PP; the "power:pp" extra therefore sees
					// the already reduced value.
					reducePP(user, 1); //Reduce PP by 1
					missed = false;
					superEffective = false;

					//Get Atk/Def/Evasion
					ATK = (category == PHYSICAL) ? Math.round((user.status.isBurned() ? user.getAtk() * 0.5f : user.getAtk())) : user.getSpatk();
					// Status-category moves also take the special branch for ATK. Physical ATK is
					// halved and rounded when the user is burned: 101 becomes round(50.5) = 51.
					DEF = (category == PHYSICAL) ? target.getDef() : target.getSpdef();
					EVASION = target.getEvasion();

					//Execute Extras before damage
					execPreExtras( user, target );
					// Cleared after execPreExtras so the "doubles,failed" check inside it still
					// sees the previous result.
					user.PREVIOUS_MOVE_FAILED = false; //Above will check whether move failed or not
					String protect; //Will be null if can't protect against

					//Opp using Protect?
					if ((protect = checkProtect(user, target)) != null)
					{
						// A protect block also runs missed, which sets missed = true and may apply
						// crash damage.
						resetEarly(user, target);
						Battle.print(protect);
						Battle.print(missed(user));
						user.CONSECUTIVE_HITS = 0;
						user.SKIP_OPP_ANIM = true;
					}
					else if (FORCE_FAIL != 0 || SKIP_EXTRAS)
					{
						// FORCE_FAIL 2 means the extra printed its own message, so only 1 triggers
						// the generic failure message.
						if (FORCE_FAIL == 1)
							user.moveFailed();
						resetEarly(user, target);
						user.CONSECUTIVE_HITS = 0;
						user.SKIP_OPP_ANIM = true;
						missed = true;
					}
					else
					{
						//Damage skipped this turn
						if( SKIP_DAMAGE )
							user.SKIP_OPP_ANIM = true;
						else
						{
							// A semi-invulnerable target dodges anything aimed at the enemy or
							// carrying power, unless an extra set OVERRIDE_SEMI.
							if( target.status.isSemiInv(name) && !OVERRIDE_SEMI && ( to == 0 || power > 0 || POWER > 0 ) )
							{
								Battle.print(user.getDisplayName() + " missed!");
								resetEarly( user, target );
								user.SKIP_TURN = false;
								user.NEXT_TURN = false;
								user.SKIP_OPP_ANIM = true;
								user.CONSECUTIVE_HITS = 0;
								missed = true;
								return;
							}
							else if( !user.NO_MISS && acc != 0 && 
									!BattleUtils.chanceFloat( (ACCURACY == -1 ? user.getAcc() * acc : ACCURACY) / 100f )
									&& hitsLeft == 0 ) //If misses
							{
								// The hit chance is ACCURACY when an extra set it, else
								// user.getAcc() * acc, divided by 100; with getAcc 1.0 and acc 90
								// that is 0.9. acc 0 skips the roll, and later hits of a multi-hit
								// use skip it because hitsLeft is non-zero.
								Battle.print(user.getDisplayName() + " missed!");
								resetEarly( user, target );
								String s;
								if ((s = missed(user)) != null)
									Battle.print(s);
								user.SKIP_TURN = false;
								user.NEXT_TURN = false;
								user.SKIP_OPP_ANIM = true;
								user.CONSECUTIVE_HITS = 0;
								return;
							}

							else if( !user.NO_MISS && acc != 0 && BattleUtils.chanceFloat( EVASION ) ) //If miss through evasion
							{
								// The evasion roll uses EVASION directly as a probability, so a
								// value of 0, as set by "ignore:def,evasion", never dodges.
								Battle.print(target.getDisplayName() + " dodged the attack!");
								resetEarly( user, target );
								user.SKIP_OPP_ANIM = true;
								user.CONSECUTIVE_HITS = 0;
								missed = true;
								return;
							}

							else if( user.NO_MISS )
								user.NO_MISS = false; //Miss disabled after one attack
						}

						//Check plasmafist
						if (BattleEnvironment.PLASMA_FISTS && TYPE == NORMAL)
						{
							// Conversion happens before effectiveness is computed, so the new type
							// drives the type chart and the weather modifiers.
							Battle.print("Plasma Fists changed this move's type to " + Types.getType(ELECTRIC));
							TYPE = ELECTRIC;
						}

						//Effectiveness check
						float EFF = 1.0f, thirdEff;
						//Third type
						if(target.getThirdType() > 0)
							thirdEff = Effectiveness.getModifier(TYPE, target.getThirdType());
						else
							thirdEff = 1;

						//Foresight
						if( target.isGhostType() && target.status.ODORSLEUTH && ( TYPE == NORMAL || TYPE == FIGHTING ) )
							OVERRIDE_EFF = true;

						//Grounding for Ground moves
						if (TYPE == GROUND && !target.isGrounded() && !OVERRIDE_EFF)
						{
							// Any non-grounded target turns off the default chart for Ground
							// moves; the multiplier is 0 only when Gravity is off and the target
							// has not been grounded by an extra.
							OVERRIDE_EFF = true;
							// The "immune:ground,-1" extra in execExtras sets target.GROUNDED,
							// which lifts this immunity on later uses.
							if (!BattleEnvironment.GRAVITY && !target.GROUNDED)
								EFF = 0f;
						}

						//Flying Press
						if( id == 185 )
						{
							// For id 185 effectiveness is the product of the Fighting and Flying
							// charts: against a target with a ×2 and a ×0.5 result, EFF = 1.
							OVERRIDE_EFF = true;
							EFF = Effectiveness.getDualModifier( FIGHTING, target.getTypeA(), target.getTypeB() );
							EFF *= Effectiveness.getDualModifier( FLYING, target.getTypeA(), target.getTypeB() );
						}

						//Electrify/Ion Deluge
						if ((user.ELECTRIFY) || (user.ION_DELUGE && TYPE == NORMAL)) {
							// Electrify converts every type, Ion Deluge only Normal; resetThings
							// returns TYPE to the base type after the use.
							Battle.print(user.getDisplayName() + "'s move is now ELECTRIC type!");
							TYPE = ELECTRIC;

							// When converted, id 185 recomputes effectiveness as Electric times
							// Flying instead of Fighting times Flying.
							if (user.ELECTRIFY) //Electrify, use electric and flying type if applicable
							{
								//Flying Press
								if (id == 185)
								{
									OVERRIDE_EFF = true;
									EFF = Effectiveness.getDualModifier(TYPE, target.getTypeA(), target.getTypeB());
									EFF *= Effectiveness.getDualModifier(FLYING, target.getTypeA(), target.getTypeB());
								}
							}
						}

						//Freeze+Dry
						if( FREEZE_DRY && target.isWaterType() )
						{
							// Against Water targets the multiplier is fixed at 2, or 4 when the
							// target is also Flying, ignoring the target's other types.
							OVERRIDE_EFF = true;
							EFF = 2.0f;
							if( target.isFlyingType() )
								EFF = 4.0f;
						}

						//Update Eff for grounded pokemon
						if( target.isGrounded() && target.isFlyingType() && TYPE == GROUND )
						{
							// A grounded Flying target is charted against its other type only,
							// multiplied by the third-type factor.
							OVERRIDE_EFF = true;
							if( target.getTypeA() == FLYING )
								EFF = Effectiveness.getModifier( TYPE, target.getTypeB() ) * thirdEff;
							else
								EFF = Effectiveness.getModifier( TYPE, target.getTypeA() ) * thirdEff;
						}

						//Check roosted
						if( target.ROOSTED && target.isFlyingType() )
						{
							// Roost treats every Flying slot as Normal for this calculation,
							// including the third type, which is recomputed.
							OVERRIDE_EFF = true;

							int a, b, c;
							// Example: a target typed Flying and Fire is charted as Normal and
							// Fire.
							a = ( target.getTypeA() == FLYING ) ? NORMAL : target.getTypeA();
							b = ( target.getTypeB() == FLYING ) ? NORMAL : target.getTypeB();
							c = ( target.getThirdType() == FLYING ) ? NORMAL : target.getThirdType();

							// A third type of 0 or less means none, giving a factor of 1.
							if(c > 0)
								thirdEff = Effectiveness.getModifier(TYPE, c);
							else
								thirdEff = 1;
							// When several of the blocks above apply, the last one to assign EFF
							// wins, since each overwrites it.
							EFF = Effectiveness.getDualModifier( TYPE, a, b ) * thirdEff;
						}

						//Check other conditions
						if( !OVERRIDE_EFF )
							EFF = Effectiveness.getDualModifier( TYPE, target.getTypeA(), target.getTypeB() ) * thirdEff;

						// Tar Shot doubles effectiveness for Fire after all the chart logic,
						// including overridden values.
						if( target.TAR_SHOT && TYPE == FIRE )
							EFF *= 2;

						//Calculate STAB
						float STAB = ( user.getTypeA() == TYPE || user.getTypeB() == TYPE || user.getThirdType() == TYPE ) ? 1.5f : 1.0f;

						//Compute damage
						float RAND = BattleUtils.random( 85, 100 ) / 100.0f;

						//Critical Hit Chance
						float CRIT = 1.0f;
						// NO_CRIT_COUNT > 0 blocks crits; otherwise the chance is getCrit() scaled
						// by BONUS_CRIT from a "crit:" extra. A crit multiplies POWER by 1.5 on
						// the next line, and FUSION_DOUBLE multiplies after rounding: power 80
						// with a crit and FUSION_DOUBLE 2 gives 120 × 2 = 240.
						if( user.NO_CRIT_COUNT <= 0 && BattleUtils.chanceFloat( user.getCrit() * BONUS_CRIT ) )
							CRIT = 1.5f;

						//Apply crit and fusion bonus to power
						POWER = Math.round( ( POWER == -1 ? power : POWER ) * CRIT ) * FUSION_DOUBLE;

						//Mud Sport 1/3
						if( BattleEnvironment.MUD_SPORT && TYPE == ELECTRIC && POWER > 1 )
						{
							// Sport, rain and sun modifiers only act when POWER > 1, so
							// fixed-damage moves that set POWER to 1 are unchanged.
							Battle.print( Types.getType( TYPE ) + " is weakened...");
							// Example: POWER 90 becomes round(2 × 30) = 60.
							POWER = Math.round( 2 * ( POWER / 3f ) );
						}

						//Water Sport 1/3
						if( BattleEnvironment.WATER_SPORT && TYPE == FIRE && POWER > 1 )
						{
							Battle.print( Types.getType( TYPE ) + " is weakened...");
							POWER = Math.round( 2 * ( POWER / 3f ) );
						}

						//Weather
						if (BattleEnvironment.isRaining())
						{
							// In rain Fire is halved (90 becomes 45) and Water multiplied by 1.5
							// (90 becomes 135); the sun branch swaps the two types.
							if (TYPE == FIRE && POWER > 1)
							{
								Battle.print(Types.getType(TYPE) + " is weakened from the rain ...");
								POWER = Math.round(POWER / 2f);
							}
							else if (TYPE == WATER && POWER > 1)
							{
								Battle.print(Types.getType(TYPE) + " is stronger from the rain!");
								POWER = Math.round(POWER * 1.5f);
							}
						}
						else if (BattleEnvironment.isSunny())
						{
							if (TYPE == WATER && POWER > 1)
							{
								Battle.print(Types.getType(TYPE) + " is weakened from the sun ...");
								POWER = Math.round(POWER / 2f);
							}
							else if (TYPE == FIRE && POWER > 1)
							{
								Battle.print(Types.getType(TYPE) + " is stronger from the sun!");
								POWER = Math.round(POWER * 1.5f);
							}
						}

						//Miracle Eye, Foresight
						if( target.status.MIRACLEEYE && target.isDarkType() && type == PSYCHIC )
						{
							// These checks read the base type field rather than TYPE and set EFF
							// to 1 after all earlier adjustments, including Tar Shot.
							EFF = 1;
							Battle.print( "Miracle Eye enables Dark Pokemon to be hit by Psychic!" );
						}
						else if( target.status.FORESIGHT && target.isGhostType() && (type == NORMAL || type == FIGHTING) )
						{
							EFF = 1;
							Battle.print("Foresight can hit Ghost Pokemon!");
						}
						//Hits flying Pokemon normally
						else if( HIT_AIR && target.isFlyingType() )
							EFF = 1;

						//Calculate damage if not done before
						DAMAGE = ( DAMAGE == -1 ) ? Math.round(
								( (   ( 2 * user.level / 5.0f + 2 ) * ATK * POWER / DEF ) / 50.0f + 2 )
								*EFF*STAB*RAND 
								) : DAMAGE;

						// The formula only runs when no extra has fixed DAMAGE. Example: level 50
						// gives 2·50/5+2 = 22; with ATK 100, POWER 80, DEF 100 that is 1760/50 + 2
						// = 37.2; times EFF 2, STAB 1.5, RAND 0.9 gives round(100.44) = 100.
						String terrain;
						// execTerrain adjusts POWER and DAMAGE for terrain and sets the Secret
						// Power effect; a non-null result would end the use early.
						if ((terrain = execTerrain(user)) != null)
						{
							Battle.print(terrain);
							resetEarly( user, target );
							return;
						}

						// On the releasing turn damage becomes twice the stored total: 40 stored
						// deals 80. POWER 1 and EFF 1 let it through the damage branch with no
						// effectiveness message.
						if( user.BIDE && user.TURNS == 1 )
						{
							//Release stored Bide damage
							SKIP_DAMAGE = false;
							POWER = 1;
							EFF = 1;
							DAMAGE = user.STORED_DAMAGE * 2;
							user.STORED_DAMAGE = 0;
							Battle.print( user.getDisplayName() + " unleashed energy!" );
						}
						//Attack with damage
						if( POWER > 0 && !SKIP_DAMAGE && target.isAlive() )
						{
							// A zero multiplier ends the use here, so execExtras never runs for a
							// fully resisted damaging move.
							if( EFF == 0f )
							{
								Battle.print("It doesn't affect " + target.getDisplayName() + "...");
								user.SKIP_OPP_ANIM = true;
								resetEarly( user, target );
								user.CONSECUTIVE_HITS = 0;
								missed = true;
								return; //nothing uses further things if missed status is active
							}

							// Only one effectiveness message is printed, with any crit message
							// before it.
							if( EFF > 1.0f )
							{
								if( CRIT > 1.0f )
									Battle.print("Critical hit!");
								Battle.print("It's super effective!");
								superEffective = true;
							}
							else if( EFF < 1.0f )
							{
								if( CRIT > 1.0f )
									Battle.print("Critical hit!");
								Battle.print("It's not very effective...");
							}
							else if( CRIT > 1.0f )
								Battle.print("Critical hit!");

							// Physical hits set both flags; special hits set only WAS_HIT, which
							// later feeds "except:hit" and "ifhit" checks on the target's own
							// move.
							if (category == PHYSICAL)
								target.PHYSICALLY_HIT = target.WAS_HIT = true;
							else if (category != STATUS) //If not physical or status, still counts as hit
								target.WAS_HIT = true;

							// A Charge-style flag doubles final damage for Electric moves, checked
							// against the base type.
							if( user.NEXT_ELECTRIC && type == ELECTRIC )
								DAMAGE *= 2;

							//Update stats from rage
							if( target.RAGE )
							{
								target.boostAtk( 1 );
								Battle.print( target.getDisplayName() + "'s rage increased!" );
							}

							//Update damage from bide
							if( target.BIDE )
								target.STORED_DAMAGE += DAMAGE;

							//Apply damage to the target
							Battle.print (target.hit( DAMAGE ));

							// Rage and Bide accounting happens before target.hit so that the
							// stored total includes this hit.
							target.execStartEffect( user, this );
							// Destiny Bond only triggers for moves used directly (IS_FUTURE_MOVE
							// 0); the message names the target's move at its CURRENT_MOVE index.
							if( !target.isAlive() )
							{
								//Check for Destiny Bond
								if( target.DESTINY_BOND && IS_FUTURE_MOVE == 0 )
								{
									user.hit( user.health ); //Kill user, add msg
									Battle.print( target.moves.get( target.CURRENT_MOVE ).name + " took down " + user.getDisplayName() + "!");
								}
								//Check for Grudge
								else if( target.GRUDGE )
								{
									// Grudge empties this move's PP, the move that made the
									// knockout.
									pp = 0; //Removes all PP of that move
									Battle.print( target.getDisplayName() + "'s " + 
											target.moves.get( target.CURRENT_MOVE ).name +
											" removed all PP from " + name + "!");
								}
							}

						}
						else
						{
							//If effectiveness was really 0
							if( EFF == 0f && to == 0 && target.isAlive() )
							{
								// A zero multiplier on an enemy-targeted move without damage also
								// ends the use before extras run.
								Battle.print( "It doesn't affect " + target.getDisplayName() + "...");
								resetEarly( user, target );
								user.CONSECUTIVE_HITS = 0;
								user.SKIP_OPP_ANIM = true;
								return; //nothing uses further things if missed status is active
							}
							else
							{
								// Damaging moves that dealt no damage, and status moves on self,
								// suppress the opponent's animation; status moves on the enemy
								// leave it on.
								if( category != STATUS )
									user.SKIP_OPP_ANIM = true;
								else if( category == STATUS && to == 1 ) //IS STATUS, APPLIES TO SELF
									user.SKIP_OPP_ANIM = true;
							}
						}

						// After-hit effects run once per hit; the "hits" extra inside only sets
						// hitsLeft when it is 0, so only the first hit starts the sequence.
						execExtras( user, target );

						//Bide ends after releasing its energy
						if( user.BIDE && user.TURNS == 1 )
						{
							// Bide ends here only after a turn that released its energy.
							user.BIDE = false;
						}

						// Multi-hit trace: "hits" sets hitsLeft to 3 on the first call, which
						// decrements to 2 and recurses; the second drops it to 1 and recurses; the
						// third drops it to 0, prints "Hit 3 times!" and clears numHits, so the
						// outer frames print nothing.
						hitsLeft--;
						if( hitsLeft > 0 && target.isAlive() )
							execute( user, target );

						if( numHits > 1 )
							Battle.print( "Hit " + ( numHits - hitsLeft ) + " times!" );
						// Both counters are zeroed so the next use starts a fresh sequence;
						// resetThings then clears the remaining per-use state.
						numHits = 0;
						hitsLeft = 0; //RESET HITS LEFT
						resetThings( user, target );
					}
				}
			}
		}
	}

	/**
	 * Used on every early exit: clears SKIP_PROTECT, the user's semi-invulnerable state and turn
	 * counter, then does the common cleanup.
	 */
	public void resetEarly( BattlePokemon user, BattlePokemon opp )
	{
		BattleStatus status = user.status;

		//Reset semi if failing
		SKIP_PROTECT = false;
		// Clearing SEMI_INV here keeps a failed two-turn move from leaving the user hidden.
		status.SEMI_INV = false;
		user.TURNS = 0;
		resetThings( user, opp );
	}

	/**
	 * Common cleanup at the end of each use; it runs on both success and early exit.
	 */
	public void resetThings( BattlePokemon user, BattlePokemon opp )
	{
		// A user under NO_FIRE takes damage after any Fire-typed use, including failed ones, based
		// on TYPE after conversions.
		if( user.NO_FIRE > 0 && TYPE == FIRE )
		{
			Battle.print( user.getDisplayName() + " hurt itself by using a fire move!" );
			user.tick( user.NO_FIRE );
		}

		//Turn types back to normal
		if( user.ELECTRIFY || user.ION_DELUGE )
		{
			// Only restores the type after Electrify or Ion Deluge; other changes to TYPE stay
			// until execPreExtras resets it.
			TYPE = type;
		}

		// PURSUIT on the opponent is cleared each use, so the flag set by checkPursuitMove only
		// affects the opponent's next move before this cleanup.
		OVERRIDE_SEMI = false;
		user.PHYSICALLY_HIT = false;
		opp.PURSUIT = false;
		// Reparses the original record and restores the saved PP, undoing the temporary
		// replacement made in execute.
		if( moveChanged )
		{
			parseMoveInfo( moveInfo );
			pp = oldpp;
			moveChanged = false;
		}
	}

	/**
	 * Returns the block message, or null when the move goes through. It only runs when the move is
	 * protectable, no extra set SKIP_PROTECT, and FORCE_FAIL is 0 or less.
	 */
	public String checkProtect( BattlePokemon user, BattlePokemon opp ) //Executes protect PERIOD
	{
		String ret = null;
		//Opp using Protect?
		if (protect != 0 && !SKIP_PROTECT && FORCE_FAIL <= 0)
		{
			// Category and priority come from the move at user.CURRENT_MOVE, and the local
			// priority hides the field of the same name.
			int cat = user.moves.get( user.CURRENT_MOVE ).category;
			boolean priority = ( user.moves.get( user.CURRENT_MOVE ).priority > 0 );

			// Contact reactions stack: each shield flag on a full protect applies its own effect
			// before the block message.
			if( opp.status.PROTECT )
			{
				//Spiky Shield
				if( opp.status.SPIKY_SHIELD && contact == 1 )
				{
					// Recoil is one eighth of the user's max health: 200 max gives 25.
					user.hit( Math.round( user.maxhealth / 8f ) );
					Battle.print( user.getDisplayName() + " took recoil damage from Spiky Shield." );
				}
				//Obstruction
				if( opp.status.OBSTRUCTION && contact == 1 )
				{
					Battle.print( user.applyStages( "def,-2" ) );
				}
				//Baneful Bunker
				if( opp.status.BANEFUL_BUNKER && contact == 1 )
				{
					int poisonResult = user.status.affect("poison,100");
					if (poisonResult == 1) {
						Battle.print(user.getDisplayName() + " was poisoned!");
					}
				}

				// Full protection blocks every protectable move; the other variants block only
				// priority moves, damaging moves, or status moves.
				ret = opp.getDisplayName() + " is protected!";
			}
			else if( opp.status.PROTECT_PRIORITY && priority )
				ret = opp.getDisplayName() + " is protected from priority moves!";
			else if( opp.status.PROTECT_NOT_STATUS && ( cat == PHYSICAL || cat == SPECIAL ) )
			{
				// The damaging-move shield also lowers the attacker's attack by two stages on
				// contact.
				if( contact == 1 )
					Battle.print( user.applyStages( "atk,-2") );
				ret = opp.getDisplayName() + " is protected from Physical and Special moves!";
			}
			else if( opp.status.PROTECT_STATUS && cat == STATUS )
				ret = opp.getDisplayName() + " is protected from Status moves!";
		}

		return( ret );
	}

	/**
	 * Adjusts this use for the active terrain after the base damage was computed; only one terrain
	 * branch runs. It is called only from the damage path of execute.
	 */
	public String execTerrain( BattlePokemon user )
	{
		//Grassy Terrain
		if( BattleEnvironment.grassyTerrain() )
		{
			// The Grass boost recomputes POWER from the base power field, replacing earlier
			// modifiers. Ids 136, 62 and 310 are halved instead.
			if( TYPE == GRASS )
			{
				POWER = Math.round( power * 1.5f );
				Battle.print( Types.getType(TYPE) + " moves are stronger from Grassy Terrain!" );
			}
			else if( id == 136 || id == 62 || id == 310 )
				POWER = Math.round( power * 0.5f );
		}
		else if( BattleEnvironment.electricTerrain() && user.isGrounded() )
		{
			if( id == 420 )
				user.moveFailed();
		}
		else if( BattleEnvironment.mistyTerrain() )
		{
			if( TYPE == DRAGON )
			{
				// Misty terrain halves an already computed Dragon damage value and sets POWER to
				// 1.
				DAMAGE = Math.round( DAMAGE * 0.5f );
				POWER = 1;
			}
			else if( id == 420 )
				user.moveFailed();
		}
		else if( BattleEnvironment.psychicTerrain() )
		{
			if( TYPE == PSYCHIC )
			{
				POWER = Math.round( power * 1.5f );
				Battle.print( Types.getType(TYPE) + " moves are stronger from Psychic Terrain!" );
			}
		}

		//Secret Power setup
		if( id == 452 )
			SECRET_POWER = BattleEnvironment.getSecretPowerEffect(SECRET_POWER_CHANCE);
		// The Secret Power effect string is applied after execExtras, to the opponent or to the
		// user when Magic Coat reflects it.
		return null;
	}

	/**
	 * Runs before protection and accuracy checks and may set FORCE_FAIL, SKIP_PROTECT, SKIP_DAMAGE
	 * or OVERRIDE flags. Each extra is lowercased before matching, unlike execExtras, so keys and
	 * values here must be written in lower case.
	 */
	public void execPreExtras( BattlePokemon user, BattlePokemon opp ) //Occurs BEFORE attack
	{
		//Reset per-use values
		ACCURACY = -1;
		POWER = -1;
		DAMAGE = -1;
		TYPE = type;
		BONUS_CRIT = 1.0f;

		// Every extra is checked each use; several branches modify state on the user, the opponent
		// or the environment even when the move later misses.
		for( String x : extras )
		{
			// Lowercasing happens before the split, so an extra like "def:spdef" is matched
			// against its lowercased form.
			x = x.toLowerCase();
			String title = x.split(":")[0].trim();
			String value = x.split(":")[1].trim();

			if( title.equals("damage") )
			{
				// Every fixed-damage form sets POWER to 1 so the damage branch runs while the
				// power-based modifiers, which need POWER > 1, are skipped.
				if( value.equals("current") )
				{
					DAMAGE = user.health;
					POWER = 1;
				}
				else if( BattleUtils.isInt( value ) )
				{
					DAMAGE = Integer.parseInt(value);
					POWER = 1;
				}
				else if( value.contains(",") )
				{
					// Percentage form "amount,basis": "50,max" against 200 max health deals 100;
					// "50,current" at 80 health deals 40.
					int amount = Integer.parseInt(value.split(",")[0]);
					String hpBasis = value.split(",")[1];

					if( hpBasis.equals("max") )
						DAMAGE = Math.round( opp.maxhealth * amount / 100f );
					else if( hpBasis.equals("current") )
						DAMAGE = Math.round( opp.health * amount / 100f );

					POWER = 1;
				}
				else if( value.equals("random") )
				{
					BattleUtils.randomFloat( 0.5f, 1.5f );
					// Damage is the user's level times a random factor between 0.5 and 1.5: level
					// 40 with 1.2 deals 48.
					DAMAGE = Math.round( BattleUtils.randomFloat( 0.5f, 1.5f ) * user.level );
					POWER = 1;
				}
				else if( value.equals("beatup") )
				{
					// The hit count is taken from the team only on the first hit; later hits reuse
					// the decreasing hitsLeft.
					if( hitsLeft == 0 )
					{
						// Counts from the team the user belongs to.
						hitsLeft = (user.USER ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).getNumBeatUpPokemon();
						numHits = hitsLeft;
					}
					// No eligible team members forces failure with the generic message.
					if( hitsLeft == 0 )
					{
						Battle.print("No available Pokemon!");
						FORCE_FAIL = 1;
					}
					else
					{
						// Each hit's power comes from the team member for the current hitsLeft: an
						// attack stat of 100 gives round(10) + 5 = 15.
						POWER = Math.round( (user.USER ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).getBeatUpAttackStat( hitsLeft ) / 10f ) + 5;
					}
				}
				else if( value.equals("level") )
				{
					DAMAGE = user.level;
					POWER = 1;
				}
				else if( value.equals("hidden") )
					TYPE = user.HIDDEN_POWER_TYPE;

				else if( value.equals("mirror_coat") )
				{
					// Returns double the last damage, but only if the target has moved, its current
					// move is special and damage was taken.
					if( opp.CURRENT_MOVE != -1 && opp.moves.get( opp.CURRENT_MOVE ).category == SPECIAL && user.LAST_DAMAGE > 0 )
					{
						// Returns twice the user's last damage, e.g. 35 taken gives 70.
						DAMAGE = user.LAST_DAMAGE * 2;
						POWER = 1;
					}
					else
						FORCE_FAIL = 1;
				}
				else if( value.equals("nature") )
				{
					//No effect
				}
				else if( value.equals("frustration") )
					POWER = Math.round( (255-user.FRIENDSHIP) / 2.5f ) + 1;
				else if( value.equals("return") )
					POWER = Math.round( user.FRIENDSHIP/2.5f ) + 1;
			}
			else if( title.equals("power") )
			{
				// The branches below set POWER from battle state; later entries in the extras list
				// can overwrite it, since POWER is a single field.
				if( value.equals("flail") )
				{
					// Health is scaled to 48ths: 30 of 100 gives round(14.4) = 14, which falls in
					// the >= 10 band for 80 power.
					int scaledHp = Math.round( 48f * user.health / user.maxhealth );
					if( scaledHp >= 33 )
						POWER = 20;
					else if( scaledHp >= 17 )
						POWER = 40;
					else if( scaledHp >= 10 )
						POWER = 80;
					else if( scaledHp >= 5 )
						POWER = 100;
					else if( scaledHp >= 2 )
						POWER = 150;
					else
						POWER = 200;
				}
				else if( value.equals("reversal") )
				{
					// Percentage bands: 40% health gives 40 power, 4% gives 200.
					int percent = user.getHealthPercentage();
					if( percent >= 71 )
						POWER = 20;
					else if( percent >= 36 )
						POWER = 40;
					else if( percent >= 21 )
						POWER = 80;
					else if( percent >= 11 )
						POWER = 100;
					else if( percent >= 5 )
						POWER = 150;
					else
						POWER = 200;
				}
				else if( value.equals("present") )
				{
					// Rolls of 7 or more give 40, 4 to 6 give 80, 3 gives 120; lower rolls heal
					// the opponent by 25 and set POWER to 0, so no damage is dealt.
					int roll = BattleUtils.random( 10 );
					if( roll >= 7 )
						POWER = 40;
					else if( roll >= 4 )
						POWER = 80;
					else if( roll >= 3 )
						POWER = 120;
					else
					{
						POWER = 0;
						Battle.print (opp.heal( 25.0f ));
					}
				}
				else if( value.equals("magnitude") )
				{
					// The roll picks both the printed magnitude and the power: a roll of 50 is
					// above 35 but not above 65, giving magnitude 7 and power 70. Rolls of 5 or
					// less keep magnitude 10 and power 150.
					int roll = BattleUtils.random( 100 );
					int mag = 10;

					if( roll > 95 )
					{
						mag = 4;
						POWER = 10;
					}
					else if( roll > 85 )
					{
						mag = 5;
						POWER = 30;
					}
					else if( roll > 65 )
					{
						mag = 6;
						POWER = 50;
					}
					else if( roll > 35 )
					{
						mag = 7;
						POWER = 70;
					}
					else if( roll > 15 )
					{
						mag = 8;
						POWER = 90;
					}
					else if( roll > 5 )
					{
						mag = 9;
						POWER = 110;
					}
					else
						POWER = 150;

					Battle.print( "Magnitude " + mag + "!" );
				}
				else if( value.equals("weather") )
				{
					// Only the type changes here; no power boost is applied in this branch.
					if( BattleEnvironment.isSunny() )
						TYPE = FIRE;
					else if( BattleEnvironment.isRaining() )
						TYPE = WATER;
					else if( BattleEnvironment.isHailing() )
						TYPE = ICE;
					else if( BattleEnvironment.isSandstorm() )
						TYPE = ROCK;
					else
						TYPE = NORMAL;
				}
				else if( value.equals("gyro") )
				{
					// Power rises when the opponent is faster: opponent speed 200 and user speed
					// 50 give 100.
					POWER = Math.round(25f * opp.getSpeed() / user.getSpeed());
				}
				else if( value.equals("speed") )
				{
					// Speed ratio bands: user speed 250 against 100 gives 2.5, which falls in the
					// >= 2 band for 80 power.
					float diff = 1f * user.getSpeed() / opp.getSpeed();
					if( diff >= 4 )
						POWER = 150;
					else if( diff >= 3 )
						POWER = 120;
					else if( diff >= 2 )
						POWER = 80;
					else if( diff >= 1 )
						POWER = 60;
					else
						POWER = 40;
				}
				else if( value.equals("weight") )
				{
					// Weight ratio bands: 300 against 100 gives 3, for 80 power.
					float diff = 1f * user.getWeight() / opp.getWeight();
					if( diff >= 5 )
						POWER = 120;
					else if( diff >= 4 )
						POWER = 100;
					else if( diff >= 3 )
						POWER = 80;
					else if( diff >= 2 )
						POWER = 60;
					else
						POWER = 40;
				}
				else if( value.equals("grassknot") )
				{
					// Bands on the opponent's weight only: 150 falls in the >= 110.2 band for 80
					// power.
					if( opp.getWeight() >= 440.9 )
						POWER = 120;
					else if( opp.getWeight() >= 220.4 )
						POWER = 100;
					else if( opp.getWeight() >= 110.2 )
						POWER = 80;
					else if( opp.getWeight() >= 55.1 )
						POWER = 60;
					else if( opp.getWeight() >= 21.9 )
						POWER = 40;
					else
						POWER = 20;
				}
				else if( value.equals("punish") )
				{
					// Opponent boosts are capped at 7: 3 boosts give 120, 10 boosts give 7 × 20 +
					// 60 = 200.
					POWER = (( opp.powerups > 7 ) ? 7 : opp.powerups) * 20 + 60;
				}
				else if( value.equals("stored") )
				{
					// Each user boost adds 20: 3 boosts give 80.
					POWER = user.powerups * 20 + 20;
				}
				else if( value.equals("opponent") )
				{
					// Scales with the opponent's remaining health: full health gives 121, half
					// gives 61.
					POWER = Math.round( 1 + 120 * ( (float) opp.health / opp.maxhealth ) );
				}
				else if( value.equals("pp") )
				{
					// Reads pp after this use's reduction: a move at 1 PP before use is now 0,
					// giving 200.
					if( pp >= 4 )
						POWER = 40;
					else if( pp == 3 )
						POWER = 50;
					else if( pp == 2 )
						POWER = 60;
					else if( pp == 1 )
						POWER = 80;
					else if( pp == 0 )
						POWER = 200;
				}
				else if( value.equals("berry") )
				{
					//Add if berries become listed in this project
				}
				else if( value.equals("eruption") )
				{
					// Scales with the user's health: half health gives 75.
					POWER = Math.round( 150 * ( (float)user.health / user.maxhealth ) );
				}
				//For POWER ONLY
				else if( value.equals("doubles") )
					POWER = this.power * user.CONSECUTIVE_HITS;
				else if( value.contains("doubles") )
				{
					// Conditional doubling "doubles,condition": each named condition doubles base
					// power, and some also clear the opponent's status.
					String other = value.split(",")[1];
					// The status variant also resets ATK to the raw attack stat, replacing the
					// burn halving done in execute.
					if( other.equals("status") && user.status.hasNonVolitile() )
					{
						POWER = this.power * 2;
						ATK = user.getAtk();
					}
					else if( other.equals("para") && opp.status.isParalyzed() )
					{
						POWER = this.power * 2;
						opp.status.clearNonVolitile();
						Battle.print( user.getDisplayName() + " cleared " + opp.getDisplayName() + " of paralysis!" );
					}
					else if( other.equals("sleep") && opp.status.isSleeping() )
					{
						POWER = this.power * 2;
						opp.status.clearNonVolitile();
						Battle.print( user.getDisplayName() + " woke up " + opp.getDisplayName() + "!" );
					}
					else if( other.equals("poison") && opp.status.isPoisoned() )
						POWER = this.power * 2;
					else if( other.equals("major") && opp.status.hasNonVolitile() )
						POWER = this.power * 2;
					else if( other.equals("50") && opp.health * 100 / (float)opp.maxhealth <= 50 )
						POWER = this.power * 2;
					else if( other.equals("failed") && user.PREVIOUS_MOVE_FAILED )
						POWER = this.power * 2;
					else if( other.equals("slower") &&
							( user.USER && BattleEnvironment.USER_WENT_FIRST || !user.USER && !BattleEnvironment.USER_WENT_FIRST
							|| BattleEnvironment.USER_SWITCHED_POKEMON ) )
						POWER = this.power * 2;										
				}
				else if( value.contains("stored") )
					POWER = user.powerups * 20;
				else if( value.contains("noitem") )
					POWER = this.power * 2;
				else if( value.contains("pursuit") )
				{
					// Doubles only when the flag was set on the user by the opponent's move
					// through checkPursuitMove.
					if( user.PURSUIT )
					{
						POWER = this.power * 2;
						Battle.print( user.getDisplayName() + "'s power doubled!" );
					}
				}
				else if( value.equals("retaliate") )
					POWER = this.power * ( ( user.USER ? !BattleEnvironment.USER_FAINTED_LAST_TURN : !BattleEnvironment.OPP_FAINTED_LAST_TURN) ? 1 : 2 );
				else if( value.equals("skydrop") ) //For Sky Drop, works 3 ways
				{
					//1. Pokemon is Flying-type
					if( opp.isFlyingType() )
					{
						// Each failing case clears the two-turn state and uses break, which ends
						// the extras loop, so later extras are skipped.
						POWER = 0;
						Battle.print( name + " does no damage to " + Types.getType(FLYING) + " Pokemon!" );
						FORCE_FAIL = 1;
						SKIP_PROTECT = false;
						SKIP_DAMAGE = false;
						user.NEXT_TURN = false;
						break;
					}
					//2. Pokemon is > 200 kg
					else if( opp.getWeight() >= 440.9f )
					{
						Battle.print( opp.displayName + " is too heavy to lift!" );
						FORCE_FAIL = 1;
						SKIP_PROTECT = false;
						SKIP_DAMAGE = false;
						user.NEXT_TURN = false;
						break;
					}
					//3. Pokemon is Grounded and doing attack
					else
					{
						// On the lock-on turn the opponent is flagged; the second turn clears the
						// flag, and a use with neither flag set fails.
						if( user.NEXT_TURN ) //Locked onto Pokemon
						{
							opp.SKY_DROP = true;
						}
						else //Re-execute
							if( user.NEXT_TURN || opp.SKY_DROP ) //But now reset
								opp.SKY_DROP = false;
						    else //Never locked on, no effect
						    {
						    	FORCE_FAIL = 1;
								SKIP_PROTECT = false;
								SKIP_DAMAGE = false;
								user.NEXT_TURN = false;
								break;
						    }
					}
				}
				else if( value.equals("doubles,gravity") && BattleEnvironment.GRAVITY ) //SUPPLEMENTAL to other Power entries
					POWER *= 2;
			}
			else if( x.equals("def:spdef") )
				DEF = opp.getDef();
			else if( x.equals("atk:def") )
				ATK = user.getDef();

			else if( title.equals("always") )
			{
				// ACCURACY 100 makes the hit roll certain; in rain the value is 100, in sun 50,
				// otherwise it stays unchanged.
				if( value.equals("rain") )
					ACCURACY = BattleEnvironment.isRaining() ? 100 : ( BattleEnvironment.isSunny() ? 50 : ACCURACY );
				else if( value.equals("hail") )
					ACCURACY = BattleEnvironment.isHailing() ? 100 : ACCURACY;
				else if( value.equals("minimize") && opp.status.MINIMIZE )
					ACCURACY = 100;
				else if( value.equals("ifpoison") && user.isPoisonType() )
				{
					ACCURACY = 100;
					OVERRIDE_SEMI = true;
				}
			}
			else if( title.equals("crit") )
			{
				// A numeric value multiplies the crit chance: "crit:2" doubles getCrit() in the
				// roll in execute.
				if( value.equals("next") )
				{
					user.CRIT_NEXT = 1;
					Battle.print( user.getDisplayName() + "'s next move will crit!" );
				}
				else
					BONUS_CRIT = Integer.parseInt(value) * 1.0f;
			}
			else if( title.equals("consecutive") )
			{
				// Power grows with consecutive uses: value 30 with 3 hits gives 90.
				POWER = Integer.parseInt(value) * user.CONSECUTIVE_HITS;
			}
			else if( title.equals("increase") )
			{
				// With * binding tighter than -, this evaluates power + value × hits - 1: power
				// 30, value 30, one hit gives 59.
				POWER = this.power + ( Integer.parseInt( value ) * user.CONSECUTIVE_HITS-1 );
				// The counter advances each use and returns to 0 after passing 3.
				user.CONSECUTIVE_HITS++;
				if( user.CONSECUTIVE_HITS > 3 )
					user.CONSECUTIVE_HITS = 0;
			}
			else if( title.equals("doubles") )
			{
				// These branches double power and allow hitting a semi-invulnerable opponent only
				// when its current move id matches the listed ids.
				if( value.equals("dig") && opp.status.SEMI_INV && opp.moves.get( opp.CURRENT_MOVE ).id == 108 )
				{
					OVERRIDE_SEMI = true;
					POWER = this.power * 2;
				}
				else if( value.equals("dive") && opp.status.SEMI_INV && opp.moves.get( opp.CURRENT_MOVE ).id == 112 )
				{
					OVERRIDE_SEMI = true;
					POWER = this.power * 2;
				}
				else if( value.equals("fly") && opp.status.SEMI_INV && ( opp.moves.get( opp.CURRENT_MOVE ).id == 184 || opp.moves.get( opp.CURRENT_MOVE ).id == 53 ) )
				{
					OVERRIDE_SEMI = true;
					POWER = this.power * 2;
				}
				else if( value.equals("minimize") && opp.status.MINIMIZE )
					POWER = this.power * 2;
			}
			else if( title.equals("state") )
			{
				// Value is "status,side", where side 1 checks the user and 0 the opponent; a
				// missing side throws.
				String status = value.split(",")[0];
				int tempTo = Integer.parseInt(value.split(",")[1]);

				if( tempTo == 1 && status.equals("sleep") && !user.status.isSleeping() )
					FORCE_FAIL = 1;
				else if( tempTo == 0 && status.equals("sleep") && !opp.status.isSleeping() )
					FORCE_FAIL = 1;
			}
			else if( title.equals("also_hits") )
				OVERRIDE_EFF = true;
			else if( title.equals("next_turn") )
			{
				// Two-turn moves: the first use sets NEXT_TURN and skips protection and damage,
				// and the next use clears the flags so the attack lands.
				if( value.equals("true") )
				{
					if( !user.NEXT_TURN )
					{
						user.NEXT_TURN = true;
						SKIP_PROTECT = true;
						SKIP_DAMAGE = true;
						Battle.print( user.getDisplayName() + " will attack next turn!" );
					}
					else
					{
						user.NEXT_TURN = false;
						SKIP_PROTECT = false;
						SKIP_DAMAGE = false;
					}
				}
				else if( value.equals("false") )
					user.SKIP_TURN = true;
				else if( value.equals("last") )
					TEMP_PRIORITY = -10; //Sets back to normal, but last
			}
			else if( title.equals("except") )
			{
				parseExcept( value, user, opp );
			}
			else if( title.equals("health") ) //Make FORCE requirement
			{
				// Fails when the opponent's health is not above the user's.
				if( value.equals("1") ) //If already above opp, fail
				{
					if( opp.health - user.health <= 0 )
						FORCE_FAIL = 1;
				}
			}
			else if( title.equals("onlyprotect") && value.equals("0") ) //Will force to fail, but with own msg
			{
				// Only works against a protected opponent, and then bypasses that protection.
				if( opp.status.PROTECT )
				{
					SKIP_PROTECT = true; //skip execute protect
				}
				else
				{
					Battle.print("The opponent must be protected for " + name + " to work!");
					FORCE_FAIL = 2;
				}
			}
			else if( title.equals("skipprotect") )
				SKIP_PROTECT = true;

			else if( title.equals("fail") )
			{
				// FORCE_FAIL 1 shows the generic failure message and 2 a custom one printed here.
				if( value.equals("true") )
					FORCE_FAIL = 1;
				else if( value.equals("notfiretype") && !user.isFireType() )
					FORCE_FAIL = 1;
				else if( value.equals("singletype") && user.isDualType() )
					FORCE_FAIL = 1;
				else if( value.equals("noitem") && !user.HAS_ITEM )
					FORCE_FAIL = 1;
				else if( value.equals("hasitem") && ( opp.HAS_ITEM || opp.status.SUBSTITUTE ) )
					FORCE_FAIL = 1;
				else if( value.equals("nofood") && !user.HAS_EATEN )
					FORCE_FAIL = 1;
				else if( value.equals("asleep") && user.status.isSleeping() )
					FORCE_FAIL = 1;
				else if( value.equals("misty") && BattleEnvironment.mistyTerrain() )
					FORCE_FAIL = 1;
				else if( value.equals("notpoisoned") && !opp.status.isPoisoned() )
					FORCE_FAIL = 1;
				else if( value.equals("fullhp") && user.health >= user.maxhealth )
					FORCE_FAIL = 1;
				else if( value.equals("gravity") && BattleEnvironment.GRAVITY )
				{
					Battle.print("The gravity prevented " + name + " from working!");
					FORCE_FAIL = 2;
					user.NEXT_TURN = false;
				}
				else if( value.equals("nostart") && user.START.equals("") )
					FORCE_FAIL = 1;
				else if( value.equals("switch") ) //Double switch feature (u-turn etc)
				{
					//Fail if this move already blocked the user, otherwise mark it as the blocker
					if( user.BLOCKED_BY == id )
					{
						// The first use sets BLOCKED_BY to this move's id; a repeat while it is
						// still set fails. Another move's id leaves it unchanged.
						FORCE_FAIL = 1;
						Battle.print( user.displayName + " was blocked by previously using " + name + ".");
					}
					else if( user.BLOCKED_BY == -1 ) //If any other, set it but keep it going
						user.BLOCKED_BY = id;
				}
			}
			else if( title.equals("decay") )
			{
				// Success chance falls with consecutive uses: 2 hits give round(50) = 50%.
				FORCE_FAIL = BattleUtils.chance( Math.round(100f / user.CONSECUTIVE_HITS) ) ? 0 : 1;
			}
			else if( title.equals("ifhit") )
			{
				// Value "kind,detail": "contact,atk" turns on rage for the user, "damage" doubles
				// power if the user was hit this turn.
				String[] parts = value.split(",");
				if( parts[0].equals("contact") && parts[1].equals("atk") )
				{
					user.RAGE = true;
				}
				else if( parts[0].equals("damage") && user.WAS_HIT )
				{
					POWER = this.power * 2;
					Battle.print( user.getDisplayName() + "'s power doubled!" );
				}
			}
			else if( title.equals("iflast") )
			{
				// Doubles when the user's side is not the side that went first.
				if( value.split(",")[0].equals("damage") && user.USER != BattleEnvironment.USER_WENT_FIRST )
				{
					POWER = this.power * 2;
					Battle.print( user.getDisplayName() + "'s power doubled!" );
				}
			}
			else if( title.equals("ignore") && value.equals("eff") )
				OVERRIDE_EFF = true;
			else if( title.equals("ignore") && value.equals("def,evasion"))
			{
				// Uses the opponent's base defense and removes evasion, so the dodge roll in
				// execute cannot succeed.
				DEF = opp.p.def;
				EVASION = 0;
			}
			else if (title.equals("tookdamage"))
			{
				if (user.TOOK_DAMAGE) //Any turn in move, if took damage, double dam
				{
					POWER = this.power * 2; //Not constant, checks every turn
					Battle.print("Power increased!");
				}
			}
			else if (title.equals("encore"))
			{
				// Fails if the opponent has not used a move yet.
				if (opp.CURRENT_MOVE == -1)
					FORCE_FAIL = 1;
			}
			else if( title.equals("future") )
			{
				// Schedules the move for a later turn and sets SKIP_EXTRAS so the current use
				// ends; when that scheduled run happens with IS_FUTURE_MOVE 2, this branch is
				// skipped instead of failing.
				if( BattleEnvironment.canFutureMove( this, user.USER ) && IS_FUTURE_MOVE == 0 )
				{
					// A value of 2 gives count 3, which the message reports as 2 turns.
					int count = Integer.parseInt( value ) + 1; //count from 2

					// Id 606 targets the opponent, fails on a sleeping one, and returns early, so
					// later extras are skipped.
					if( id == 606 )
					{
						if (opp.status.isSleeping()) //Can't target sleeping Pokemon
						{
							FORCE_FAIL = 1;
							return;
						}

						// Magic Coat can redirect the scheduled effect to the user; the side flag
						// passed is the opposite of the target's.
						BattlePokemon target = checkMagicCoat( user, opp );

						Battle.print( target.getDisplayName() + " is feeling drowzy ..." );
						BattleEnvironment.addFutureMove( this, count, !target.USER );

					}
					else //Heal
					{
						// Stores the heal amount for the later "heal:wish" extra.
						WISH_HEAL = Math.round( user.maxhealth / 2 );
						Battle.print( user.getDisplayName() + "'s " + name + " will be executed in " +
								( count - 1 ) + " turn" + (count == 2 ? "." : "s.") );
						BattleEnvironment.addFutureMove( this, count, user.USER );
					}
					//skip_extras = true to skip to next turn which executes
					SKIP_EXTRAS = true;
				}
				else if( IS_FUTURE_MOVE != 2 )
				{
					// Any other use of a future move that cannot be scheduled fails.
					FORCE_FAIL = 1;
				}
			}
			else if( title.equals("counter") )
			{
				// "other" fails when the user moved first; otherwise it returns 1.5 times the last
				// damage: 40 gives 60.
				if( value.equals("other") )
				{
					if( BattleEnvironment.USER_WENT_FIRST == user.USER )
						FORCE_FAIL = 1;
					else
					{
						DAMAGE = Math.round( user.LAST_DAMAGE * 1.5f );
						POWER = 1;
					}
				}
				else if( value.equals("any") && user.LAST_DAMAGE > 0 ) //Only double power
					POWER = this.power * 2;
				else if( value.equals("counter") ) //Counter
				{

					// Counter needs damage taken and a physical move at the opponent's
					// CURRENT_MOVE index; it returns double damage.
					if( user.LAST_DAMAGE > 0 && opp.moves.get( opp.CURRENT_MOVE ).category == PHYSICAL )
					{
						DAMAGE = user.LAST_DAMAGE * 2;
						POWER = 1;
					}
					else
						user.moveFailed();
				}
			}
			else if( x.equals("super:water") )
				FREEZE_DRY = true;

			else if( title.equals("only") )
			{
				// "only" lists restrictions that make the move fail outside its allowed situation.
				if( value.equals("last") && !user.allMovesUsed() )
					FORCE_FAIL = 1;
				else if( value.equals("first") && user.usedMovesMoreThanOnce() )
				{
					Battle.print( name + " must be used on your first turn!");
					FORCE_FAIL = 2;
				}
				else if( value.equals("hail") )
				{
					if( !BattleEnvironment.isHailing() )
						FORCE_FAIL = 1;
				}
				else if( value.equals("sucker") )
				{
					// The sucker form needs the user to go first and the opponent to have a
					// non-status move queued in WILL_USE.
					if( BattleEnvironment.USER_WENT_FIRST != user.USER || opp.WILL_USE < 0 || opp.moves.get(opp.WILL_USE).category == STATUS ) //If player goes sec, fail
						FORCE_FAIL = 1;
				}
				else if( value.equals("type") )
				{
					if( !user.sameTypeAs( opp ) )
						FORCE_FAIL = 1;
				}

			}
			else if( title.equals("wonder") )
			{
				// Toggles the room; opening it sets a 5-turn count.
				if( BattleEnvironment.WONDER_ROOM ) //Toggle on/off
				{
					BattleEnvironment.WONDER_ROOM = false;
					BattleEnvironment.WONDER_COUNT = 0;
					Battle.print( "The room returned to normal." );
				}
				else
				{
					BattleEnvironment.WONDER_ROOM = true;
					BattleEnvironment.WONDER_COUNT = 5;
					Battle.print( "Def and Sp. Def stats are reversed!" );
				}
			}
			else if( title.equals("breaks") )
			{
				// Removes both screens from the opponent with their counters.
				if( opp.status.LIGHTSCREEN )
				{
					opp.status.LIGHTSCREEN = false;
					opp.status.LIGHTSCREEN_COUNT = 0;
					Battle.print( name + " broke " + opp.getDisplayName() + "'s LIGHT SCREEN" );
				}
				if( opp.status.REFLECT )
				{
					opp.status.REFLECT = false;
					opp.status.REFLECT_COUNT = 0;
					Battle.print( name + " broke " + opp.getDisplayName() + "'s REFLECT" );
				}
			}
			else if( title.equals("remove_shields") )
			{
				// Clears screens and Safeguard from both sides and removes hazards from both,
				// printing the message before the change.
				BattlePokemon target = checkMagicCoat( user, opp );
				Battle.print( name + " removed shields and hazards" );
				target.status.LIGHTSCREEN = user.status.LIGHTSCREEN = false;
				target.status.LIGHTSCREEN_COUNT = user.status.LIGHTSCREEN_COUNT = 0;
				target.status.REFLECT = user.status.REFLECT = false;
				target.status.REFLECT_COUNT =  user.status.REFLECT_COUNT = 0;
				target.status.SAFEGAURD = user.status.SAFEGAURD = false;
				target.status.SAFEGAURD_COUNT = user.status.SAFEGAURD_COUNT = 0;

				// removeHazards is called for both user and target, so both sides' hazards are
				// cleared.
				BattleEnvironment.removeHazards( user );
				BattleEnvironment.removeHazards( target );
			}
			else if( title.equals("useatk") )
			{
				// "0" uses the opponent's attack stat, "-1" the higher of the user's attack and
				// special attack.
				if( value.equals("0") )
				{
					ATK = opp.getAtk();
					Battle.print( user.getDisplayName() + " is using " + opp.getDisplayName() + "'s attack stat!" );
				}
				//use higher stat
				else if( value.equals("-1") )
				{
					if( user.getAtk() > user.getSpatk() )
						ATK = user.getAtk();
					else
						ATK = user.getSpatk();
				}
			}
			else if( title.equals("endure") && FORCE_FAIL == 0 )
			{
				(value.equals("1") ? user : opp).ENDURE = true;
				// Endure applies to the user for value "1", otherwise to the opponent, and is
				// skipped if an earlier extra already forced failure.
				Battle.print( (value.equals("1") ? user : opp).getDisplayName() + " is bracing itself!" );
			}
			else if( title.equals("movetype") )
			{
				// Sets the move type to the user's single type for this use.
				if( value.equals("singletype") )
					TYPE = user.getSingleType();
			}
			else if( title.equals("prepare") )
			{
				// Sets PREPARE, which changes when "stages" extras apply in execExtras.
				user.PREPARE = true;
			}
			else if( title.equals("weakens") && value.equals("fire") )
			{
				// Marks the opponent so Fire moves against it get doubled effectiveness in
				// execute.
				opp.TAR_SHOT = true;
			}
		}
	}

	/**
	 * Applies after-hit effects, once per hit; it runs only when the use was not blocked, missed
	 * or fully resisted. Matching here is case-sensitive because lines are not lowercased, so
	 * settype values such as "Water" keep their capitals.
	 */
	public void execExtras( BattlePokemon user, BattlePokemon opp ) //Occurs AFTER attack, extras always work on either user or opp
	{
		// Like execPreExtras this checks every extra; one list feeds both passes, so unrecognised
		// keys fall to the debug print at the end.
		for( String x : extras )
		{
			String title = x.split(":")[0].trim();
			String value = x.split(":")[1].trim();

			// Status effects are skipped while a two-turn move is charging, except the exact value
			// "semi,100".
			if( title.equals("status") && !( user.NEXT_TURN && !value.equals("semi,100") ) )
			{
				// Paralysis and burn always target the opponent regardless of to.
				int tempTo = to;
				if (value.contains("para") || value.contains("burn"))
					tempTo = 0; //affects opponent no matter what

				// Safeguard blocks only opponent-targeted status.
				if( tempTo == 0  && opp.status.SAFEGAURD )
				{
					Battle.print( opp.getDisplayName() + "'s safeguard prevented " + value.split(",")[0] );
				}
				else
				{
					// The loop runs twice only for perish song, which flips the side and applies
					// to both; other statuses break after one pass.
					for( int both = 0; both <= 1; both++ )
					{
						BattlePokemon target;
						if( tempTo == 1 )
							target = user;
						else //(tempTo == 0)
							target = checkMagicCoat( user, opp );

						// affect returns a result code; 1, 2 and 3 each print their own message,
						// and failure to apply a semi state is not reported.
						int result = target.status.affect(value);
						if( result == 1 )
							Battle.print( target.getDisplayName() + " received status " + value.split(",")[0] );
						else if( result == 2 )
							Battle.print( target.getDisplayName() + " avoided status " + value.split(",")[0] );
						else if( result == 3 && !value.split(",")[0].equals("semi") )
							Battle.print("Failed to apply " + value.split(",")[0] + " on " + target.getDisplayName() );

						if( value.contains("perishsong") )
						{
							//Apply Pokemon on the other platform with perish
							if( tempTo == 0 )
								tempTo = 1;
							else
								tempTo = 0;
						}
						else
							break; //been applied, stop loop
					}
				}
			}
			else if( title.equals("stages") && ( !user.NEXT_TURN && !user.PREPARE || user.PREPARE && SKIP_DAMAGE ) )
			{
				// Spread stage changes (to 6) apply to whichever of the two is Grass-type.
				if( to == 6 ) //Grassy
				{
					if( user.isGrassType() )
						Battle.print( user.applyStages( value ) );
					if( opp.isGrassType() )
						Battle.print( opp.applyStages( value ) );
				}
				else if( id == 218 && BattleEnvironment.isSunny() )
				{
					//Boost the stat by two stages in sun
					Battle.print( (opp.status.SNATCH && snatch == 1 ? opp : user).applyStages( value.split(",")[0] + ",2" ) );
				}
				else if( to == 0 && !opp.status.MIST ) //Apply to opp
				{
					// Stages aimed at the opponent are blocked by Mist and can be reflected by
					// Magic Coat.
					Battle.print( checkMagicCoat( user, opp ).applyStages( value ) );
				}
				else if( to == 1 ) //Apply to self
				{
					// Self-stage moves go to a snatching opponent when the move can be snatched.
					Battle.print( (opp.status.SNATCH && snatch == 1 ? opp : user).applyStages( value ) );
				}
			}
			else if( title.equals("stats") )
			{
				// Value "stat,chance": the second part must be an integer percentage, e.g.
				// "speed,30" lowers the target's speed by one stage 30% of the time when to is 0.
				if( !BattleUtils.isInt( value.split(",")[1] ) )
					Battle.debug("MISSING ENTRY FOR " + x); //For missing entries
				else if( BattleUtils.chance( Integer.parseInt( value.split(",")[1] ) ) )
				{
					if( value.split(",")[0].equals("all") )
					{
						// When to is 0 the opponent loses one stage; otherwise the user gains one,
						// unless a snatching opponent takes the boost.
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "atk," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "def," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "spatk," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "spdef," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "speed," + (to == 0 ? "-1" : "1") ) );
					}
					else
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( value.split(",")[0] + "," + (to == 0 ? "-1" : "1") ) );
				}
			}
			else if( title.equals("stats") )
			{
				if( !BattleUtils.isInt( value.split(",")[1] ) )
					Battle.debug("MISSING ENTRY FOR " + x); //For missing entries
				else if( BattleUtils.chance( Integer.parseInt( value.split(",")[1] ) ) )
				{
					if( value.split(",")[0].equals("all") )
					{
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "atk," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "def," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "spatk," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "spdef," + (to == 0 ? "-1" : "1") ) );
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( "speed," + (to == 0 ? "-1" : "1") ) );
					}
					else
						Battle.print( (to != 0 && ( !opp.status.SNATCH || snatch != 1 ) ? user : opp).applyStages( value.split(",")[0] + "," + (to == 0 ? "-1" : "1") ) );
				}
			}
			else if( title.equals("hits") && hitsLeft == 0 )
			{
				// Sets the hit count only at the start of a sequence; later recursive hits keep
				// counting down.
				hitsLeft = BattleUtils.parseRange( value );
				numHits = hitsLeft;
			}
			else if( title.equals("absorb") && BattleUtils.isInt(value) )
			{
				// Heals a percentage of the damage dealt, capped by the opponent's health before
				// the hit: 80 damage to a target at 50 with value 50 heals 25.
				Battle.print (user.healFlat( ( opp.LAST_DAMAGE > opp.prevhealth ? opp.prevhealth : opp.LAST_DAMAGE ) * Integer.parseInt( value ) / 100f ));
			}
			else if( title.equals("heal") )
			{
				// Healing by weather: 67% in sun, 50% when clear, 25% otherwise.
				if( value.equals("morning") || value.equals("synthesis") || value.equals("moon") )
				{					
					int percent;
					if( BattleEnvironment.isSunny() )
						percent = 67;
					else if( BattleEnvironment.isClear() )
						percent = 50;
					else
						percent = 25;

					// A snatching opponent takes the heal when the move can be snatched.
					Battle.print (( opp.status.SNATCH && snatch == 1 ? opp : user).heal( percent ));
				}
				else if( value.equals("wish") )
					Battle.print (( opp.status.SNATCH && snatch == 1 ? opp : user).healFlat( WISH_HEAL ));
				else if( BattleUtils.isInt( value ) )
					Battle.print (( opp.status.SNATCH && snatch == 1 ? opp : user).heal( Integer.parseInt(value) ));
				else if( value.contains("weather") )
				{
					// Sandstorm variant heals 67% during a sandstorm, otherwise 50%.
					if( value.contains("sandstorm") )
					{
						if (BattleEnvironment.isSandstorm())
							Battle.print ((opp.status.SNATCH && snatch == 1 ? opp : user).heal( 67 ));
						else
							Battle.print ((opp.status.SNATCH && snatch == 1 ? opp : user).heal( 50 ));
					}
				}
				else if( value.contains("burn") ) //Cure opp burn, if any
				{
					// Cures the opponent's burn only if it is burned.
					if( value.contains("0") && opp.status.isBurned() )
					{
						opp.status.clearNonVolitile();
						Battle.print( opp.getDisplayName() + "'s burn was healed!" );
					}
				}
				else if( value.equals("grassy") )
					Battle.print (user.heal( BattleEnvironment.grassyTerrain() ? 67 : 50 ));
				else if( value.contains("atk") )
				{
					// Heals by the opponent's attack stat.
					if( value.contains("0") )
						Battle.print (user.healFlat( opp.getAtk() ));
				}
				else if( value.equals("cure") )
				{
					// Clears the user's non-volatile status and heals half; with no status the
					// move fails.
					if( user.status.hasNonVolitile() )
					{
						user.status.clearNonVolitile();
						Battle.print( user.getDisplayName() + " purified its status condition!" );

						Battle.print(user.heal(50.0f));
					}
					else
						user.moveFailed(); //Not-done extra
				}
			}
			else if( title.equals("turns") && user.TURNS <= 0 && !user.BIDE )
			{
				// Locks the user into the current move for the parsed range minus one more turn,
				// only when not already locked and not in Bide.
				user.TURNS = BattleUtils.parseRange( value ) - 1; //add available turn
				user.LOCKED_MOVE = user.CURRENT_MOVE;
			}
			else if( title.equals("after"))
				user.AFTER = true;
			else if( title.equals("psych_up") )
			{
				// Copies the opponent's stat changes.
				user.psychUp(opp);
				Battle.print("Copied " + opp.getDisplayName() + " stat changes!");
			}
			else if( title.equals("recoil"))
			{
				// "maxhp,N" costs N% of max health; a plain N costs N% of damage dealt, capped by
				// the opponent's prior health: 90 damage with 33 costs round(29.7) = 30.
				if( value.contains("maxhp,"))
					user.hit( Math.round( Integer.parseInt(value.split(",")[1]) / 100f * user.maxhealth ) );
				else
					user.hit( Math.round( (float) ( opp.LAST_DAMAGE > opp.prevhealth ? opp.prevhealth : opp.LAST_DAMAGE ) * Integer.parseInt( value ) / 100f ) );
				Battle.print( user.getDisplayName() + " took recoil damage." );
			}
			else if (title.equals("struggle"))
			{
				// Damages the user by the float value through tick.
				user.tick(Float.parseFloat(value));
				Battle.print( user.getDisplayName() + " took struggle damage." );
			}
			else if (title.equals("weather"))
			{
				// Sets weather, and suppresses the opponent's animation for it.
				user.SKIP_OPP_ANIM = true;
				Battle.print(BattleEnvironment.setWeather(value));
			}
			else if (title.equals("hazard"))
			{
				user.SKIP_OPP_ANIM = true;
				Battle.print(BattleEnvironment.setHazard(value,
						checkMagicCoat(user, opp).USER));
			}
			else if (title.equals("terrain"))
			{
				// Terrain "none" keeps the opponent's animation; any other value suppresses it.
				user.SKIP_OPP_ANIM = !value.equals("none");
				Battle.print(BattleEnvironment.setTerrain(value));
			}
			else if (title.equals("kill"))
			{
				//If success, KILL OPP, else fail
				if( BattleUtils.chance( Integer.parseInt(value) ) )
				{
					// Value is a percentage chance to knock out the opponent; on failure the move
					// fails.
					opp.kill();
					Battle.print( "One hit K-O!" );
				}
				else
					user.moveFailed();
			}
			else if( title.equals("dies") )
			{
				// The user faints as part of the effect.
				user.kill();
				Battle.print( user.getDisplayName() + " fainted." );
			}
			else if( title.equals("nomiss"))
			{
				// NO_MISS skips the next accuracy and evasion rolls; execute clears it after one
				// use.
				user.NO_MISS = true;
				Battle.print( user.getDisplayName() + " is locked on!" );
			}
			else if (title.equals("average"))
			{
				// Splits totals evenly: 100 and 51 health become round(75.5) = 76 each.
				if (value.equals("health"))
				{
					int amount = Math.round((user.health + opp.health) / 2f);
					user.setHealth(amount);
					opp.setHealth(amount);
					Battle.print(user.getDisplayName() + " and " + opp.getDisplayName() + " shared health!");
				}
				else if (value.equals("guard"))
				{
					// Averages base defense and special defense between both, rounding.
					int def = Math.round((user.p.getdef() + opp.p.getdef()) / 2.0f);
					int spdef = Math.round((user.p.getspdef() + opp.p.getspdef()) / 2.0f);

					user.p.setdef(def);
					user.p.setspdef(spdef);
					opp.p.setdef(def);
					opp.p.setspdef(spdef);

					Battle.print(user.getDisplayName() + " and " + opp.getDisplayName() + " shared defenses!");
				}
				else if (value.equals("power"))
				{
					int atk = Math.round((user.p.getatk() + opp.p.getatk()) / 2.0f);
					int spatk = Math.round((user.p.getspatk() + opp.p.getspatk()) / 2.0f);

					user.p.setatk(atk);
					user.p.setspatk(spatk);
					opp.p.setatk(atk);
					opp.p.setspatk(spatk);

					Battle.print(user.getDisplayName() + " and " + opp.getDisplayName() + " shared power!");
				}
			}
			else if( title.equals("transfer") )
			{
				// Transfers the user's status to the opponent, or to the user itself when Magic
				// Coat reflects; the user is cleared only if it took.
				if ((opp.status.hasMagicCoat(magic) ? user : opp).status.affect(user.status.NON_VOLITILE) == 1)
				{
					Battle.print( "Status transferred to " + opp.getDisplayName() );
					Battle.print( user.getDisplayName() + " was cleared of its status." );
					user.status.clearNonVolitile();
				}
				else
					user.moveFailed();
			}
			else if( title.equals("settype") )
			{
				// Type changes go through Magic Coat; some branches act on the user directly.
				BattlePokemon target = checkMagicCoat( user, opp );

				if( value.equals("Water") )
				{
					target.setType(WATER);
					Battle.print( target.getDisplayName() + " is now Water Type" );
				}
				else if( value.equals("+Grass") )
				{
					target.setThirdType(GRASS);
					Battle.print( target.getDisplayName() + " also has the Grass Type" );
				}
				else if( value.equals("+Ghost") )
				{
					target.setThirdType(GHOST);
					Battle.print( target.getDisplayName() + " also has the Ghost Type" );
				}
				//Sets type to user's type after move
				else if( value.equals("other") )
				{
					// Copies the opponent's types into the user's temporary type slots.
					user.TEMP_TYPE_A = opp.getTypeA();
					user.TEMP_TYPE_B = opp.getTypeB();
					user.TEMP_TYPE_C = opp.getThirdType();
					Battle.print( user.getDisplayName() + " is the same type as " + 
									opp.getDisplayName() );
				}
				else if( value.equals("terrain") )
				{
					// Sets the user's type from the current terrain.
					user.setType(BattleEnvironment.getPokemonTerrainType());
					Battle.print( user.getDisplayName() + " is now " +
							Types.getType(user.TEMP_TYPE_A) + " type!" );
				}
				else if( value.equals("roost") )
				{
					// Roosting makes Flying count as Normal for hits this turn.
					user.ROOSTED = true;
					Battle.print( user.getDisplayName() + " is now " + Types.getType(NORMAL) +
							" type for the rest of the turn!");
				}
				else if( value.equals("psychic") )
				{
					// Fails against a target that is already pure Psychic.
					if( target.isSingleType() && target.getSingleType() == PSYCHIC )
						Battle.print( "But it failed." );
					else
					{
						target.setType(PSYCHIC);
						Battle.print( target.displayName + " is now pure " + Types.getType(PSYCHIC) );
					}
				}
				else
				{
					Battle.debug("** NOT FOUND: " + x );
				}
			}
			else if( value.equals("rapidspin") )
			{
				// Clears traps on the user and hazards on the user's side.
				user.status.rapidSpin();
				BattleEnvironment.removeHazards( user );
				Battle.print( user.getDisplayName() + " removed nearby hazards and traps!" );
			}
			else if( title.equals("switch") )
			{
				// Swaps stat stage changes between user and opponent.
				if( value.equals("atk") ) //attack and spatk
				{
					// Attack and special attack stages swap together.
					int temp = opp.bAtk;
					opp.bAtk = user.bAtk;
					user.bAtk = temp;

					temp = opp.bSpatk;
					opp.bSpatk = user.bSpatk;
					user.bSpatk = temp;

					Battle.print( user.getDisplayName() + " swapped attack and special attack changes with " +
							opp.getDisplayName() + "!" );
				}
				else if( value.equals("def") ) //defense and spdef
				{
					int temp = opp.bDef;
					opp.bDef = user.bDef;
					user.bDef = temp;

					temp = opp.bSpdef;
					opp.bSpdef = user.bSpdef;
					user.bSpdef = temp;

					Battle.print( user.getDisplayName() + " swapped defense and special defense changes with " +
							opp.getDisplayName() + "!" );
				}
				else if( value.equals("speed") )
				{
					int temp = opp.bSpeed;
					opp.bSpeed = user.bSpeed;
					user.bSpeed = temp;

					Battle.print( user.getDisplayName() + " swapped speed changes with " +
							opp.getDisplayName() + "!" );
				}
				else if( value.equals("basespeed") )
				{
					// Swaps base speed values rather than stages.
					int temp = opp.p.speed;
					opp.p.speed = user.p.speed;
					user.p.speed = temp;
					Battle.print( user.getDisplayName() + " swapped base speed stats with " +
									opp.getDisplayName() + "!" );
				}
				else if( value.equals("acc") )
				{
					int temp = opp.bAcc;
					opp.bAcc = user.bAcc;
					user.bAcc = temp;

					temp = opp.bEvasion;
					opp.bEvasion = user.bEvasion;
					user.bEvasion = temp;

					Battle.print( user.getDisplayName() + " swapped accuracy and evasion changes with " +
							opp.getDisplayName() + "!" );
				}
				else if( value.equals("item") || value.equals("ability") )
				{
					//Item and ability swapping not handled
				}
				else if( value.equals("baton") )
				{
					// The player's side opens a switch dialog and passes stages on switching; the
					// other side is forced out and its previous member's stages go to the new
					// current one.
					if( user.USER )
					{
						//Display users and run switch, but tell Team to baton pass upon switching
						BattleEnvironment.USER_FORCED_SWITCHING = true;
						BattleEnvironment.USER_TEAM.BATON_PASS = true;
						BattleEnvironment.battleActivity.showSwitchDialog(false);
					}
					else
					{
						//Roar opp and call batonPass
						BattleEnvironment.OPP_TEAM.BATON_PASS = true;
						// Baton pass runs only if the forced switch succeeds; otherwise the flag
						// is cleared.
						if( BattleEnvironment.OPP_TEAM.roarCurrentPokemon( false ) ) //If successful roar
							BattleEnvironment.OPP_TEAM.previous().batonPass( BattleEnvironment.OPP_TEAM.current() );
						else
							BattleEnvironment.OPP_TEAM.BATON_PASS = false;
					}
				}
				else if( value.equals("0") )
				{
					// Forces the opposing side to switch.
					if( user.USER )
						BattleEnvironment.OPP_TEAM.roarCurrentPokemon( true );
					else
						BattleEnvironment.USER_TEAM.roarCurrentPokemon( true );
				}
				else if( value.equals("1") )
				{
					if( user.USER )
					{
						// Self-switch opens the switch dialog unless the user is on its last
						// member.
						if( !BattleEnvironment.USER_TEAM.onLastPokemon()  )
						{
							//Let the user pick a Pokemon to switch in
							BattleEnvironment.USER_FORCED_SWITCHING = true;
							BattleEnvironment.battleActivity.showSwitchDialog(false);
						}
						else
						{
							Battle.print("No other Pokemon to switch with!");
						}
					}
					else
					{
						BattleEnvironment.OPP_TEAM.roarCurrentPokemon( false );
					}
				}
				else if (value.equals("battle_effects"))
					BattleEnvironment.courtChange();
			}
			else if( title.equals("refresh") )
			{
				// Clears the user's non-volatile status, and also confusion when the move's
				// upper-cased name is "REST".
				user.status.clearNonVolitile();
				if( name.equals("REST")) //Also heal confusion
					user.status.removeConfusion();

				Battle.print( user.getDisplayName() + " removed status conditions." );
			}
			else if( title.equals("spite") )
			{
				// Reduces the target's last-used move by the parsed PP amount.
				int amount = BattleUtils.parseRange( value );
				if( opp.CURRENT_MOVE >= 0 )
				{
					BattlePokemon target = checkMagicCoat( user, opp );

					// Passing null to reducePP skips the Bide and multi-hit gates, so only the
					// single-PP exemption and the floor at 0 apply.
					target.moves.get( target.CURRENT_MOVE ).reducePP( null, amount );
					Battle.print( target.getDisplayName() + "'s " +
							target.moves.get( target.CURRENT_MOVE ).name + " lost " + amount + " PP");
				}
				else
					user.moveFailed();
			}
			else if( title.equals("steal") )
			{
				if( value.equals("item") )
				{
					//Not handled
				}
				else if( value.equals("berry") )
				{
					//Not handled
				}
				else if( value.equals("statboosts") )
				{
					//Steals positive stat boosts
					user.stealStatBoosts( opp );
					Battle.print( user.getDisplayName() + " stole " + opp.getDisplayName() + "'s stat boosts!");
				}
			}
			else if( title.equals("destroy") )
			{
				if( value.equals("berry") )
				{
					//Not handled
				}
			}
			else if( title.equals("give") )
			{
				if( value.equals("item") )
				{
					//Not handled
				}
			}
			else if( title.equals("disable") )
			{
				// Disables the opponent's last-used move for 4 turns; fails if it has not moved.
				if( opp.CURRENT_MOVE >= 0 )
				{
					opp.DISABLED_MOVE = opp.CURRENT_MOVE;
					opp.DISABLED_COUNT = 4;

					Battle.print( user.getDisplayName() + " disabled " +
							opp.getDisplayName() + "'s " + opp.moves.get( opp.CURRENT_MOVE ).name);
				}
				else
					user.moveFailed();
			}
			else if( title.equals("give") )
			{
				if( value.equals("item") )
				{
					opp.item = user.item;
					user.item = new BattleItem();

					Battle.print( user.getDisplayName() + " gave " + opp.getDisplayName() + " " + opp.item.name );
				}
			}
			else if( title.equals("transform") )
			{
				// "0" copies the opponent wholesale; "type,move" takes the type of its first move;
				// "type,resist" picks a type resisting the opponent's last move.
				if( value.equals("0") )
				{
					user.transform( opp );
					Battle.print( user.getDisplayName() + " transformed into " + opp.getDisplayName() );
				}
				else if( value.equals("type,move") )
				{
					user.setType( opp.moves.get( 0 ).type );
					Battle.print( user.getDisplayName() + " transformed into type " + Types.getType(opp.moves.get( 0 ).type));
				}
				else if( value.equals("type,resist") )
				{
					// Fails if the opponent has not used a move yet.
					int move = opp.CURRENT_MOVE;

					if( move == -1 )
						user.moveFailed();
					else
					{
						int type = opp.moves.get( move ).type;
						// Chooses at random among the types that resist the opponent's last move's
						// type.
						ArrayList<Integer> types = Effectiveness.getAttackerResistanceTypes( type );

						if( types.size() > 0 )
						{
							type = types.get( BattleUtils.randomArray( types.size() ) );
							user.setType( type );
						}
						Battle.print( user.getDisplayName() + " transformed into " + Types.getType( type ) +
								" type because it resists " + Types.getType(opp.moves.get( move ).type) );
					}
				}
			}
			else if( title.equals("recycle") )
			{
				// Fails unless the user has consumed an item.
				if( !user.CONSUMED_ITEM )
					user.moveFailed();
			}
			else if( title.equals("nofire") )
			{
				// Stores how much damage the opponent takes after using a Fire move; resetThings
				// applies it.
				opp.NO_FIRE = Integer.parseInt(value);
			}
			else if( title.equals("reversestats") )
			{
				// Negates each of the opponent's stat stages.
				opp.bAtk *= -1;
				opp.bSpatk *= -1;
				opp.bDef *= -1;
				opp.bSpdef *= -1;
				opp.bSpeed *= -1;
				opp.bAcc *= -1;
				opp.bEvasion *= -1;
				Battle.print( opp.getDisplayName() + "'s stat boots were reversed!" );
			}
			else if( title.equals("charge") )
			{
				// Marks the user so its next Electric move deals double damage in execute.
				user.NEXT_ELECTRIC = true;
				Battle.print( user.getDisplayName() + " is charged up!" );
			}
			else if( title.equals("replace_move") )
			{
				// "opp" turns this move into a random move of the opponent; "last" into the
				// opponent's last move, then runs it. Neither sets moveChanged, so the change
				// lasts past this use.
				if( value.equals("opp") )
				{
					//Replace move with enemy's move
					replaceMove( opp.moves.get( BattleUtils.random(4) - 1 ).id );
					Battle.print( user.getDisplayName() + " now knows " + name +"!" );
				}
				else if( value.equals("last") )
				{
					// The copied move starts with 1 PP.
					pp = 1;
					if( opp.CURRENT_MOVE == -1 )
						user.moveFailed();
					else
					{
						//Check if user already has move
						boolean ready = true;
						// Skips replacing when the user already knows that move; the loop prints a
						// message for each match.
						for( BattleMove m : user.moves )
						{
							if( m.id == opp.moves.get( opp.CURRENT_MOVE ).id )
							{
								ready = false;
								Battle.print( user.getDisplayName() + " already knows that " + m.name + "!" );
							}
						}

						if( ready ) //If not, then replace
						{
							replaceMove( opp.moves.get( opp.CURRENT_MOVE ).id );
							Battle.print( user.getDisplayName() + " now knows " + name +"!" );
							// Executes the move in the user's current slot, which is normally this
							// object after replaceMove.
							user.moves.get( user.CURRENT_MOVE ).execute( user, opp );
						}
					}
				}
			}
			else if( title.equals("reset_stats") && !value.equals("1") )
			{
				// "0" resets the opponent's stages, "0,1" both; "1" is handled by the cure branch
				// further down.
				if( value.equals("0") ) //Reset opp's stats alone
				{
					opp.resetStats();
					Battle.print( opp.getDisplayName() + "'s stats were reset" );
				}
				if( value.equals("0,1") ) //Reset both stats
				{
					user.resetStats();
					opp.resetStats();
					Battle.print( "Both Pokemon's stats were reset");
				}

			}
			else if( title.equals("reset_status") )
			{
				// Heals status for the whole team of the user's side.
				Battle.print( (user.USER ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).healBell() );
			}
			else if( title.equals("reset_stats") && value.equals("1") )
			{
				// Cures the user's non-volatile status.
				user.status.clearNonVolitile();
				Battle.print( user.getDisplayName() + "'s status ailment was cured!" );
			}
			else if( title.equals("block") )
			{
				//Stops the behavior
				if( value.equals("move,0") ) //Prevents opp from using move
				{
					// The opponent skips its turn while the user holds it in a two-turn move.
					opp.SKIP_TURN = user.NEXT_TURN;

					//Set opp to NEXT_TURN if Sky Drop
					if( !opp.hasUsedMoves() && user.USER != BattleEnvironment.USER_WENT_FIRST )
						opp.SKY_DROP = true;
				}
				else if( value.equals("move,1") && ( !user.BIDE || user.TURNS > 1 ) ) //Prevents user from using move
					SKIP_DAMAGE = true;
				else if( value.equals("crit") )
				{
					// The opponent cannot land critical hits for 5 turns.
					opp.NO_CRIT_COUNT = 5;
					Battle.print( opp.getDisplayName() + " cannot crit for 5 turns!" );
				}
			}
			else if( title.equals("store") )
			{
				// Begins storing energy unless Bide is on its final turn.
				if( user.TURNS <= 1 && user.BIDE )
				{
					//Do nothing
				}
				else
				{
					user.BIDE = true;
					Battle.print( user.getDisplayName() + " is storing energy!" );
				}
			}
			else if( title.equals("reset") )
			{
				if( value.equals("evasion") )
				{
					// Resets evasion on the user when to is 1, otherwise on the opponent or the
					// reflected target.
					BattlePokemon target = checkMagicCoat( user, opp );
					(to == 1 ? user : target).bEvasion = 0;
					Battle.print( (to == 1 ? user : target).getDisplayName() + "'s evasion was reset." );
				}
			}
			else if (title.equals("switchstat"))
			{
				// Swaps the user's base attack and defense.
				int temp = user.p.atk;
				user.p.atk = user.p.def;
				user.p.def = temp;

				Battle.print(user.getDisplayName() + " switched attack and defense stats!");
			}
			else if (title.equals("effect"))
			{
				//Trick Room
				if (value.equals("trick") && !BattleEnvironment.TRICK_ROOM)
				{
					// Trick Room only starts if not already active; it lasts 5 turns.
					BattleEnvironment.TRICK_ROOM = true;
					BattleEnvironment.TRICK_COUNT = 5;

					Battle.print("Speed is now reversed!");
				}
				//Tailwind
				else if (value.equals("tailwind"))
				{
					// Tailwind lasts 4 turns per side and fails if already active for the user's
					// side.
					if( user.USER && !BattleEnvironment.USER_TAILWIND)
					{
						BattleEnvironment.USER_TAILWIND = true;
						BattleEnvironment.USER_TAIL_COUNT = 4;
						Battle.print(user.getDisplayName() + "'s speed doubled!");
					}
					else if( !user.USER && !BattleEnvironment.OPP_TAILWIND)
					{
						BattleEnvironment.OPP_TAILWIND = true;
						BattleEnvironment.OPP_TAIL_COUNT = 4;
						Battle.print(user.getDisplayName() + "'s speed doubled!");
					}
					else
						user.moveFailed();
				}
				//Gravity
				else if (value.equals("gravity") && !BattleEnvironment.GRAVITY) {
					// Gravity lasts 5 turns and pulls down an opponent hidden by a Flying-type
					// semi-invulnerable move.
					BattleEnvironment.GRAVITY = true;
					BattleEnvironment.GRAVITY_COUNT = 5;

					Battle.print("Evasion is reduced and ground-type immunity is removed!!");

					//A Pokemon airborne through a Flying semi-invulnerable move is brought down
					if( opp.status.SEMI_INV && opp.moves.get( opp.CURRENT_MOVE ).type == FLYING )
					{
						opp.status.SEMI_INV = false;
						opp.NEXT_TURN = false;
						opp.view.setImageAlpha( 255 );
						Battle.print( opp.displayName + " was brought down!" );
					}

				}
				else if( value.equals("uproar") )
				{
					// Uproar wakes a sleeping opponent when TURNS is 2.
					BattleEnvironment.UPROAR = true;

					//If 1st turn of Uproar is used, attack sleeping pokemon w/ immunity
					if( user.TURNS == 2 && opp.status.isSleeping() )
						opp.status.SLEEP_COUNT = 0;

				}
				else
					user.moveFailed();
			}
			else if( title.equals("move") )
			{
				// Calls a random move not listed in EXCEPTS on a new BattleMove object.
				if( value.equals("random") )
				{
					int moveid = BattleUtils.randomMove( BattleActivity.context, EXCEPTS );
					BattleMove calledMove = new BattleMove( BattleUtils.readMove(BattleActivity.context, moveid) );
					Battle.print(user.getDisplayName() + " used " + calledMove.name);
					calledMove.execute( user, opp );
				}
				else if( value.equals("self") )
				{
					boolean found = false;
					// Tries up to 4 consecutive slots of the user, wrapping 3 to 0, starting from
					// a random slot.
					int i = BattleUtils.random( 4 ) - 1;

					BattlePokemon bp = user;

					for( int q = 0; q < 4; q++ )
					{
						// A slot is skipped if it is this move, if this move's id is 420, or if
						// its name is in the except list.
						if( bp.moves.get( i ).id == id || id == 420 || failsExceptString( bp.moves.get( i ).name, EXCEPTS) ) //Block sleep talk IDs and uncallables
						{
							if( i == 3 )
								i = 0;
							else
								i++;
						}
						else
						{
							// Sets SLEEP_TALK only during the call and clears it afterwards.
							bp.SLEEP_TALK = true;

							Battle.print ( bp.getDisplayName() + " used " + bp.moves.get( i ).name );
							bp.moves.get( i ).execute( user, opp );
							// Adds back the PP the called move spent in its own execute, so only
							// this calling move pays PP.
							bp.moves.get( i ).pp += 1;

							i = -1;
							bp.SLEEP_TALK = false;
							found = true;
							break;
						}
					}
					if( !found )
						user.moveFailed();
				}
				else if( value.equals("team") )
				{
					boolean found = false;
					// Picks a random team member and a random slot, then tries up to 6 members of
					// 4 moves each, wrapping both indices.
					int i = BattleUtils.random( 4 ) - 1;
					int t = BattleUtils.random( 6 ) - 1;

					BattlePokemon bp = user;

					for( int w = 0; w < 6; w++ )
					{
						// Reads from the team the user belongs to.
						bp = (user.USER ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).get( t );
						for( int q = 0; q < 4; q++ )
						{
							if(bp.moves.get( i ).id == id || id == 420 ||  failsExceptString( bp.moves.get( i ).name, EXCEPTS)) //Block sleep talk IDs and uncallables
							{
								if( i == 3 )
									i = 0;
								else
									i++;
							}
							else
							{
								bp.SLEEP_TALK = true;

								Battle.print ( bp.getDisplayName() + " used " + bp.moves.get( i ).name );
								bp.moves.get( i ).execute( user, opp );
								bp.moves.get( i ).pp += 1;

								i = -1;
								found = true;
								bp.SLEEP_TALK = false;
								break;
							}
						}

						// Moves to the next team member, wrapping 5 to 0.
						if( t == 5 )
							t = 0;
						else
							t++;

						if( found )
							break;
					}

					// Fails when no eligible move is found across all tried members.
					if( !found ) //If not found, fail
						user.moveFailed();
				}
				else if( value.equals("other") )
				{
					//Use the move the opponent is about to use
					if( opp.WILL_USE != -1 && opp.moves.get( opp.WILL_USE ).category != STATUS && !failsExceptString( opp.moves.get( opp.WILL_USE ).name, EXCEPTS ) )
					{
						// Copies the opponent's queued non-status move and runs it for the user,
						// then refunds its PP.
						Battle.print(user.getDisplayName() + " used " + opp.moves.get( opp.WILL_USE ).name);
						opp.moves.get( opp.WILL_USE ).execute( user, opp );
						opp.moves.get( opp.WILL_USE ).pp += 1;
					}
					else
						user.moveFailed();
				}
				else if( value.equals("last") )
				{
					//Use other's last move
					if( opp.CURRENT_MOVE == -1 )
						user.moveFailed();
					else
					{
						// Copies the opponent's last move unless it is id 472; for id 331 a move
						// with mm 0 and target 1 is refused with a message.
						int moveid = opp.moves.get( opp.CURRENT_MOVE ).id;
						if( moveid == 472 ) //IF copycat
							FORCE_FAIL = 1;
						//mirror move
						else if( id == 331 && opp.moves.get( opp.CURRENT_MOVE ).mm == 0 && 
								opp.moves.get( opp.CURRENT_MOVE).to == 1 )
						{
							Battle.print(name + " isn't usable on " + 
									opp.moves.get( opp.CURRENT_MOVE ).name);
						}
						else //Well, anything not blocked beyond this
						{
							// OVERRIDE_SEMI is set on this object, but the copied move runs as its
							// own BattleMove.
							OVERRIDE_SEMI = true;
							Battle.print(user.getDisplayName() + " used " + opp.moves.get( opp.CURRENT_MOVE ).name);
							opp.moves.get( opp.CURRENT_MOVE ).execute( user, opp );
							opp.moves.get( opp.CURRENT_MOVE ).pp += 1;
						}
					}
				}
				else
					Battle.debug("** NOT FOUND: " + x );
			}
			else if( title.equals("encore") )
			{
				// Locks the target into its last-used move for the parsed range of turns, after a
				// Magic Coat check.
				BattlePokemon target = checkMagicCoat( user, opp );
				
				target.TURNS = BattleUtils.parseRange( value );
				target.LOCKED_MOVE = target.CURRENT_MOVE;
				
				Battle.print (target.getDisplayName() + " got an encore!");
			}
			else if( title.equals("movetype") )
			{
				// Sets the type-conversion flags on the opponent that execute reads on its next
				// move.
				if( value.equals("Normal,Electric") )
					opp.ION_DELUGE = true;
				else if( value.equals("0,Electric") )
					opp.ELECTRIFY = true;
				else if (value.equals("morpeko"))
				{
					// Sets the type by the user's form id, "877" to Electric and "90877" to Dark.
					if (user.p.id.equals("877"))
						TYPE = ELECTRIC;
					else if (user.p.id.equals("90877"))
						TYPE = DARK;
				}
			}
			else if( title.equals("immune") && value.equals("ground,-1") )
			{
				// Grounds the opponent, removing its Ground immunity in execute.
				opp.GROUNDED = true;
				Battle.print( opp.getDisplayName() + " was grounded!" );
			}
			else if (title.equals("set"))
			{
				if (value.contains("sleep"))
				{
					if (user.status.isSleeping())
					{
						// Sets the remaining sleep count of a sleeping user from the second part
						// of the value.
						int amount = Integer.parseInt(value.split(",")[1]);
						user.status.SLEEP_COUNT = amount;
					}
				}
			}
			else if (title.equals("bond"))
				user.DESTINY_BOND = true;
			else if (title.equals("kills"))
			{
				// Applies stages to the user when this use knocked out the opponent.
				if (!opp.isAlive())
					Battle.print(user.applyStages(value));
			}
			else if (title.equals("grudge"))
				user.GRUDGE = true;
			else if (title.equals("curse"))
			{
				// Ghost users curse the opponent and lose half health; others lower speed and
				// raise attack and defense.
				if (user.isGhostType())
				{
					opp.status.affect("curse,100");
					user.tick(50.0f);
				}
				else
				{
					Battle.print(user.applyStages("speed,-1"));
					Battle.print(user.applyStages("atk,1"));
					Battle.print(user.applyStages("def,1"));
				}
			}
			else if (title.equals("prevent"))
			{
				// Sets the opponent's BLOCKED_BY to the user's team index so it cannot switch out.
				if (value.equals("switch,0"))
				{
					if (user.USER)
					{
						BattleEnvironment.OPP_TEAM.current().BLOCKED_BY = BattleEnvironment.USER_TEAM.CURRENT;
						Battle.print(BattleEnvironment.USER_TEAM.current().displayName + " will prevent " +
								BattleEnvironment.OPP_TEAM.current().displayName + " from switching out!");
					}
					else
					{
						BattleEnvironment.USER_TEAM.current().BLOCKED_BY = BattleEnvironment.OPP_TEAM.CURRENT;
						Battle.print(BattleEnvironment.OPP_TEAM.current().displayName + " will prevent " +
								BattleEnvironment.USER_TEAM.current().displayName + " from switching out!");
					}
				}
			}
			else if (title.equals("full_restore_next"))
			{
				// Marks a full restore for the next member switched in on the user's side.
				if (user.USER)
					BattleEnvironment.USER_LUNAR_DANCE = true;
				else
					BattleEnvironment.OPP_LUNAR_DANCE = true;
			}
			else if( title.equals("health") && value.equals("1") )
			{
				// Lowers the opponent's health to the user's when it is higher.
				if( opp.health - user.health > 0 )
				{
					opp.setHealth(user.health);
					Battle.print( opp.getDisplayName() + " now has the same health as " + 
								user.getDisplayName() );
				}
			}
			else if( title.equals("remove") )
			{
				// Removes the Fire type from the user.
				if( value.contains("type") && value.contains("fire") )
				{
					user.removeType(FIRE);
					Battle.print( user.getDisplayName() + " lost its " +
							Types.getType(FIRE) + " type!");
				}
			}
			else if( title.equals("instruct") )
			{
				// Makes the opponent reuse its last move against the user; fails if it has none.
				if( opp.CURRENT_MOVE == -1 )
					user.moveFailed();
				else if( value.equals("0") ) //Instruct: forces other to use last move
				{
					Battle.print( user.getDisplayName() + " instructed " +
								opp.getDisplayName() + " to use its last move again!" );
					// Roles are swapped, so the opponent's move object runs with the opponent as
					// its user.
					opp.moves.get( opp.CURRENT_MOVE ).execute( opp, user );
				}
			}
			else if (title.equals("env"))
			{
				// Sets Aurora Veil for the user's side.
				if (value.equals("auroraveil"))
				{
					BattleEnvironment.setAuroraVeil(user.USER);
					Battle.print( user.getDisplayName() + " created an " +
							name + " for itself and its teammates!" );
				}
			}
			else if( title.equals("fusion_double") )
				FUSION_DOUBLE = 2;
			else
			{
				// Keys already handled in execPreExtras fall here and are not reported; anything
				// else is logged as not found. The plasmafists type change sets a global flag that
				// execute reads on the next Normal move.
				if( !title.equals("damage") && !x.equals("ignore:eff") && !title.equals("power") && !title.equals("except") && !title.equals("crit") &&
						!title.equals("state") && !title.equals("next_turn") && !title.equals("typechange") )
					Battle.debug("** NOT FOUND: " + x );
				else if( title.equals("typechange") && value.equals("plasmafists") )
					BattleEnvironment.PLASMA_FISTS = true;
			}
		}

		//Secret Power Effect
		if (SECRET_POWER != null)
			((!opp.status.hasMagicCoat(magic)) ? opp : user ).status.affect(SECRET_POWER);
	}

	/**
	 * Returns the user when the effect is reflected, otherwise the opponent. Reflection requires
	 * both the opponent's Magic Coat and magic == 1; a coat against a move with magic other than 1
	 * prints that it is not effective.
	 */
	public BattlePokemon checkMagicCoat( BattlePokemon user, BattlePokemon opp )
	{
		boolean reflect = true;
		if( !opp.status.hasMagicCoat(magic) || magic != 1 )
		{
			reflect = false;
		}
		if( reflect )
			Battle.print( opp.getDisplayName() + "'s Magic Coat reflected the effect!" );
		else if( opp.status.hasMagicCoat(magic) )
			Battle.print( "Magic Coat is not effective against " + name );
		return( !reflect ? opp : user );
	}
	/**
	 * Matches type names case-insensitively; anything unrecognised yields -1.
	 */
	public static int parseType( String type )
	{
		int ret = -1;
		type = type.toLowerCase();

		if( type.equals("normal") )
			ret = NORMAL;
		else if( type.equals("fire"))
			ret = FIRE;
		else if( type.equals("fighting"))
			ret = FIGHTING;
		else if( type.equals("water"))
			ret = WATER;
		else if( type.equals("flying"))
			ret = FLYING;
		else if( type.equals("grass"))
			ret = GRASS;
		else if( type.equals("poison"))
			ret = POISON;
		else if( type.equals("electric"))
			ret = ELECTRIC;
		else if( type.equals("ground"))
			ret = GROUND;
		else if( type.equals("psychic"))
			ret = PSYCHIC;
		else if( type.equals("rock"))
			ret = ROCK;
		else if( type.equals("ice"))
			ret = ICE;
		else if( type.equals("bug"))
			ret = BUG;
		else if( type.equals("dragon"))
			ret = DRAGON;
		else if( type.equals("ghost"))
			ret = GHOST;
		else if( type.equals("dark"))
			ret = DARK;
		else if( type.equals("steel"))
			ret = STEEL;
		else if( type.equals("fairy"))
			ret = FAIRY;

		return( ret );
	}

	/**
	 * Moves with maxpp 1 never lose PP. With a user, PP is also kept during Bide, an ongoing
	 * multi-hit sequence, a two-turn charge or a future execution; PP never goes below 0, so pp 2
	 * with amount 4 becomes 0.
	 */
	public void reducePP( BattlePokemon user, int amount)
	{
		if( maxpp != 1 && (user == null || !user.BIDE) && (user == null || hitsLeft == 0 && !user.NEXT_TURN && IS_FUTURE_MOVE != 2) )
		//Reduce PP one space
			pp = (pp - amount < 0 ? 0 : pp - amount);

	}
	/**
	 * Sets missed and applies crash damage from the first "crash" extra, returning its message or
	 * null.
	 */
	public String missed( BattlePokemon user )
	{
		String ret = null;
		missed = true;
		//Check for crash damage on a miss
		for( String s : extras )
		{
			// The key is compared without trimming, unlike other extras, so "crash" must come
			// directly before the colon.
			if( s.split(":")[0].equals("crash") )
			{
				float amount = Float.parseFloat(s.split(":")[1]);
				user.tick(amount);

				ret = user.getDisplayName() + " took fall damage!";
				break;
			}
		}
		return( ret );
	}

	/**
	 * Returns TEMP_PRIORITY once when it is non-zero, then clears it; under Trick Room priority 4
	 * becomes -10.
	 */
	public int getPriority()
	{
		//If a temporary priority is set, use it once
		int ret = priority;

		if( TEMP_PRIORITY != 0 )
		{
			ret = TEMP_PRIORITY;
			TEMP_PRIORITY = 0;
		}
		//If Trick Room active and priority 4, then -10 instead
		if( BattleEnvironment.TRICK_ROOM && priority == 4 )
			ret = -10;

		return( ret );
	}

	/**
	 * Case-insensitive; unrecognised text yields -1, which matches none of the three constants.
	 */
	public static int parseCategory( String cat )
	{
		int ret = -1;
		cat = cat.toLowerCase();

		if( cat.equals("physical") )
			ret = PHYSICAL;
		else if( cat.equals("special") )
			ret = SPECIAL;
		else if( cat.equals("status") )
			ret = STATUS;

		return( ret );
	}
    /**
     * Checks each comma-separated exception; sunlight starts a charging move immediately, and
     * type, ability, focus or gender exceptions force failure. "semi" stores the whole list on the
     * user's status.
     */
    public void parseExcept( String value, BattlePokemon user, BattlePokemon opp )
    {
    	String[] excepts = value.split(","); //comma delimited
    	for( String except : excepts )
    	{
    		// Sunlight clears the two-turn flags so execute deals damage this use instead of
    		// charging.
    		if( except.equals("sunny") && BattleEnvironment.isSunny() )
    		{
    			//Immediately activate
    			user.NEXT_TURN = false;
    			SKIP_PROTECT = false;
    			SKIP_DAMAGE = false;
    			Battle.print( "The sunlight lets " + name + " attack now!" );
    		}
    		else if( except.equals("grass") && opp.isGrassType() )
    			FORCE_FAIL = 1;
    		else if( except.equals("ghost") && opp.isGhostType() )
    			FORCE_FAIL = 1;
    		else if( except.equals("electric") && opp.isElectricType() )
    			FORCE_FAIL = 1;
    		else if( except.equals("bullet proof") && opp.hasBulletProof() )
    			FORCE_FAIL = 1;
    		else if( except.equals("hit") && user.WAS_HIT )
    		{
    			FORCE_FAIL = 2;
    			Battle.print( user.getDisplayName() + " was hit and lost focus!" );
    		}
    		else if( except.equals("samegender") && !user.attracts( opp.GENDER ) )
    			FORCE_FAIL = 1;
    		else if( except.equals("semi") )
    			user.status.SEMI_EXCEPTS = value;
    	}
    }
}
