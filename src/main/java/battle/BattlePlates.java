/*
 * Drives the two on-screen info plates, one per side. The constructor stores the user and opponent
 * layouts in static fields and styles their text, and every static method afterwards reads those
 * fields, so it must run before any other call. updatePlate is the entry point after a switch: it
 * waits while another refresh is running, and waits longer if the outgoing Pokemon was roared. It
 * then swaps the sprite, fades it in, and only after that rewrites name, status, health and
 * confusion. bp.USER picks the side, A for the user and B for the opponent.
 */
package battle;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import dev.jalbetia.BattleActivity;
import dev.jalbetia.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.MyTextView;

import utils.Constants;
import utils.DaBass;
import utils.Utils;

public class BattlePlates {
	
	/**
	 * Static so the helpers can be called without an instance; each new BattlePlates replaces
	 * both.
	 */
	public static RelativeLayout A, B;
	private static final String hpHigh = "#88EE88", hpMed = "#EEEE88", hpLow = "#EE8888";
	
	/**
	 * Background drawables indexed by status NON_VOLITILE minus one, so code 1 uses the first
	 * entry and 6 the last; code 0 is handled separately as no background.
	 */
	private static ArrayList<Integer> nonVolColors;
	
	public BattlePlates (RelativeLayout aLayout, RelativeLayout bLayout) {
		A = aLayout;
		B = bLayout;
		
		((MyTextView)A.findViewById(R.id.user_name)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		((MyTextView)B.findViewById(R.id.opp_name)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		
		nonVolColors = new ArrayList<Integer>();
		nonVolColors.add(R.drawable.button_background_fire);
		nonVolColors.add(R.drawable.button_background_ice);
		nonVolColors.add(R.drawable.button_background_electric);
		nonVolColors.add(R.drawable.button_background_poison);
		nonVolColors.add(R.drawable.button_background_flying);
		nonVolColors.add(R.drawable.button_background_poison);
		
		((MyTextView)A.findViewById(R.id.user_confuse)).setPadding(8, 5, 8, 5);
		((MyTextView)B.findViewById(R.id.opp_confuse)).setPadding(8, 5, 8, 5);
		((MyTextView)A.findViewById(R.id.user_status)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		((MyTextView)B.findViewById(R.id.opp_status)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		
		((MyTextView)A.findViewById(R.id.user_confuse)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		((MyTextView)B.findViewById(R.id.opp_confuse)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		((MyTextView)A.findViewById(R.id.user_health_text)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
		((MyTextView)B.findViewById(R.id.opp_health_text)).setTypeface(Constants.getBoldTypeface(BattleActivity.context));
	}
	/**
	 * Busy flag shared by every updatePlate call; set when a refresh starts and cleared only in
	 * the fade-in callback, so it stays true across the whole delayed sequence.
	 */
	static boolean updatingPlate = false;
	
	public static void updatePlate(final BattlePokemon bp){

		// While a refresh is in flight the request is re-posted every 750 ms until the flag
		// clears, so overlapping refreshes run one after another instead of interleaving view
		// updates.
		if (updatingPlate) {
			// new Handler() binds to the calling thread's Looper, so this must be called on a
			// thread that has one, such as the UI thread.
			Handler h = new Handler ();
			h.postDelayed(new Runnable () {

				@Override
				public void run() {
					updatePlate(bp);
				}
			}, 750);
		} else {
			updatingPlate = true;
			// Reads the ROARED flag on the team's previous slot; if set, the swap waits 1250 ms,
			// otherwise it is posted with no delay.
			boolean roared = (bp.USER ? BattleEnvironment.USER_TEAM : BattleEnvironment.OPP_TEAM).previous().ROARED;
			Handler h = new Handler ();
			h.postDelayed(new Runnable () {

				@Override
				public void run() {
					setImageView(bp);
					BattleActivity.resetImageHeights(bp.USER);
					BattleAnim.fadeIn(bp.view, new Callable<Integer>() {

						public Integer call() throws Exception {

							setName(bp);
							setStatus(bp);
							// With skipAnim true the bar is set straight to the current ratio without
							// animating, so the maxhealth passed as prev has no effect.
							setHealth(bp.maxhealth, bp, true);
							removeConfusion(bp.USER);
							
							// Releasing the flag here lets any waiting updatePlate retry go ahead
							// on its next 750 ms check.
							updatingPlate = false;
							return null;
						}
					});

				}
			}, roared ? 1250 : 0);
		}
	}
	
	public static void setName(BattlePokemon bp) {
		if (bp.USER)
			setAName(bp.getDisplayName());
		else
			setBName(bp.getDisplayName());
	}
	
	public static void setStatus(BattlePokemon bp) {
		if (bp.USER)
			setAStatus(bp);
		else
			setBStatus(bp);
	}
	
	/**
	 * Sets both health bars to the same height; the params are written back with setLayoutParams
	 * so the new height is applied.
	 */
	public static void setHealthHeights(int height) {

		ViewGroup.LayoutParams	paramsA = A.findViewById(R.id.user_health).getLayoutParams();
		ViewGroup.LayoutParams	paramsB = B.findViewById(R.id.opp_health).getLayoutParams();
		
		paramsA.height=height;
		paramsB.height=height;
		
		A.findViewById(R.id.user_health).setLayoutParams(paramsA);
		B.findViewById(R.id.opp_health).setLayoutParams(paramsB);
	}
	
	public static void setHealth(int prev, BattlePokemon bp) {
		setHealth(prev, bp, false);
	}
	
	/**
	 * Scales the bar from prev/maxhealth to health/maxhealth; for example health 30, maxhealth 120
	 * and prev 60 animate from 0.5 to 0.25 and the text shows "30 / 120". skipAnim makes from
	 * equal to to.
	 */
	public static void setHealth(int prev, BattlePokemon bp, boolean skipAnim){
			// Float division, so a maxhealth of zero yields NaN or Infinity rather than throwing.
			float to = ((float)bp.health) / bp.maxhealth;
			float from = skipAnim ? to : ((float)prev) / bp.maxhealth;
		
			if (bp.USER) {
				BattleAnim.scaleView(A.findViewById(R.id.user_health), from, to, false);
				((MyTextView)A.findViewById(R.id.user_health_text)).setText(bp.health + " / " + bp.maxhealth);
			} else {
				BattleAnim.scaleView(B.findViewById(R.id.opp_health), from, to, false);
				((MyTextView)B.findViewById(R.id.opp_health_text)).setText(bp.health + " / " + bp.maxhealth);
			}
	}
	
	/**
	 * Lower bounds are inclusive: a ratio of 0.5 gets hpHigh, 0.3 gets hpMed, 0.1 gets hpLow, and
	 * 0 or a negative ratio gets Color.GRAY.
	 */
	public static void setHealthColor(View view, float ratio) {
		if (ratio >= .5)
			view.setBackgroundColor(Color.parseColor(hpHigh));
		else if (ratio >= .25) {
			view.setBackgroundColor(Color.parseColor(hpMed));
		} else if (ratio > 0) {
			view.setBackgroundColor(Color.parseColor(hpLow));
		} else {
			view.setBackgroundColor(Color.GRAY);
		}
	}
	
	/**
	 * toUpperCase uses the default locale, so the shown name is uppercased whatever form
	 * getDisplayName returns.
	 */
	public static void setAName(String name) {
		((MyTextView)A.findViewById(R.id.user_name)).setText(name.toUpperCase());
	}
	
	public static void setBName(String name) {
		((MyTextView)B.findViewById(R.id.opp_name)).setText(name.toUpperCase());
	}
	
	private static void setAStatus(BattlePokemon bp) {
		String str = getNonVolString(bp.status);

		((MyTextView)A.findViewById(R.id.user_status)).setText(str);
		// Code 0 clears the background; any other code indexes nonVolColors and must lie between 1
		// and 6, or get throws IndexOutOfBoundsException.
		if (bp.status.NON_VOLITILE == 0)
			((MyTextView)A.findViewById(R.id.user_status)).setBackground(null);
		else {
			((MyTextView)A.findViewById(R.id.user_status)).setBackgroundResource(nonVolColors.get(bp.status.NON_VOLITILE-1));
			((MyTextView)A.findViewById(R.id.user_status)).setPadding(5, 5, 5, 5);;
		}
	}
	
	/**
	 * Same steps as setAStatus, applied to the opponent plate's view ids.
	 */
	private static void setBStatus(BattlePokemon bp) {
		String str = getNonVolString(bp.status);
		((MyTextView)B.findViewById(R.id.opp_status)).setText(str);
		
		if (bp.status.NON_VOLITILE == 0)
			((MyTextView)B.findViewById(R.id.opp_status)).setBackground(null);
		else {
			((MyTextView)B.findViewById(R.id.opp_status)).setBackgroundResource(nonVolColors.get(bp.status.NON_VOLITILE-1));
			((MyTextView)B.findViewById(R.id.opp_status)).setPadding(5, 5, 5, 5);;
		}
	}

	public static void setImageView(final BattlePokemon bp) {
		
		// The sprite key is the image letter followed by the display id; Utils.getBass returns a
		// stored string that DaBass.decodeBitmap turns into the bitmap.
		final String bass = Utils.getBass(BattleActivity.context, String.valueOf(bp.imgLetter()) + bp.getDisplayIdString());
		bp.view.setImageBitmap(DaBass.decodeBitmap(bass));
		
		// Only the user's sprite is mirrored, through a horizontal scale of -1.
		if (bp.USER) {
			bp.view.setScaleX(-1);
		}
	}
	
	private static String getNonVolString(BattleStatus status) {
		// The tests run in this order and the first true one picks the label, so toxic reads TOX
		// before the poisoned test is reached; with none set the label is empty.
		return status.isBurned() ? "BRN" : status.isFrozen() ? "FZN" : status.isParalyzed() ? "PAR" : status.isToxic() ? "TOX" : status.isPoisoned() ? "PSN" : status.isSleeping() ? "SLP" : "";
	}
	
	/**
	 * GONE hides the confusion tag and frees its layout space; showConfusion below makes it
	 * VISIBLE again.
	 */
	public static void removeConfusion(boolean USER) {
		
		if (USER)
			((MyTextView)A.findViewById(R.id.user_confuse)).setVisibility(View.GONE);
		else
			((MyTextView)B.findViewById(R.id.opp_confuse)).setVisibility(View.GONE);
	}
	
	public static void showConfusion(boolean USER) {
		
		if (USER)
			((MyTextView)A.findViewById(R.id.user_confuse)).setVisibility(View.VISIBLE);
		else
			((MyTextView)B.findViewById(R.id.opp_confuse)).setVisibility(View.VISIBLE);
	}
}
