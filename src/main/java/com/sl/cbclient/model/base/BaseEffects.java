package com.sl.cbclient.model.base;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the dialog entrance effects: animateView adds the animators to the set, start plays it.
 */
public abstract class BaseEffects {

	public enum EffectStyle {
		Fadein, Fall, Fliph, Flipv, Newspager, RotateBottom, RotateLeft, Shake, Sidefall, SlideBottom, Slideleft, Slideright, Slidetop, Slit
	}

	protected long duration = 700;

	private AnimatorSet animatorSet = new AnimatorSet();

	protected abstract void animateView(View view);

	public void start(View view) {
		animateView(view);
		animatorSet.start();
	}

	public AnimatorSet getAnimatorSet() {
		return animatorSet;
	}

}
