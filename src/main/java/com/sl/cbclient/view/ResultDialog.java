/*
 * Shows a result dialog with a header, a body inflated from a caller-supplied layout, and a footer
 * with positive and negative buttons. Construction inflates layout_result, inserts the body into
 * the nav area, and sizes the root to three quarters of the screen width and the body's height. It
 * then reveals the footer if asked. Button taps go to the ResultDialogListener when one is set and
 * otherwise just dismiss. show() plays a header effect when an effect style was supplied, and
 * resultCode is only stored for callers.
 */
package com.sl.cbclient.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.animation.AnimatorEffects;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.net.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ResultDialog extends Dialog implements View.OnClickListener{
	private RelativeLayout headLayout;
	private LinearLayout navLayout;
	private LinearLayout footLayout;
	private RelativeLayout rootLayout;
	private BaseEffects.EffectStyle effectStyle;
	private ResultDialogListener listener;
	private LayoutInflater inflater;
	private int layoutRes;
	private int resultCode;
	/**
	 * Holds the body's direct children, appended in order by inflateBody.
	 */
	private List views;
	private Handler handler;
	private boolean footerVisible;
	private AnimatorEffects effectFactory;
	private TextView positiveButton;
	private TextView negativeButton;
	private View contentView;

	public ResultDialog(Context context, Handler handler,int resultCode,
			boolean footerDisplay, int layoutRes,BaseEffects.EffectStyle effectStyle) {
		// Assigned after the chained constructor finishes, so resultCode is still 0 while the
		// views are built.
		this(context,handler,false,null, footerDisplay, layoutRes,effectStyle);
		this.resultCode = resultCode;
	}
	
	public ResultDialog(Context context,Handler handler,
			boolean footerDisplay, int layoutRes,BaseEffects.EffectStyle effectStyle) {
		this(context,handler,0,footerDisplay, layoutRes,effectStyle);
	}

	public ResultDialog(Context context,Handler handler,
			boolean cancelable, OnCancelListener cancelListener,
			boolean footerDisplay, int layoutRes,BaseEffects.EffectStyle effectStyle) {
		super(context, R.style.CustomDialog);

		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		// These fields must be set before initViews. It reads inflater and effectStyle, and
		// inflateBody reads layoutRes, views and footerVisible.
		footerVisible = footerDisplay;
		inflater = LayoutInflater.from(getContext());
		this.layoutRes = layoutRes;
		views = new ArrayList();
		this.effectStyle = effectStyle;
		this.handler = handler;
		// Order matters: setupBody uses the rootLayout and navLayout found here, and updateFooter
		// needs footLayout.
		initViews();
		setupBody();
		updateFooter();
	}

	private void updateFooter() {
		// The footer is only ever made visible here, so when it is not requested, its visibility
		// is whatever layout_result declares.
		if (footerVisible)
			footLayout.setVisibility(View.VISIBLE);
	}

	private void setupBody() {
		inflateBody(rootLayout);
	}

	private void initViews() {

		final View view = inflater.inflate(R.layout.layout_result, null);
		Window window = getWindow();
		WindowManager wm = window.getWindowManager();
		headLayout = (RelativeLayout) view.findViewById(R.id.head);
		// With no style, effectFactory stays null and playEntryEffect does nothing.
		if(effectStyle != null)
			effectFactory = AnimatorEffects.forStyle(effectStyle);
		rootLayout = ((RelativeLayout) view.findViewById(R.id.layout));
		navLayout = (LinearLayout) rootLayout.findViewById(R.id.nvi);
		footLayout = (LinearLayout) rootLayout.findViewById(R.id.foot);
		positiveButton = (TextView) view.findViewById(R.id.positive);
		negativeButton = (TextView) view.findViewById(R.id.nagetive);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		
		// Raw pixels, not dp: 200 px of padding above and below the whole dialog view.
		view.setPadding(0, 200, 0, 200);
		
		setContentView(view);
	}

	public ResultDialog setSingleButton() {
		positiveButton.setBackgroundResource(R.drawable.shape_line_9);
		negativeButton.setVisibility(View.GONE);
		return this;
	}
	
	/**
	 * Null text arguments keep the existing text. Passing true for clearResultListener drops the
	 * listener, so both buttons simply dismiss.
	 */
	public ResultDialog configure(String title,boolean singleButton,String value,String positive,String negative,boolean clearResultListener){
		View contentView = getContentView();
		// Both ids are looked up in the body view, so layoutRes must define them. A missing view
		// fails once a non-null title or value is set.
		TextView valueView = (TextView) contentView.findViewById(R.id.value);
		TextView titleView = (TextView) contentView.findViewById(R.id.title);
		if(title != null){
			titleView.setText(title);
		}
		if(singleButton){
			setSingleButton();
		}else{
			setDualButtons();
		}
		if(value != null){
			valueView.setText(value);
		}
		if(positive != null){
			getPositiveButton().setText(positive);
		}
		if(negative != null){
			getNegativeButton().setText(negative);
		}
		if(clearResultListener){
			setListener(null);
		}
		return this;
		
	}

	public void setResultCode(int resultCode){
		this.resultCode = resultCode;
	}
	
	/**
	 * The body height is the sum of each child's declared layout height, so only fixed heights on
	 * the body's children add up as expected.
	 */
	public void inflateBody(View rootLayout) {
		int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();// 屏幕宽度（像素）
		// Three quarters of the screen width becomes the dialog width: 1080 gives 810.
		int dialogWidth = screenWidth * 3/4;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
		LinearLayout bodyContent = (LinearLayout) inflater.inflate(layoutRes, null);
		contentView = bodyContent;
		navLayout.addView(bodyContent);
		bodyContent.getChildCount();
		int contentH = 0;
		for (int i = 0;i < bodyContent.getChildCount();i++) {
			// Example: children declared at 100 and 200 px give contentH 300, before the footer
			// allowance is added.
			contentH += bodyContent.getChildAt(i).getLayoutParams().height;
			views.add(bodyContent.getChildAt(i));
		}
		layoutParams.width = dialogWidth;
		if (footerVisible) {
			// Leaves 50.8 dp of extra height for the visible footer.
			layoutParams.height = contentH +  DensityUtil.dip2px(getContext(), 50.8f);
		}else{
			// Without a footer, only 20 dp is added, and the nav area gets a 10 dp bottom margin.
			layoutParams.height = contentH +  DensityUtil.dip2px(getContext(), 20f);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navLayout.getLayoutParams();
			params.bottomMargin = DensityUtil.dip2px(getContext(), 10f);
			navLayout.setLayoutParams(params);
		}
		// Centres the dialog horizontally: on a 1080 px screen, the width is 810 and the left
		// margin is 135.
		layoutParams.leftMargin = (screenWidth - layoutParams.width)/2;
		rootLayout.setLayoutParams(layoutParams);
	}

	public void setListener(ResultDialogListener listener) {
		this.listener = listener;
	}
	
	public void setButtonTexts(String positive,String negative){
		positiveButton.setText(positive);
		negativeButton.setText(negative);
	}

	public ResultDialog setDualButtons(){
		positiveButton.setBackgroundResource(R.drawable.shape_line_7);
		negativeButton.setVisibility(View.VISIBLE);
		return this;
	}
	
	public ResultDialog  getSelf(){
		return this;
	}
	
	public TextView getPositiveButton() {
		return positiveButton;
	}

	public TextView getNegativeButton(){
		return negativeButton;
	}
	
	public View getContentView(){
		return contentView;
	}
	
	public void playEntryEffect() {
		// no effect is created when the dialog was built without a style
		if (effectFactory != null)
			effectFactory.start(headLayout);
	}
	
	public int getResultCode(){
		return resultCode;
	}
	
	/**
	 * With a listener set, the dialog stays open, and the listener receives this dialog and its
	 * body view to dismiss as it chooses.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.positive:
			if(listener != null)
				listener.onPositiveClick(getSelf(),contentView);
			else dismiss();
			break;
		case R.id.nagetive:
			if(listener != null)
				listener.onNegativeClick(getSelf(),contentView);
			else dismiss();
			break;
		}
	}

	@Override
	public void show() {
		// The effect starts after the window is shown, so the header is attached when it animates.
		super.show();
		playEntryEffect();
	}

}
