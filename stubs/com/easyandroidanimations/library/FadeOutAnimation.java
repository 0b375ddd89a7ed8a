// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Lowers the view's alpha from 1 to 0; at the end the view is invisible with its alpha restored. */
public class FadeOutAnimation extends Animation {

	public FadeOutAnimation(View view) {
		super(view);
	}

	public FadeOutAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public FadeOutAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		ObjectAnimator a = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
		a.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator animator) {
				view.setVisibility(View.INVISIBLE);
				view.setAlpha(1f);
			}
		});
		run(a);
	}
}
