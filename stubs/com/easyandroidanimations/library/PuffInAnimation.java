// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Shows the view shrinking from twice its size down to its own size while it fades in. A mirrored
 * view (negative scale) stays mirrored.
 */
public class PuffInAnimation extends Animation {

	public PuffInAnimation(View view) {
		super(view);
	}

	public PuffInAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public PuffInAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		view.setVisibility(View.VISIBLE);
		ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				float f = (Float) animator.getAnimatedValue();
				view.setScaleX((view.getScaleX() < 0 ? -1 : 1) * (2f - f));
				view.setScaleY(2f - f);
				view.setAlpha(f);
			}
		});
		run(a);
	}
}
