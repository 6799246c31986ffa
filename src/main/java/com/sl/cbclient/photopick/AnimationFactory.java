/*
 * Builds ready-to-start view animations: each static helper creates the animation and then applies
 * the same duration, fill-after flag and listener before returning it, so a caller gets one fully
 * configured object per call.
 */
package com.sl.cbclient.photopick;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	public static Animation createTranslateAnimation(float fromXValue,
			float toXValue, float fromYValue, float toYValue, long duration,
			boolean fillAfter, Animation.AnimationListener listener) {
		// All four values are fractions of the parent's size, so a fromYValue of 1.0 and a
		// toYValue of 0.0 slide the view up into place from one parent height below.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				fromXValue, Animation.RELATIVE_TO_PARENT, toXValue,
				Animation.RELATIVE_TO_PARENT, fromYValue,
				Animation.RELATIVE_TO_PARENT, toYValue);
		animation.setDuration(duration);
		animation.setFillAfter(fillAfter);
		animation.setAnimationListener(listener);
		return animation;
	}

	public static Animation createAlphaAnimation(float fromAlpha, float toAlpha,
			long duration, boolean fillAfter, Animation.AnimationListener listener) {
		Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
		animation.setDuration(duration);
		animation.setFillAfter(fillAfter);
		animation.setAnimationListener(listener);
		return animation;
	}
}
