package com.sl.cbclient.fragment;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Fills FragmentTwo's count labels from the countMissions reply. A failed request leaves the
 * labels unchanged.
 */
class FragmentTwo$1 extends TextHttpResponseHandler {
	final FragmentTwo fragment;

	FragmentTwo$1(FragmentTwo two) {
		super();
		fragment = two;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		System.out.println();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		// A missing isOk or res throws here and is caught, leaving the labels as they were.
		try {
			JSONObject object = new JSONObject(responseString);
			boolean isOk = object.getBoolean("isOk");
			// When isOk is false, the labels keep their previous text.
			if (isOk) {
				JSONObject res = object.getJSONObject("res");
				// A missing or null key is shown as zero.
				if (res.isNull("2")) {
					fragment.undoCountView.setText("(0单)");
				} else {
					fragment.undoCountView.setText(
							"(" + res.getInt("2") + "单)");
				}
				if (res.isNull("4")) {
					fragment.checkingCountView.setText("(0单)");
				} else {
					fragment.checkingCountView.setText(
							"(" + res.getInt("4") + "单)");
				}
				if (res.isNull("8")) {
					fragment.checkedCountView.setText("(0单)");
				} else {
					fragment.checkedCountView.setText(
							"(" + res.getInt("8") + "单)");
				}
				// The failed row sums keys "16" and "64"; a missing one counts as 0. Example: 3
				// and 2 give "(5单)".
				if (res.isNull("16") && res.isNull("64")) {
					fragment.failedCountView.setText("(0单)");
				} else {
					int countSellerNoPass = 0;
					if (!res.isNull("64")) {
						countSellerNoPass = res.getInt("64");
					}
					int countNotPassTry = 0;
					if (!res.isNull("16")) {
						countNotPassTry = res.getInt("16");
					}
					fragment.failedCountView.setText("("
							+ (countSellerNoPass + countNotPassTry)
							+ "单)");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
