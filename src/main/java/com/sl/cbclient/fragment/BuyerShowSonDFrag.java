package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists accepts with status 6, ten per page, in a pull-to-refresh list.
 */
@SuppressLint({ "NewApi", "InflateParams" })
public class BuyerShowSonDFrag extends Fragment {
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private static int counter = 0;

	// bound by BuyerShowSonDFrag$$ViewBinder
	PullToRefreshListView1 ordersList;
	boolean firstLoad = true;
	boolean hasMore = true;
	int pageNumber = 1;
	int offset = 0;
	ListView listView;
	LoadingDialog helper;
	private TaskAdapter adapter;

	// Zero gives ""; otherwise 14:05 on 1 March gives "03-01 14:05".
	private String formatTime(long time) {
		return 0L == time ? "" : dateFormat.format(new Date(time));
	}

	final void refreshLabel() {
		String label = formatTime(System.currentTimeMillis());
		ordersList.setLastUpdatedLabel(label);
	}

	public BuyerShowSonDFrag() {
	}

	// mode -1 is the first load, 0 replaces the list, 1 appends the next page.
	public void requestAccepts(int pn, int ps, final int mode) {
		RequestParams params = new RequestParams();
		params.put("status", 6);
		params.put("pn", pn);
		params.put("ps", ps);
		HttpHelper
				.getRequest(
						"https://www.shopapp.example/BuyerShowMissionController/searchAccepts",
						params, new BuyerShowSonDFrag$3(this, mode));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built before any view exists, so loaded tasks outlive view re-creation.
		adapter = new TaskAdapter(getActivity(), new ArrayList<TaskEntity>());
		adapter.setListener(new BuyerShowSonDFrag$2(this));

		requestAccepts(1, 10, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_trybuyerdetail_pageone,
				null);

		// Must run before ordersList is read below; that field is null until then.
		ButterKnife.bind(this, view);
		helper = new LoadingDialog(getActivity());
		listView = (ListView) ordersList.getRefreshableView();
		listView.setAdapter(adapter);
		ordersList.setOnRefreshListener(new BuyerShowSonDFrag$1(this));

		refreshLabel();
		// Overrides the layout background with opaque red.
		view.setBackgroundColor(Color.parseColor("#FF0000"));
		return view;
	}

}
