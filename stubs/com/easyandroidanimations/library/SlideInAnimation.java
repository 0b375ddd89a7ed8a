// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Makes the view visible and slides it in from the side named by the direction. */
public class SlideInAnimation extends Animation {

	private int direction = DIRECTION_LEFT;

	public SlideInAnimation setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	public SlideInAnimation(View view) {
		super(view);
	}

	public SlideInAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public SlideInAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		view.setVisibility(View.VISIBLE);
		String property = (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) ? "translationX" : "translationY";
		run(ObjectAnimator.ofFloat(view, property, slideDistance(direction), 0f));
	}
}
