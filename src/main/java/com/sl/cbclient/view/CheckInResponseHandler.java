/*
 * Turns the JSON reply to the check-in request into changes on the dialog. A failed request shows
 * a toast and dismisses the dialog. Either kind of successful reply marks the dialog as checked
 * in, so its next tap closes it.
 */
package com.sl.cbclient.view;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.event.EventMarker;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

class CheckInResponseHandler extends JsonHttpResponseHandler {

	final CheckInDialog dialog;

	CheckInResponseHandler(CheckInDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		Toast.makeText(dialog.context, "网络不给力", Toast.LENGTH_SHORT).show();
		dialog.asDialog().dismiss();
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			// When isOk is true, the value is filled in and an EventMarker is posted for
			// subscribers. Otherwise a fixed text is shown and no event is posted.
			if (response.getBoolean("isOk")) {
				if (!response.isNull("res")) {

					JSONObject object = response.getJSONObject("res");
					// moneyBonus is read as a string and divided by 100, so "250" displays as
					// "2.5".
					dialog.valueView.setText(Double.parseDouble(object.getString("moneyBonus")) / 100 + "");
				}

				dialog.envelopeView.setBackgroundResource(R.drawable.hongbao2);
				dialog.checkedIn = true;
				dialog.valueView.setVisibility(View.VISIBLE);

				EventBus.getDefault().post(new EventMarker());
			} else {
				dialog.envelopeView.setBackgroundResource(R.drawable.hongbao2);
				dialog.checkedIn = true;
				dialog.valueView.setVisibility(View.VISIBLE);
				dialog.valueView.setText("今日已签到");
			}

		} catch (Exception e) {
			// Any missing key or unparsable number lands here, and only a stack trace is printed.
			// Updates after the failing step are skipped.
			e.printStackTrace();
		}
	}

}
