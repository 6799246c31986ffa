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

/**
 * Task overview with four rows. Each row opens its own list screen and shows a count from the
 * server.
 */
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
		// The four count views are filled in by FragmentTwo$1 when the counts reply arrives.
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
		// context is set before initViews because onClick starts activities with it.
		context = view.getContext();
		initViews(view);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Dispatch is by row id. Clicks from any other view fall to default and do nothing.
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
		// Sent in onStart, so the counts are fetched again each time the fragment starts, for
		// example after returning from a task list.
		HttpHelper.post(
				"https://www.server.example/NetflowMissionController/countMissions",
				new RequestParams(), new FragmentTwo$1(this));
	}

}
