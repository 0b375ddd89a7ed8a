/*
 * Plays battle-screen view animations and keeps attacks in step with the game logic they show.
 * Transitions such as slide, fade and puff call a caller's Callable when the animation ends, and
 * print any exception it throws. move() picks physical, special or status by category. Each of
 * those runs execMove, chains library animations through end listeners, and calls postExecMove
 * before its last step. A static lock and two FIFO lists stop health-bar scales and moves from
 * overlapping: requests made while locked are stored, and each finished scale or move replays the
 * next scale, else the next move, else releases the lock.
 */
package battle;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.BounceAnimation;
import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;
import com.easyandroidanimations.library.PuffInAnimation;
import com.easyandroidanimations.library.RotationAnimation;
import com.easyandroidanimations.library.ShakeAnimation;
import com.easyandroidanimations.library.SlideInAnimation;
import com.easyandroidanimations.library.SlideOutAnimation;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import utils.Constants;

public class BattleAnim {

	public static int size = 200;
	/**
	 * Pending health-bar scales, appended at the end and taken from index 0, so they replay in
	 * request order. Both drain sites empty this list before they look at moveAnims.
	 */
	public static ArrayList<BattleScaleAnim> scaleAnims = new ArrayList<BattleScaleAnim>();
	/**
	 * Pending moves and queue() callbacks. They replay one at a time in request order, and only
	 * once scaleAnims is empty.
	 */
	public static ArrayList<BattleMoveAnim> moveAnims = new ArrayList<BattleMoveAnim>();

	// while set, new scale and move animations are queued instead of started
	public static boolean SCALE_ANIM_LOCK = false;

	// puff in
	public static <T> void puffIn(final View v, final Callable<T> func){
		PuffInAnimation puff = new PuffInAnimation(v).setDuration(500);
		puff.setListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				// A failing callback is printed and swallowed, so the exception goes no further
				// than the log.
				try {
					func.call();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).animate();		
	}
	
