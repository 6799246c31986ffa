/*
 * Acts as the splash screen: initViews sets up the HTTP helper, analytics and push service, shows
 * the logo and starts a one-second countdown. loadData sends the device's push registration id to
 * the server with an event of type 1, which onEventMainThread handles when it comes back. When the
 * countdown ends, the user is sent to the guide on a first visit, otherwise to home or login
 * depending on the stored login status.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.event.NoticeEvent;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;

public class OriginActivity extends BaseActivityNew {
	
	/**
	 * Filled in by OriginActivity$$ViewBinder; initSplash needs it already bound.
	 */
	ImageView logoImage;
	
	@Override
	public void initViews() {
		HttpHelper.init(this);
		initSplash();
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_origin;
	}
	
	@Override
	public void loadData() {
		String registrationId = JPushInterface.getRegistrationID(this.getApplicationContext());
		RequestParams params = new RequestParams();
		params.put("registrationId", registrationId);
		params.put("deviceType", "Android");
		NoticeEvent event = new NoticeEvent();
		event.setType(1);
		super.sendRequest(params, "https://www.service.example/NoticeController/saveDevice", event, false);
	}

	public void initSplash() {
		logoImage.setBackgroundResource(R.drawable.icon_guide);
		startCountdown();
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	public void startCountdown() {
		// Total and tick interval are both 1000 ms, so it finishes after about one second with no
		// intermediate work.
		new SplashCountDown(this, 1000L, 1000L).start();
	}
	
	public void onEventMainThread(NoticeEvent event) {
		super.onEventMainThread(event);
			switch (event.getType()) {
				// Type 1 matches the event built in loadData for the device registration request.
				case 1:
					System.out.println("ok");
					break;
			}
		
	}

	@Override
    protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("originActivity");
		MobclickAgent.onPause(this);
    }
    
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("originAcitivity");
        MobclickAgent.onResume(this);
    }

	static class SplashCountDown extends CountDownTimer {

		final OriginActivity activity;

		SplashCountDown(OriginActivity activity, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.activity = activity;
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Preference defaults decide missing values: no "isFirstVisit" counts as a first
			// visit, and no "loginStatus" counts as logged out.
			if ((boolean) PreferenceUtil.get("isFirstVisit", true,
					activity)) {
				Intent intent = new Intent(activity, GuideingActivity.class);
				activity.startActivity(intent);
				// Each branch finishes the splash after starting the next screen, so going back
				// does not return here.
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
}
