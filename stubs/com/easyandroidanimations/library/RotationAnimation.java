// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Turns the view by the given degrees from its current rotation. */
public class RotationAnimation extends Animation {

	private float degrees = 360f;

	public RotationAnimation setDegrees(float degrees) {
		this.degrees = degrees;
		return this;
	}

	public RotationAnimation(View view) {
		super(view);
	}

	public RotationAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public RotationAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		run(ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), view.getRotation() + degrees));
	}
}
