package com.sl.cbclient.model.animation;

import android.view.View;

import com.a.a.q;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;

/**
 * Entrance animations for dialogs, chosen by EffectStyle and added to the animator set from
 * BaseEffects.
 */
public class AnimatorEffects extends BaseEffects{
	
	private EffectStyle style;
	
	public AnimatorEffects(EffectStyle style) {
		this.style = style;
	}
	/**
	 * Returns a new instance on every call. Nothing is cached.
	 */
	public static AnimatorEffects forStyle(EffectStyle style){
		return new AnimatorEffects(style);
	}
	@Override
	protected void animateView(final View view) {
		if (style == EffectStyle.Fadein) {
			// Only this style and the two flip styles use a single entry.
			getAnimatorSet().a(q.a(view, "alpha", 0, 1).a(duration));
		} else if (style == EffectStyle.Fall) {
			// Each alpha entry here and below uses duration*3/2. For example, 300 becomes 450,
			// which is longer than the other entries in the same set. Integer division drops
			// halves, so 301 gives 451.
			getAnimatorSet().a(
					q.a(view, "scaleX", 2, 1.5f, 1).a(duration),
					q.a(view, "scaleY", 2, 1.5f, 1).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2));
		} else if (style == EffectStyle.Fliph) {
			getAnimatorSet().a(q.a(view, "rotationY", -90, 0).a(duration));
		}else if (style == EffectStyle.Newspager) {
			getAnimatorSet().a(
					q.a(view, "rotation", 720,360,0).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2),
					q.a(view, "scaleX", 1).a(duration),
					q.a(view, "scaleY", 0.1f,0.5f,1).a(duration));
		} else if (style == EffectStyle.RotateBottom) {
			getAnimatorSet().a(q.a(view, "rotationX", 90, 0).a(duration), q.a(view, "translationY", 300, 0)
					.a(duration), q.a(view, "alpha", 0, 1).a(duration*3/2));
		} else if (style == EffectStyle.RotateLeft) {
			getAnimatorSet().a(q.a(view, "rotationY", 90, 0).a(duration), q.a(view, "translationX", -300, 0)
					.a(duration), q.a(view, "alpha", 0, 1).a(duration*3/2));
		} else if (style == EffectStyle.Shake) {
			// The numbers are passed in this exact order. Changing one shifts the meaning of every
			// number after it.
			getAnimatorSet().a(q.a(view, "translationX",0, 0.10f, -25, 0.26f, 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.90f, 1, 0f).a(duration));
		} else if (style == EffectStyle.Sidefall) {
			getAnimatorSet().a(
					q.a(view, "scaleX", 2,1.5F, 1).a(duration),
					q.a(view, "scaleY", 2,1.5F,1).a(duration),
					q.a(view, "rotation", 25, 0).a(duration),
					q.a(view, "translationX", 80, 0).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2)
					);
		}else if (style == EffectStyle.SlideBottom) {
			getAnimatorSet().a(q.a(view, "translationY", 300, 0).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2));
		}else if (style == EffectStyle.Slideleft){
			getAnimatorSet().a(q.a(view, "translationX", -300, 0).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2));
		}else if (style == EffectStyle.Slideright){
			getAnimatorSet().a(q.a(view, "translationX", 300, 0).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2));
		}else if (style == EffectStyle.Slidetop){
			getAnimatorSet().a(q.a(view, "translationY", -300, 0).a(duration),
					q.a(view, "alpha", 0, 1).a(duration*3/2));
		}else if (style == EffectStyle.Slit) {
			// The repeated 88 and 0.9f values are deliberate plateaus, so keep the list lengths as
			// they are.
			getAnimatorSet().a(q.a(view, "rotationY",90,88,88,45, 0).a(duration),
					q.a(view, "alpha", 0, 0.4f,0.8f,1).a(duration*3/2),
					q.a(view, "scaleX", 0,0.5f,0.9f,0.9f,1).a(duration),
					q.a(view, "scaleY", 0,0.5f,0.9f,0.9f,1).a(duration));
		}else if (style == EffectStyle.Flipv) {
			getAnimatorSet().a(q.a(view, "rotationX", -90, 0).a(duration));
		}
	}
}