	// slide in
	public static <T> void slideIn(final View v, final boolean user, final Callable<T> func){
		// The enter sound starts together with the slide, not after it.
		BattleSound.playEnter();
		v.setVisibility(View.VISIBLE);
		// Without a callback the slide uses DIRECTION_DOWN whatever user is. Only the callback
		// branch picks left for the user's side and right for the opponent's.
		if(func == null) new SlideInAnimation(v).setDirection(Animation.DIRECTION_DOWN).setDuration(500).animate();
		else {
			new SlideInAnimation(v).setDirection(user ? Animation.DIRECTION_LEFT : Animation.DIRECTION_RIGHT).setDuration(500).setListener(new AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					try {
						func.call();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).animate();
		}
	}
	
	public static <T> void slideOut(final View v, final boolean user, final Callable<T> func){
		// Made visible first so the view can be seen as it leaves, even if it was hidden.
		v.setVisibility(View.VISIBLE);
		// Both branches slide the same way, left for the user's side and right for the opponent's;
		// they differ only in the end listener.
		if(func == null) new SlideOutAnimation(v).setDirection(user ? Animation.DIRECTION_LEFT : Animation.DIRECTION_RIGHT).setDuration(500).animate();
		else {
			new SlideOutAnimation(v).setDirection(user ? Animation.DIRECTION_LEFT : Animation.DIRECTION_RIGHT).setDuration(500).setListener(new AnimationListener(){
				@Override
				public void onAnimationEnd(Animation animation) {
					try {
						func.call();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).animate();
		}
	}

	public static <T> void fadeIn(final View v, final Callable<T> func){
		v.setVisibility(View.VISIBLE);
		if(func == null) new FadeInAnimation(v).setDuration(350).animate();
		else new FadeInAnimation(v).setDuration(350).setListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					func.call();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).animate();
	}

	public static <T> void fadeOut(final View v, final boolean isPokemon, final Callable<T> func){
		// The faint sound plays only for Pokemon views and starts with the fade. This method does
		// not set visibility itself.
		if(isPokemon) BattleSound.playFaint();
		if(func == null) new FadeOutAnimation(v).setDuration(350).animate();
		else new FadeOutAnimation(v).setDuration(350).setListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					func.call();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).animate();
	}
	
	public static void popIn(View v, long delay) {
		// Grows the view from half to full size on both axes. With no pivot given, the growth is
		// anchored at the view's top-left corner.
		ScaleAnimation anim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
		anim.setDuration(750);
		// delay is a start offset, so several views can be staggered by passing different delays.
		anim.setStartOffset(delay);
		anim.setInterpolator(new BounceInterpolator());
		v.startAnimation(anim);
	}
		
	// other
	
	public static void bounce(View v, float amount, long duration){
		// Always two bounces; amount sets their distance and duration sets the whole run's length.
		new BounceAnimation(v).setBounceDistance(amount).setNumOfBounces(2).setDuration(duration).animate();
	}
	
	public static void shake(View v){
		new ShakeAnimation(v).setDuration(150).animate();
	}
	
	// SCALE
	
	private static float scaleDurationPercentage(float from, float to){
		// Returns 1.5 minus the ratio of the smaller width to the larger, so bigger relative
		// changes animate longer. Equal widths give 0.5, and a drop from 1.0 to 0.25 gives 1.25,
		// which is 1250 ms in scaleView. A zero width is treated as 0.1 to avoid dividing by zero,
		// so 0.5 to 0 gives 1.5 - 0.2 = 1.3.
		if(from == 0) from = 0.1f;
		if(to == 0) to = 0.1f;
		return 1.5f - ((from > to) ? (to / from) : (from / to));
	}
	
	/**
	 * Scales the view horizontally from fromWidth to toWidth. The request is queued while another animation
	 * holds the lock. A queued entry is replayed with override true, so it runs even though the
	 * lock is still held.
	 */
	public static void scaleView(final View v, final float fromWidth, final float toWidth, boolean override){
		if(SCALE_ANIM_LOCK && !override) scaleAnims.add(new BattleScaleAnim(v, fromWidth, toWidth));
		else {			
			// Set before the animation starts, so scale and move requests made meanwhile are
			// queued.
			BattleAnim.SCALE_ANIM_LOCK = true;
			// The bar's colour is picked from the target width before the bar shrinks or grows.
			BattlePlates.setHealthColor(v, toWidth);
			// Only X scales. Pivoting at the left edge keeps the bar's left end fixed while its
			// right end moves.
			ScaleAnimation anim = new ScaleAnimation(fromWidth, toWidth, 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
			// Keeps the final width on screen after the animation, since the view's layout size is
			// never changed.
			anim.setFillAfter(true);
			anim.setDuration(Math.round(1000 * scaleDurationPercentage(fromWidth, toWidth)));
			anim.setAnimationListener(new android.view.animation.Animation.AnimationListener(){
				@Override
				public void onAnimationEnd(android.view.animation.Animation animation) {
					// The next queued scale replays with override true while the lock stays held,
					// so scales chain without a move slipping in between.
					if(scaleAnims.size() > 0){
						BattleScaleAnim queued = scaleAnims.remove(0);
						scaleView(queued.view, queued.from, queued.to, true);
					}else if(moveAnims.size() > 0){
						// Cleared before the move replays; otherwise move() would see the lock and
						// put the move straight back in the queue.
						BattleAnim.SCALE_ANIM_LOCK = false;
						BattleMoveAnim queued = moveAnims.remove(0);
						move(queued.attackerView, queued.defenderView, queued.aGoesFirst, queued.move, queued.attackerPokemon, queued.defenderPokemon, queued.func);
					}else BattleAnim.SCALE_ANIM_LOCK = false;
				}
				@Override public void onAnimationRepeat(android.view.animation.Animation animation) {}
				@Override public void onAnimationStart(android.view.animation.Animation animation) {}
			});
			v.startAnimation(anim);			
		}
	}
				
	/**
	 * When aGoesFirst is false the roles swap: defenderView and defenderPokemon act, and
	 * attackerView is the target. The game logic runs at once. Then the actor shakes for 150 ms,
	 * postExecMove clears the tint and drains the queues, and the target bounces 5 twice over 300
	 * ms unless execMove asked to skip it. func runs last and may be null.
	 */
	public static <T> void physical(final View attackerView, final View defenderView, final boolean aGoesFirst, final BattleMove move, final BattlePokemon attackerPokemon, final BattlePokemon defenderPokemon, final Callable<T> func){
		final boolean skipOppAnim = execMove(move, (aGoesFirst ? defenderView : attackerView), (aGoesFirst ? attackerPokemon : defenderPokemon), (aGoesFirst ? defenderPokemon : attackerPokemon));
		new ShakeAnimation(aGoesFirst ? attackerView : defenderView)
		.setDuration(150)
		.setListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				// This runs before the target's reaction, so a queued scale or move can start
				// while the bounce is still playing.
				BattleAnim.postExecMove(aGoesFirst ? defenderView : attackerView, move);
				if(!skipOppAnim){
					new BounceAnimation(aGoesFirst ? defenderView : attackerView)
					.setBounceDistance(5)
					.setNumOfBounces(2)
					.setDuration(300)
					.setListener(new AnimationListener(){
						@Override
						public void onAnimationEnd(Animation animation) {
							try {
								if(func != null) func.call();
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					})
					.animate();					
				}else{
					try {
						if(func != null) func.call();
					}catch(Exception e){
						e.printStackTrace();
					}					
				}
			}
		})
		.animate();
	}
				
	/**
	 * Tilts the actor 15, then -45, then 30 degrees, mirrored for the opponent's side, over 260 ms
	 * in all; the three steps add to zero. Then postExecMove runs, the target fades in over 300 ms
	 * unless skipped, and func runs last.
	 */
	public static <T> void status(final View attackerView, final View defenderView, final boolean aGoesFirst, final BattleMove move, final BattlePokemon attackerPokemon, final BattlePokemon defenderPokemon, final Callable<T> func){
		final boolean skipOppAnim = execMove(move, (aGoesFirst ? defenderView : attackerView), (aGoesFirst ? attackerPokemon : defenderPokemon), (aGoesFirst ? defenderPokemon : attackerPokemon));
		new RotationAnimation(aGoesFirst ? attackerView : defenderView)
		.setDegrees(aGoesFirst ? 15 : -15)
		.setDuration(105)
		.setListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				new RotationAnimation(aGoesFirst ? attackerView : defenderView)
				.setDegrees(aGoesFirst ? -45 : 45)
				.setDuration(100)
				.setListener(new AnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation) {
						new RotationAnimation(aGoesFirst ? attackerView : defenderView)
						.setDegrees(aGoesFirst ? 30 : -30)
						.setDuration(55)
						.setListener(new AnimationListener(){
							@Override
							public void onAnimationEnd(Animation animation) {
								BattleAnim.postExecMove(aGoesFirst ? defenderView : attackerView, move);
								if(!skipOppAnim){
									new FadeInAnimation(aGoesFirst ? defenderView : attackerView)
									.setDuration(300)
									.setListener(new AnimationListener(){
										@Override
										public void onAnimationEnd(Animation animation) {
											try {
												if(func != null) func.call();
											}catch(Exception e){
												e.printStackTrace();
											}											
										}
									})
									.animate();
								}else{
									try {
										if(func != null) func.call();
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}
						})
						.animate();
					}
				})
				.animate();
			}
		})
		.animate();
	}
	
	/**
	 * Tilts the actor 25 degrees, bounces it 25 twice over 250 ms, then tilts it back in 25 ms.
	 * After that postExecMove runs, the target fades in unless skipped, and func is called. Signs
	 * flip with aGoesFirst, as in status.
	 */
	public static <T> void special(final View attackerView, final View defenderView, final boolean aGoesFirst, final BattleMove move, final BattlePokemon attackerPokemon, final BattlePokemon defenderPokemon, final Callable<T> func){
		final boolean skipOppAnim = execMove(move, (aGoesFirst ? defenderView : attackerView), (aGoesFirst ? attackerPokemon : defenderPokemon), (aGoesFirst ? defenderPokemon : attackerPokemon));
		new RotationAnimation(aGoesFirst ? attackerView : defenderView).setDegrees(aGoesFirst ? -25 : 25)
		.setDuration(150)
		.setListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				new BounceAnimation(aGoesFirst ? attackerView : defenderView).setBounceDistance(25).setNumOfBounces(2).setDuration(250)
				.setListener(new AnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation) {
						new RotationAnimation(aGoesFirst ? attackerView : defenderView)
						.setDegrees(aGoesFirst ? 25 : -25).setDuration(25)
						.setListener(new AnimationListener(){
							@Override
							public void onAnimationEnd(Animation animation) {
								BattleAnim.postExecMove(aGoesFirst ? defenderView : attackerView, move);
								if(!skipOppAnim){
									new FadeInAnimation(aGoesFirst ? defenderView : attackerView)
									.setDuration(300)
									.setListener(new AnimationListener(){
										@Override
										public void onAnimationEnd(Animation animation) {
											try {
												if(func != null) func.call();
											}catch(Exception e){
												e.printStackTrace();
											}											
										}
									})
									.animate();
								}else{
									try {
										if(func != null) func.call();
									}catch(Exception e){
										e.printStackTrace();
									}									
								}
							}
						})
						.animate();
					}
				})
				.animate();
			}
		})
		.animate();
	}
		
	/**
	 * Runs func after every pending animation. With no move, move() either queues it while the
	 * lock is held or, when free, calls it at once through its default branch.
	 */
	public static <T> void queue(final Callable<T> func){
		move(null, null, false, null, null, null, func);
	}
	
	public static <T> void move(final View attackerView, final View defenderView, final boolean aGoesFirst, final BattleMove move, final BattlePokemon attackerPokemon, final BattlePokemon defenderPokemon, final Callable<T> func){
		// Queued moves are replayed by postExecMove, or by the end of scaleView once no scale is
		// pending.
		if(BattleAnim.SCALE_ANIM_LOCK) moveAnims.add(new BattleMoveAnim(attackerView, defenderView, aGoesFirst, move, attackerPokemon, defenderPokemon, func));
		else if(BattleEnvironment.USER_FORCED_SWITCHING){
			// While the user must switch, the same request is retried every 1500 ms on the calling
			// thread's looper until the flag clears. Each retry goes through the lock check again.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run(){
					move(attackerView, defenderView, aGoesFirst, move, attackerPokemon, defenderPokemon, func);
				}
			}, 1500);
		}else{
			// Blocks the calling thread for 250 ms before the animation starts.
			sleep(250);
			// category: 1 physical, 2 special, 3 status
			switch(move == null ? 0 : move.category){
			case BattleMove.PHYSICAL: physical(attackerView, defenderView, aGoesFirst, move, attackerPokemon, defenderPokemon, func); break;
			case BattleMove.SPECIAL: special(attackerView, defenderView, aGoesFirst, move, attackerPokemon, defenderPokemon, func); break;
			case BattleMove.STATUS: status(attackerView, defenderView, aGoesFirst, move, attackerPokemon, defenderPokemon, func); break;
			default: 
			{
				if(func != null) try {
					func.call();
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
			}			
		}
	}

	/**
	 * Applies the move through the game logic and prints each line it returns. The lock is set
	 * first, so scale and move requests arising from here queue until postExecMove drains them.
	 * targetView must be an ImageView; its drawable, if any, is tinted with the move type's colour
	 * using MULTIPLY. SKIP_OPP_ANIM is read after useMove, so the move itself can tell callers to
	 * drop the target's reaction.
	 */
	public static boolean execMove(BattleMove move, View targetView, BattlePokemon attacker, BattlePokemon target){
		BattleAnim.SCALE_ANIM_LOCK = true;
		ArrayList<String> out = attacker.useMove(move.moveNum, target);
		for(String s : out) Battle.print(s);
		if(!attacker.SKIP_OPP_ANIM && ((ImageView)targetView).getDrawable() != null) ((ImageView)targetView).getDrawable().setColorFilter(Constants.typeColors(move.type), PorterDuff.Mode.MULTIPLY);
		if(!move.missed) BattleSound.playMove(move);
		return attacker.SKIP_OPP_ANIM;
	}

	public static void postExecMove(View targetView, BattleMove move){
		// Clears the tint whether or not execMove applied one.
		if(((ImageView)targetView).getDrawable() != null) ((ImageView)targetView).getDrawable().setColorFilter(null);
		// The thud plays only for non-status moves with move.to == 0 that did not miss.
		if(move.category != BattleMove.STATUS && move.to == 0 && !move.missed) BattleSound.playThud(move);
		// Same draining order as the end of scaleView: the lock stays set while queued scales
		// chain, and is cleared before a queued move is replayed or when both queues are empty.
		if(BattleAnim.scaleAnims.size() > 0){
			BattleScaleAnim queued = BattleAnim.scaleAnims.remove(0);
			BattleAnim.scaleView(queued.view, queued.from, queued.to, true);
		}else if(BattleAnim.moveAnims.size() > 0) {
			BattleAnim.SCALE_ANIM_LOCK = false;
			BattleMoveAnim queued = BattleAnim.moveAnims.remove(0);
			move(queued.attackerView, queued.defenderView, queued.aGoesFirst, queued.move, queued.attackerPokemon, queued.defenderPokemon, queued.func);
		}else BattleAnim.SCALE_ANIM_LOCK = false;
	}
	
	public static void sleep(int amount){
		try {
			// An interrupt only ends the pause early and is printed.
			Thread.sleep(amount);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}		
	}

}
