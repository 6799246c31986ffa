/*
 * Shows a fixed detail page under a tinted status bar and closes when its back button is tapped.
 * onCreate builds the view and wires the button to onClick; nothing is read from extras or the
 * network.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;

/**
 * 应用详情: started with no extras, so it shows its static page.
 */
public class AppDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_detail_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_app_detail);
		initSystemBar(this);
		// From KitKat on, the status bar is translucent and drawn over the content, so the root is
		// pushed down by the bar's height to keep the page below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.activity_app_detail);
			mLinearLayout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		backButton = (ImageView) findViewById(R.id.app_detail_back);
		backButton.setOnClickListener(this);
	}
}
