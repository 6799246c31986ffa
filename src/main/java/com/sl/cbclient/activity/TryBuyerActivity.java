/*
 * Hosts two fragments as tabs, with a bottom bar that switches between them by hiding both and
 * showing the selected one. onCreate binds the views, shows the first fragment and, when Wi-Fi is
 * off, a full-width warning dialog. Tapping a tab runs resetTabs, which starts a transaction
 * hiding both fragments and greys both tabs; onClick then highlights one tab and commits the
 * transaction with its fragment shown.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.BaseFragmentActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.NetworkUtil;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

@SuppressLint("NewApi")
public class TryBuyerActivity extends BaseFragmentActivity implements View.OnClickListener {

	View taskLayout;
	ImageView indexImage;
	TextView taskText;
	View indexLayout;
	ImageView taskImage;
	TextView indexText;
	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	private FragmentTransaction transaction;
	private ResultDialog dialog;

	private void resetTabs() {
		// Starts a new transaction on every call, because a FragmentTransaction can be committed
		// only once. onClick depends on this field being fresh.
		transaction = fragmentManager.beginTransaction().hide(fragments[0]).hide(fragments[1]);
		indexImage.setImageResource(R.drawable.trying);
		indexText.setTextColor(Color.parseColor("#a9b7b7"));
		taskImage.setImageResource(R.drawable.tasking);
		taskText.setTextColor(Color.parseColor("#a9b7b7"));
	}

	@Override
	public Resources getResources() {
		// Resets the configuration to defaults on every call, so for example the font scale is
		// forced back to 1.0 whatever the system setting.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	public void onClick(View v) {
		resetTabs();// 先隐藏之前的界面
		switch (v.getId()) {
		// Selected tab: highlighted icon and blue text; its fragment is shown in the same
		// transaction that hid both.
		case R.id.index_layout:
			indexImage.setImageResource(R.drawable.tryed);
			indexText.setTextColor(Color.parseColor("#56abe4"));
			transaction.show(fragments[0]).commit();
			break;
		case R.id.task_layout:
			taskImage.setImageResource(R.drawable.tasked);
			taskText.setTextColor(Color.parseColor("#56abe4"));
			transaction.show(fragments[1]).commit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trybuyer);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_trybuyer);
			layout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		// Binding must follow setContentView, so that the views exist.
		ButterKnife.bind(this);
		dialog = new ResultDialog(this, null, true, R.layout.layout_dialog_c, BaseEffects.EffectStyle.Sidefall);
		dialog.setListener(new WifiWarningListener(this));
		// Stretches the dialog to the full display width.
		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		fragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		// Both fragments are declared in the layout and looked up by id; index 0 is the index tab
		// and index 1 is the task tab.
		fragments[0] = fragmentManager.findFragmentById(R.id.trybuyerindex);
		fragments[1] = fragmentManager.findFragmentById(R.id.trybuyertask);
		// The first screen shows fragment 0, matching the tab bar's initial state.
		transaction = fragmentManager.beginTransaction().hide(fragments[0]).hide(fragments[1]);
		transaction.show(fragments[0]).commit();
		indexLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		// On mobile data the warning is shown; choosing to go back closes this activity, and
		// choosing to continue just dismisses the dialog.
		if (!NetworkUtil.isWifiConnected(this)) {
			dialog.configure("温馨提示", false, "当前wifi已关闭，将产生流量费用", "继续使用", "返回首页", false);
			dialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog so that it does not outlive the activity window.
		dialog.dismiss();
		// the Object overload releases the views bound in onCreate
		ButterKnife.unbind(this);
	}

	/**
	 * Static listener for the Wi-Fi warning; it holds the activity explicitly so the negative
	 * button can finish it.
	 */
	static class WifiWarningListener implements ResultDialogListener {
		final TryBuyerActivity activity;

		WifiWarningListener(TryBuyerActivity activity) {
			this.activity = activity;
		}

		public void onNegativeClick(ResultDialog dialog, View view) {
			dialog.dismiss();
			this.activity.finish();
		}

		public void onPositiveClick(ResultDialog dialog, View view) {
			dialog.dismiss();
		}
	}
}
