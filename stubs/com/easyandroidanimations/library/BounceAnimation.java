// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/** Bounces the view up by the distance (in pixels) the given number of times, then lands it where it was. */
public class BounceAnimation extends Animation {

	private float bounceDistance = 20f;
	private int numOfBounces = 3;

	public BounceAnimation setBounceDistance(float bounceDistance) {
		this.bounceDistance = bounceDistance;
		return this;
	}

	public BounceAnimation setNumOfBounces(int numOfBounces) {
		this.numOfBounces = numOfBounces;
		return this;
	}

	public BounceAnimation(View view) {
		super(view);
	}

	public BounceAnimation setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	public BounceAnimation setListener(AnimationListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void animate() {
		float[] ys = new float[numOfBounces * 2 + 1];
		for (int i = 1; i < ys.length; i += 2) ys[i] = -bounceDistance;
		run(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, ys));
	}
}
