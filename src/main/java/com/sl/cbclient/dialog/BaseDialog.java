/*
 * Base for dialogs that inflate a layout chosen by the subclass, in the CustomDialog style, and
 * play an entrance animation chosen by the subclass each time they are shown.
 */
package com.sl.cbclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.sl.cbclient.R;
import com.sl.cbclient.model.animation.AnimatorEffects;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;

/**
 * @desc 拥有动画显示的Dialog，基类
 */
public abstract class BaseDialog extends Dialog {
	
	private AnimatorEffects effects;
	private View contentView;

	public BaseDialog(Context context,boolean cancelable,OnCancelListener cancelListener){
		super(context, R.style.CustomDialog);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		LayoutInflater inflater = LayoutInflater.from(context);
		// getLayoutId and getEffectStyle are called from this constructor, before subclass fields
		// are initialized, so overrides must not depend on those fields.
		contentView = inflater.inflate(getLayoutId(), null);
		effects = AnimatorEffects.forStyle(getEffectStyle());
		setContentView(contentView);
	}
	
	public abstract int getLayoutId();
	
	public abstract EffectStyle getEffectStyle();
	
	@Override
	public void show(){
		super.show();
		// The animation runs after super.show() on the view with id result; when forStyle gave
		// null, the dialog appears without animation.
		if(effects != null){
			View contentLayout = contentView.findViewById(R.id.result);
			effects.start(contentLayout);
		}
	}

}
