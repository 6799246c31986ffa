/*
 * Plain dialog in the CustomDialog style showing the layout_updating layout, without animation;
 * the one- and two-argument constructors make it non-cancelable.
 */
package com.sl.cbclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.sl.cbclient.R;

public class LoadingDialog extends Dialog {
	
	private Context context;
	private LayoutInflater inflater;

	public LoadingDialog(Context context) {
		this(context,0);
	}
	
	public LoadingDialog(Context context,int state) {
		this(context,false,null);
	}
	
	public LoadingDialog(Context context,boolean cancelable,OnCancelListener cancelListener) {
		super(context, R.style.CustomDialog);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		// Assigned before initView, which reads it to get an inflater.
		this.context = context;
		initView();
	}
	
	public void initView(){
		inflater = LayoutInflater.from(context);
		setContentView(inflater.inflate(R.layout.layout_updating, null));
	}
	
	

}
