// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Makes the view visible and raises its alpha from 0 to 1. */
public class FadeInAnimation extends Animation {

	public FadeInAnimation(View view) {
		super(view);
	}

	public FadeInAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public FadeInAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		view.setVisibility(View.VISIBLE);
		run(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
	}
}
