// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls.
package com.easyandroidanimations.library;

/** Told when an animation has ended. */
public interface AnimationListener {
	void onAnimationEnd(Animation animation);
}
