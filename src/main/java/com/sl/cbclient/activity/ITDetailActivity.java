/*
 * Shows the integral detail layout with a tinted translucent status bar on KitKat and later, and
 * makes this activity the click listener of the submit view. onClick switches on the clicked
 * view's id, but the switch has no cases, so a click changes nothing.
 */
package com.sl.cbclient.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class ITDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView submitButton;
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
		
	}
	@TargetApi(Build.VERSION_CODES.KITKAT) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integral_detail);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);  
			tintManager.setStatusBarTintEnabled(true);  
			tintManager.setStatusBarTintResource(R.color.theme_color);}
		// Pads the root down by the status bar height so content is not drawn under the
		// translucent bar set just above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.activity_integral_detail);
			mLinearLayout.setPadding(0, getStatusBarHeight(this), 0, 0);}
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		
	}

}
