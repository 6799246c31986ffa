/*
 * Shows a sample screenshot image with a back button that closes the screen. Views are bound by
 * its view binder; initViews only adjusts the status bar and wires the back button.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class TBScreenShotSampleActivity extends BaseActivityNew implements View.OnClickListener {

	ImageView shotImage;
	ImageView backButton;

	@Override
	public void initViews() {
		// On KitKat and later, tints the translucent status bar and pads the root layout by its
		// height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_tb_sample);
			layout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		// backButton must already be bound before initViews runs.
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tb_sample;
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button is the only view that has this listener.
		case R.id.back:
			finish();
			break;
		}
	}
}
