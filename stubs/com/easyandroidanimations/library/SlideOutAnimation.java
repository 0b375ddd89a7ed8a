// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Slides the view out towards the side named by the direction; at the end it is invisible and back in place. */
public class SlideOutAnimation extends Animation {

	private int direction = DIRECTION_LEFT;

	public SlideOutAnimation setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	public SlideOutAnimation(View view) {
		super(view);
	}

	public SlideOutAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public SlideOutAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		final String property = (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT) ? "translationX" : "translationY";
		ObjectAnimator a = ObjectAnimator.ofFloat(view, property, 0f, slideDistance(direction));
		a.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator animator) {
				view.setVisibility(View.INVISIBLE);
				view.setTranslationX(0f);
				view.setTranslationY(0f);
			}
		});
		run(a);
	}
}
