/*
 * Shows four task-status rows that each open their own activity, with a count beside each row.
 * Every onStart posts to countMissions, and MissionCountHandler writes the counts into the views
 * that initViews looked up. The numbers are therefore fetched again whenever the fragment starts,
 * including on return from one of those activities.
 */
package com.sl.cbclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.CheckedTaskActivityNew;
import com.sl.cbclient.activity.CheckingTaskActivityNew;
import com.sl.cbclient.activity.FailedTaskActivityNew;
import com.sl.cbclient.activity.UndoTaskActivityNew;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseFragment;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentTwo extends BaseFragment implements View.OnClickListener {

	private RelativeLayout undoTaskLayout, checkingTaskLayout,
			checkedTaskLayout, failedTaskLayout;
	private Context context;
	TextView undoCountView, checkingCountView, checkedCountView,
			failedCountView;

	public void initViews(View view) {
		undoTaskLayout = (RelativeLayout) view.findViewById(R.id.undo_task);
		checkingTaskLayout = (RelativeLayout) view
				.findViewById(R.id.checking_task);
		checkedTaskLayout = (RelativeLayout) view.findViewById(R.id.checked_task);
		failedTaskLayout = (RelativeLayout) view.findViewById(R.id.failed_task);
		// The four count views are filled in by MissionCountHandler when the counts reply arrives.
		undoCountView = (TextView) view.findViewById(R.id.detail);
		checkingCountView = (TextView) view.findViewById(R.id.detail_one);
		checkedCountView = (TextView) view.findViewById(R.id.detail_two);
		failedCountView = (TextView) view.findViewById(R.id.detail_three);
		undoTaskLayout.setOnClickListener(this);
		checkingTaskLayout.setOnClickListener(this);
		checkedTaskLayout.setOnClickListener(this);
		failedTaskLayout.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_two, container, false);
		// onClick starts every activity through this context.
		context = view.getContext();
		initViews(view);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Each row id maps to one activity; any other id falls to default and does nothing.
		switch (view.getId()) {
		case R.id.undo_task:
			Intent intent = new Intent(context, UndoTaskActivityNew.class);
			context.startActivity(intent);
			break;

		case R.id.checking_task:
			Intent i = new Intent(context, CheckingTaskActivityNew.class);
			context.startActivity(i);
			break;

		case R.id.checked_task:
			Intent in = new Intent(context, CheckedTaskActivityNew.class);
			context.startActivity(in);
			break;

		case R.id.failed_task:
			Intent n = new Intent(context, FailedTaskActivityNew.class);
			context.startActivity(n);
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sends an empty parameter set; the counts are requested on every start, not only on first
		// creation.
		HttpHelper.post(
				"https://www.server.example/NetflowMissionController/countMissions",
				new RequestParams(), new MissionCountHandler(this));
	}

	/**
	 * Fills the four count views from the res object, whose keys are numeric codes: "2" for undo,
	 * "4" for checking, "8" for checked, and "16" plus "64" together for failed.
	 */
	static class MissionCountHandler extends TextHttpResponseHandler {
		final FragmentTwo fragment;

		MissionCountHandler(FragmentTwo fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failed request only prints a blank line, so the views keep their previous text.
			System.out.println();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				JSONObject object = new JSONObject(responseString);
				boolean isOk = object.getBoolean("isOk");
				// With isOk false, nothing is updated.
				if (isOk) {
					JSONObject res = object.getJSONObject("res");
					// A missing or null key shows "(0单)"; otherwise the count is wrapped, so 5
					// becomes "(5单)".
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
					// The failed count sums both keys and treats a missing one as 0: "16" = 3 with
					// no "64" shows "(3单)", and both missing gives "(0单)" directly.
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
				// A parse error stops at the failing key, so views set before it keep their new
				// text and the rest keep their old text.
				e.printStackTrace();
			}
		}
	}
}
