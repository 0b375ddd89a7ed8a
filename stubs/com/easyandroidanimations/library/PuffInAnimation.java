// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** Shows the view growing from twice its size down to its own size while it fades in. */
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
		run(ObjectAnimator.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat(View.SCALE_X, 2f, 1f),
				PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f, 1f),
				PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)));
	}
}
