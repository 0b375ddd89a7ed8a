// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Shakes the view sideways a few times and leaves it where it was. */
public class ShakeAnimation extends Animation {

	public ShakeAnimation(View view) {
		super(view);
	}

	public ShakeAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public ShakeAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		float d = Math.max(4f, view.getWidth() / 20f);
		run(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -d, d, -d, d, 0f));
	}
}
