package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.CountDownTimer;

import com.sl.cbclient.net.PreferenceUtil;

class OriginActivity$1 extends CountDownTimer {

	final OriginActivity activity;
	
	OriginActivity$1(OriginActivity activity, long l, long l1) {
		super(l, l1);
		this.activity = activity;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		
	}
	
	@Override
	public void onFinish() {
		if ((boolean) PreferenceUtil.get("isFirstVisit", true,
				activity)) {
			Intent intent = new Intent(activity, GuideingActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			boolean loginStatus = (boolean) PreferenceUtil.get("loginStatus",
					false, activity.getApplicationContext());
			if (loginStatus) {
				Intent intent = new Intent(activity, HomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent(activity,
						MemberLoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
