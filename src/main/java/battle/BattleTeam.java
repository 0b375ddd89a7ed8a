/*
 * Holds one side's six party slots, the index of the active slot and of the one before it, and
 * that side's hazard icons inside teamView. Switching goes through setCurrent, which moves CURRENT
 * into PREVIOUS and resets the outgoing Pokemon's switch-out status unless BATON_PASS is set. The
 * other methods scan the slots for living members to pick replacements, count survivors and apply
 * team-wide effects. Methods that read every slot assume all six are filled.
 */
package battle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dev.jalbetia.R;

public class BattleTeam {

	public RelativeLayout teamView;
	
	public boolean USER;
	
	private BattlePokemon slot0, slot1, slot2, slot3, slot4, slot5;
	
	public boolean BATON_PASS = false;
	
	public int CURRENT = 0;
	/**
	 * Stays -1 until the first switch; because get maps out-of-range indices to slot0, previous()
	 * returns slot0 until then.
	 */
	public int PREVIOUS = -1;
	
	
	public BattleTeam(boolean USER, View teamView) {
		this.USER = USER;
		this.teamView = (RelativeLayout)teamView;
		
		hideHazards();
	}
	
	public BattlePokemon current() {
		return get(CURRENT);
	}
	
	public BattlePokemon previous() {
		return get(PREVIOUS);
	}
	
	public BattlePokemon get(int index) {
		
		switch (index) {

		case 0:
			return slot0;
		case 1:
			return slot1;
		case 2:
			return slot2;
		case 3:
			return slot3;
		case 4:
			return slot4;
		case 5:
			return slot5;
		}
		
		// Any out-of-range index, including a PREVIOUS of -1, falls back to slot0 instead of
		// throwing.
		return slot0;
	}

	/**
	 * Indices outside 0 to 5 are silently ignored.
	 */
	public void set(int index, BattlePokemon battlePokemon) {
		
		switch (index) {
		
		case 0:
			slot0 = battlePokemon;
			break;
		case 1:
			slot1 = battlePokemon;
			break;
		case 2:
			slot2 = battlePokemon;
			break;
		case 3:
			slot3 = battlePokemon;
			break;
		case 4:
			slot4 = battlePokemon;
			break;
		case 5:
			slot5 = battlePokemon;
			break;
		}
	}
	
	public void setCurrent(int num) {
		
		PREVIOUS = CURRENT;
		CURRENT = num;
		
		// reset the switch out statuses
		if (PREVIOUS >= 0 && !BATON_PASS)
			previous().resetSwitchOutStatus();
	}
	
	public boolean roarCurrentPokemon(boolean USER) {
		
		boolean sent = false;

		int next = CURRENT;
		boolean[] lives = getLives();
		
		// Walks forward from CURRENT, wrapping after slot 5, and takes the first living slot other
		// than CURRENT; for example CURRENT 4 with only slots 1 and 4 alive checks 5, then 0, then
		// picks 1. The sixth step lands back on CURRENT and is skipped.
		for (int i=0; i<6 ;i++) {
			
			if (next >= 5)
				next = 0;
			else
				next ++;
			
			if (lives[next] && next != CURRENT) {
				// ROARED is set from the USER argument, not this team's own field; updatePlate
				// later reads this flag through previous() to decide its delay.
				current().ROARED = USER;
				current().status.clearSwitchOutStatuses();
				
				Battle.print("\n" + current().displayName + " was sent back ...");
				
				BattleEnvironment.updateBattlePokemon(next, this);
				
				Battle.print("Out came " + current().displayName + "!");
				
				sent = true;
				break;
			}
		}
		
		if (!sent) {
			Battle.print("\nFailed to switch Pokemon.");
		}
		
		return sent;
		
	}
	
