/*
 * Builds the entrance animation for a dialog view from an `EffectStyle`. `animateView` looks up
 * the style chosen at construction and adds that style's property animators to the inherited
 * animator set, where they play together. Most motions use the inherited `duration`, while fades
 * to full opacity usually run 1.5 times as long; with a duration of 300, the alpha change takes
 * 450. A style with no branch here adds no animators. Translation values are in pixels and
 * rotation values in degrees.
 */
package com.sl.cbclient.model.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;

public class AnimatorEffects extends BaseEffects{
	
	/**
	 * Fixed at construction; it selects the branch that `animateView` takes.
	 */
	private EffectStyle style;
	
	public AnimatorEffects(EffectStyle style) {
		this.style = style;
	}
	/**
	 * Equivalent to the constructor, for a fluent call site.
	 */
	public static AnimatorEffects forStyle(EffectStyle style){
		return new AnimatorEffects(style);
	}
	@Override
	protected void animateView(final View view) {
		if (style == EffectStyle.Fadein) {
			// Fades in only, from fully transparent to opaque.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration));
		} else if (style == EffectStyle.Fall) {
			// Shrinks from double size through 1.5 to normal size while fading in.
			getAnimatorSet().playTogether(
					ObjectAnimator.ofFloat(view, "scaleX", 2, 1.5f, 1).setDuration(duration),
					ObjectAnimator.ofFloat(view, "scaleY", 2, 1.5f, 1).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		} else if (style == EffectStyle.Fliph) {
			// Turns edge-on about the vertical axis, from -90 degrees to face the viewer.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(duration));
		}else if (style == EffectStyle.Newspager) {
			// Spins two full turns backward, from 720 to 0 degrees, while growing from a tenth of
			// full size and fading in.
			getAnimatorSet().playTogether(
					ObjectAnimator.ofFloat(view, "rotation", 720,360,0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2),
					ObjectAnimator.ofFloat(view, "scaleX", 0.1f,0.5f,1).setDuration(duration),
					ObjectAnimator.ofFloat(view, "scaleY", 0.1f,0.5f,1).setDuration(duration));
		} else if (style == EffectStyle.RotateBottom) {
			// Tips forward about the horizontal axis from 90 degrees while rising 300 pixels into
			// place.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0).setDuration(duration), ObjectAnimator.ofFloat(view, "translationY", 300, 0)
					.setDuration(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		} else if (style == EffectStyle.RotateLeft) {
			// Swings in about the vertical axis while sliding 300 pixels from the left.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(duration), ObjectAnimator.ofFloat(view, "translationX", -300, 0)
					.setDuration(duration), ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		} else if (style == EffectStyle.Shake) {
			// Every number here, including the fractions, is a `translationX` keyframe spaced
			// evenly over the duration. The view jitters between -25 and 25 pixels and ends at 0.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationX",0, 0.10f, -25, 0.26f, 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.90f, 1, 0f).setDuration(duration));
		} else if (style == EffectStyle.Sidefall) {
			// Shrinks from double size, untilts from 25 degrees and slides 80 pixels from the
			// right, all while fading in.
			getAnimatorSet().playTogether(
					ObjectAnimator.ofFloat(view, "scaleX", 2,1.5F, 1).setDuration(duration),
					ObjectAnimator.ofFloat(view, "scaleY", 2,1.5F,1).setDuration(duration),
					ObjectAnimator.ofFloat(view, "rotation", 25, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "translationX", 80, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2)
					);
		}else if (style == EffectStyle.SlideBottom) {
			// Rises 300 pixels from below while fading in.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		}else if (style == EffectStyle.Slideleft){
			// Slides 300 pixels in from the left while fading in.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		}else if (style == EffectStyle.Slideright){
			// Slides 300 pixels in from the right while fading in.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationX", 300, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		}else if (style == EffectStyle.Slidetop){
			// Drops 300 pixels from above while fading in.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
		}else if (style == EffectStyle.Slit) {
			// Holds nearly edge-on at 88 degrees for part of the run, then opens to face the
			// viewer while scaling up from 0.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationY",90,88,88,45, 0).setDuration(duration),
					ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f,0.8f,1).setDuration(duration*3/2),
					ObjectAnimator.ofFloat(view, "scaleX", 0,0.5f,0.9f,0.9f,1).setDuration(duration),
					ObjectAnimator.ofFloat(view, "scaleY", 0,0.5f,0.9f,0.9f,1).setDuration(duration));
		}else if (style == EffectStyle.Flipv) {
			// Turns about the horizontal axis, from -90 degrees to face the viewer.
			getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationX", -90, 0).setDuration(duration));
		}
	}
}
