// Stand-in for com.easyandroidanimations.library (no registry serves it): only the members the
// battle screen (battle/BattleAnim.java) calls, written from those callers on Android's animators.
package com.easyandroidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Base of the view animations: holds the view, the duration and the listener, and tells the
 * listener when the animation has ended.
 */
public abstract class Animation {

	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;
	public static final int DIRECTION_DOWN = 3;

	protected final View view;
	protected long duration = 500;
	protected AnimationListener listener;

	protected Animation(View view) {
		this.view = view;
	}

	public abstract void animate();

	/** Starts the animator and calls the listener once it has ended. */
	protected void run(Animator animator) {
		animator.setDuration(duration);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				if (listener != null) listener.onAnimationEnd(Animation.this);
			}
		});
		animator.start();
	}

	/** Width of the view's parent (or of the view), the distance a slide travels. */
	protected float slideDistance(int direction) {
		View p = view.getParent() instanceof View ? (View) view.getParent() : view;
		boolean horizontal = direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT;
		float d = horizontal ? Math.max(p.getWidth(), view.getWidth()) : Math.max(p.getHeight(), view.getHeight());
		return direction == DIRECTION_LEFT ? -d : d;
	}
}