	/**
	 * Returns the lowest-numbered living slot, or -1 when every member has fainted.
	 */
	public int getOppNextPokemon() {

		boolean[] lives = getLives();
		
		for (int i=0; i<6; i++) {
			if (lives[i]) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Calls isAlive on every slot, so an empty slot throws NullPointerException.
	 */
	public boolean[] getLives() {

		boolean[] ret = {
				slot0.isAlive(), 
				slot1.isAlive(), 
				slot2.isAlive(), 
				slot3.isAlive(), 
				slot4.isAlive(), 
				slot5.isAlive()
		};
		
		return ret;
	}
	
	/**
	 * True only when exactly one member is alive; zero living members gives false.
	 */
	public boolean onLastPokemon() {

		boolean ret = false;
		
		int alive = 0;
		
		for (boolean life : getLives())
			alive += life ? 1 : 0;
		
		if (alive == 1)
			ret = true;
		
		return ret;
	}
	
	/**
	 * Hazard codes 0 to 3 pick the spikes, stealth rock, sticky web or toxic spikes icon for this
	 * side; other codes and a null teamView do nothing.
	 */
	public void showHazard(int hazard, boolean show) {
		
		if (teamView != null) {
			if (hazard == 0)
				((ImageView)teamView.findViewById(USER ? R.id.user_spikes : R.id.opp_spikes))
						.setVisibility(show ? View.VISIBLE : View.GONE);
			else if (hazard == 1)
				((ImageView)teamView.findViewById(USER ? R.id.user_stealth_rock : R.id.opp_stealth_rock))
						.setVisibility(show ? View.VISIBLE : View.GONE);
			else if (hazard == 2)
				((ImageView)teamView.findViewById(USER ? R.id.user_sticky_web  : R.id.opp_sticky_web))
						.setVisibility(show ? View.VISIBLE : View.GONE);
			else if (hazard == 3)
				((ImageView)teamView.findViewById(USER ? R.id.user_toxic_spikes : R.id.opp_toxic_spikes))
						.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
	
	public void hideHazards() {
		
		for (int i=0;i<4;i++)
			showHazard(i, false);
	}
	
	/**
	 * Counts members that are alive and have no non-volatile status, the same test
	 * getBeatUpAttackStat applies.
	 */
	public int getNumBeatUpPokemon() {
		
		int ret = 0;
		
		ret += slot0.isAlive() && !slot0.status.hasNonVolitile() ? 1 : 0;
		ret += slot1.isAlive() && !slot1.status.hasNonVolitile() ? 1 : 0;
		ret += slot2.isAlive() && !slot2.status.hasNonVolitile() ? 1 : 0;
		ret += slot3.isAlive() && !slot3.status.hasNonVolitile() ? 1 : 0;
		ret += slot4.isAlive() && !slot4.status.hasNonVolitile() ? 1 : 0;
		ret += slot5.isAlive() && !slot5.status.hasNonVolitile() ? 1 : 0;
		
		return ret;
	}
	
	public int getBeatUpAttackStat(int hitNum) {
		
		// for beat up, attack stats cascade moving towards slot5
		BattlePokemon[] team = {slot0, slot1, slot2, slot3, slot4, slot5};
		
		// Out-of-range hits, including the recursion reaching 0, return a fixed attack of 50.
		if (hitNum > team.length || hitNum <= 0)
			return 50;
		
		// hitNum 1 maps to slot5 and 6 to slot0; for example hitNum 3 checks slot3, then on
		// failure slot4, then slot5, then returns 50.
		int slot = team.length  - hitNum;
		
		if (team[slot].isAlive() && !team[slot].status.hasNonVolitile()){
			
			Battle.print("Go, " + team[slot].getDisplayName() + "!");
			return team[slot].p.getatk();
		} else {
			return getBeatUpAttackStat(hitNum - 1);
		}
		
	}
	
	public String healBell() {
		
		String ret = "";
		
		// Each living member with a non-volatile status is cleared and adds its own line; if none
		// qualified the result is the failure message.
		for (int i=0; i<6; i++) {
			if (get(i).isAlive() && get(i).status.hasNonVolitile()) {
				get(i).status.clearNonVolitile();
				
				ret += get(i).displayName + " was healed!\n";
			}
		}
		
		if (ret.equals(""))
			ret = "But it failed.";
		
		return ret;
	}
}
