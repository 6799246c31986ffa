/*
 * Shows a check-in dialog whose envelope image scales in when the dialog is built. The first tap
 * on the button posts a check-in request, and CheckInResponseHandler writes the result into this
 * dialog's package-visible fields. Those fields are envelopeView, valueView, checkedIn and
 * context. Once checkedIn is true, the next tap hides the value and shrinks and fades the
 * envelope. It then schedules DismissTask to close the dialog after 500 ms.
 */
package com.sl.cbclient.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.net.HttpHelper;

import java.util.Timer;

@SuppressLint("NewApi")
public class CheckInDialog extends Dialog implements View.OnClickListener {
	ImageView envelopeView;
	/**
	 * Stays false until the response handler sets it; it picks which branch of onClick runs.
	 */
	boolean checkedIn = false;
	private TextView checkInButton;
	Context context;
	TextView valueView;

	public CheckInDialog(Context context) {
		this(context, 0);
	}

	public CheckInDialog(Context context, int themeResId) {
		// The theme always comes from R.style.CustomDialog in the three-argument constructor.
		this(context, false, null);
	}

	public CheckInDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.CustomDialog);

		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
		this.context = context;
		// The cast requires the context to be an Activity, or a ClassCastException is thrown.
		setOwnerActivity((Activity) context);
		// Must run before the animation and listener setup below, since it assigns envelopeView
		// and checkInButton.
		initViews();

		// Grows from zero to full size about the view's own centre (pivots at 0.5 of its width and
		// height) over 200 ms.
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		sa.setDuration(200L);
		envelopeView.setAnimation(sa);
		sa.start();

		checkInButton.setOnClickListener(this);
	}

	private CheckInDialog initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_gift, null);

		envelopeView = (ImageView) view.findViewById(R.id.hongbao);
		checkInButton = (TextView) view.findViewById(R.id.btn);
		valueView = (TextView) view.findViewById(R.id.value);
		super.setContentView(view);

		return this;
	}

	/**
	 * Gives the response handler this instance as a Dialog so it can dismiss it.
	 */
	final CheckInDialog asDialog() {
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn:

			if (!checkedIn) {
				// Empty parameters, so the request carries no form fields.
				RequestParams params = new RequestParams();

				// Asynchronous; the outcome only reaches this dialog through
				// CheckInResponseHandler.
				HttpHelper.post(
						"https://www.app.example/DailyActivityController/checkIn",
						params, new CheckInResponseHandler(this));
			} else {
				valueView.setVisibility(View.GONE);

				envelopeView.clearAnimation();
				// True shares one interpolator, so the shrink to 10% and the fade to transparent
				// run together over 500 ms.
				AnimationSet asp = new AnimationSet(true);
				ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f,
						1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);

				asp.addAnimation(scaleAnimation);
				asp.addAnimation(aa);
				asp.setDuration(500L);
				envelopeView.setAnimation(asp);
				asp.start();
				// The 500 ms delay matches the animation length, so the dialog closes as the
				// envelope vanishes.
				new Timer().schedule(new DismissTask(this), 500L);

			}
			break;
		}
	}

}
