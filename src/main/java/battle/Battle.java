/*
 * Runs one turn between two battlers: it resets per-turn flags, decides who moves first, applies
 * both moves' start effects, then plays two animated moves in sequence. The second move starts
 * only from the first animation's completion callback, and only if its user is alive and neither
 * side was forced out by ROARED. After the last move, faint messages are printed and the caller's
 * callback runs. All text goes to standard output and to a shared static feed set by the
 * constructor.
 */
package battle;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.MyTextView;

public class Battle {
	private final ImageView IMAGE_POKEMON_A;
	private final ImageView IMAGE_POKEMON_B;
	/**
	 * Static so the static print methods can reach it; each new Battle replaces it for all
	 * callers.
	 */
	private static MyTextView TEXT_FEED;
	
	public Battle(ImageView imageA, ImageView imageB, MyTextView feed) {
		IMAGE_POKEMON_A = imageA;
		IMAGE_POKEMON_B = imageB;
		TEXT_FEED = feed;
	}
	
	/**
	 * Returns at once; the turn finishes later inside nested animation callbacks, where func runs
	 * once if non-null and any exception it throws is only logged.
	 */
	public <T> void execute(final BattlePokemon pA, final BattlePokemon pB,
			BattleMove mA, BattleMove mB, final Callable<T> func) {
		
		// Must run before aGoesFirst, or the PURSUIT flag it sets would be wiped.
		resetTurnThings(pA, pB);
		
		final boolean aFirst = aGoesFirst(pA, pB, mA, mB);
	    
	    // Both start effects are applied before either animation begins.
	    mA.setStartEffect(pA, pB);
	    mB.setStartEffect(pB, pA);
	    
	    BattleAnim.move(IMAGE_POKEMON_A, IMAGE_POKEMON_B, aFirst, aFirst ? mA : mB, pA, pB, new Callable<Integer>() {
			@Override
			public Integer call() {
				if (aFirst) {
					// Once the first move finishes, the second mover's DESTINY_BOND flag is
					// cleared.
					pB.DESTINY_BOND = false;
				} else {
					pA.DESTINY_BOND = false;
				}
				
				(aFirst ? IMAGE_POKEMON_A : IMAGE_POKEMON_B).setImageAlpha(
						(aFirst ? pA : pB).status.SEMI_INV ? 100 : 255);
				// The second mover only acts if it survived and nobody was forced out
				if ((aFirst ? pB : pA).isAlive() && !pA.ROARED && !pB.ROARED) {
					// A blank line separates the two moves' text in the feed.
					print(" ");
			    	BattleAnim.move(IMAGE_POKEMON_A, IMAGE_POKEMON_B, 
			    			!aFirst, !aFirst ? mA : mB, pA, pB, new Callable<Integer>() {
								@Override
								public Integer call() throws Exception {
									if (!aFirst) {
										pB.DESTINY_BOND = false;
									} else {
										pA.DESTINY_BOND = false;
									}
									
									(!aFirst ? IMAGE_POKEMON_A : IMAGE_POKEMON_B).setImageAlpha(
											(!aFirst ? pA : pB).status.SEMI_INV ? 100 : 255);
					
									deathPrints(pA, pB);
					
									try {
										if (func != null)
											func.call();
									} catch (Exception e) {
										e.printStackTrace();
									}
								
									return null;
								}
			    	});
				} else {
					// The second move is skipped here, so the first mover's RECHARGING flag and
					// image colour filter are cleared in this branch instead.
					deathPrints(pA, pB);
					(aFirst ? pA : pB).status.RECHARGING = false;
					(aFirst ? IMAGE_POKEMON_A : IMAGE_POKEMON_B).getDrawable().setColorFilter(null);
					try {
						if (func != null)
							func.call();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		});
	}
	
	public void resetTurnThings(BattlePokemon pA, BattlePokemon pB) {
		BattleMove.FUSION_DOUBLE = 1;
		BattleEnvironment.PLASMA_FISTS = false;
		pB.NO_FIRE = pA.NO_FIRE = 0;
		pB.LAST_DAMAGE = pA.LAST_DAMAGE = 0;
		pB.ENDURE = pA.ENDURE = false;
		pB.status.SNATCH = pA.status.SNATCH = false;
		pB.USED_MOVE = pA.USED_MOVE = false;
		pB.TOOK_DAMAGE = pA.TOOK_DAMAGE = false;
		pB.ION_DELUGE = pA.ION_DELUGE = false;
		pB.ELECTRIFY = pA.ELECTRIFY = false;
		pB.GRUDGE = pA.GRUDGE = false;
		pB.WAS_HIT = pA.WAS_HIT = false;
		pB.ROARED = pA.ROARED = false;
		pB.ROOSTED = pA.ROOSTED = false;
		pB.PURSUIT = pA.PURSUIT = false;
		pB.PREPARE = pA.PREPARE = false;
	    pA.status.resetProtect();
	    pB.status.resetProtect();
	    // UPROAR stays set only while at least one side's chosen move has id 572.
	    if (BattleEnvironment.UPROAR &&
	    		(pA.moves.get(pA.WILL_USE).id != 572 && pB.moves.get(pB.WILL_USE).id != 572))
	    	BattleEnvironment.UPROAR = false;
	}
	
	public boolean aGoesFirst(BattlePokemon pA, BattlePokemon pB,
			BattleMove mA, BattleMove mB) {
		// B moves first unless a check below says otherwise.
		boolean aFirst = false;
		
		if (mB.getPriority() < mA.getPriority()) {
			aFirst = true;
		} else if (mB.getPriority() == mA.getPriority()) {
			// On equal priority, higher speed goes first; equal speeds, e.g. 80 and 80, give A
			// first half the time.
			if (pB.getSpeed() < pA.getSpeed()) {
				aFirst = true;
			} else if (pB.getSpeed() == pA.getSpeed() && BattleUtils.chance(50)) {
				aFirst = true;
			}
			// TRICK_ROOM inverts only the speed-based result, never a priority difference.
			if (BattleEnvironment.TRICK_ROOM) {
				if (aFirst) {
					aFirst = false;
				} else {
					aFirst = true;
				}
			}
		}
		// Overrides priority and speed, and sets PURSUIT on the side that goes first; the second
		// check runs last, so if both match, A goes first.
		if (pA.WILL_USE == 5 && pB.moves.get(pB.WILL_USE).id == 402) {
			aFirst = false;
			pB.PURSUIT = true;
		}
		if (pB.WILL_USE == 5 && pA.moves.get(pA.WILL_USE).id == 402) {
			aFirst = true;
			pA.PURSUIT = true;
		}
		// Kept globally so other code can read the turn order.
		BattleEnvironment.USER_WENT_FIRST = aFirst;
		return aFirst;
	}

	/**
	 * Either faint clears SKY_DROP on both battlers.
	 */
	public static void deathPrints(BattlePokemon pA, BattlePokemon pB) {
		if (!pA.isAlive()) {
			print(pA.getDisplayName() + " fainted!");
			pB.SKY_DROP = false;
			pA.SKY_DROP = false;
		}
		if (!pB.isAlive()) {
			print(pB.getDisplayName() + " fainted!");
			pB.SKY_DROP = false;
			pA.SKY_DROP = false;
		}
	}
	
	public static void print(String s) {
		if (s != null) {
			System.out.println(s);
			TEXT_FEED.append("\n" + s);
		}
	}
	
	/**
	 * Discards its message.
	 */
	public static void debug(String s) {
	}
	
	/**
	 * Each line is output as in the single-string form.
	 */
	public static void print(ArrayList<String> s) {
		if (s != null) {
			for (String line : s) {
				System.out.println(line);
				TEXT_FEED.append("\n" + line);
			}
		}
	}
	
	public static void resetFeed() {
		TEXT_FEED.setText("");
	}
}
