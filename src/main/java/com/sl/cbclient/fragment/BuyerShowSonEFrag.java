/*
 * Shows a pull-to-refresh list of tasks fetched from the searchAccepts endpoint with status 7, ten
 * rows per page. onCreate makes the adapter and sends a first request in mode -1. onCreateView
 * binds the list view, attaches the adapter and installs RefreshListener, which asks for page 1 in
 * mode 0 or the next page in mode 1. TaskPageHandler merges each JSON reply into the adapter's own
 * task list, moves pageNumber forward and ends any pull indicator. Any row tap opens a one-button
 * dialog with a fixed warning.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "InflateParams" })
public class BuyerShowSonEFrag extends Fragment {
	// Month-day and 24-hour time without a year, used only by refreshLabel.
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private static int counter = 0;

	// bound by BuyerShowSonEFrag$$ViewBinder
	PullToRefreshListView1 ordersList;

	boolean firstLoad = true;
	boolean hasMore = true;
	ListView listView;
	LoadingDialog loadingDialog;
	private TaskAdapter adapter;

	// Last page that returned rows; onRefresh resets it to 1 and only a load-more reply holding
	// rows raises it.
	int pageNumber = 1;
	int offset = 0;

	// A time of 0 gives an empty string, so an unset time leaves the label blank.
	private String formatTime(long time) {
		return 0L == time ? "" : dateFormat.format(new Date(time));
	}

	final void refreshLabel() {
		String label = formatTime(System.currentTimeMillis());
		ordersList.setLastUpdatedLabel(label);
	}

	public BuyerShowSonEFrag() {
	}

	// mode drives TaskPageHandler: -1 is the first load, 0 clears and refills the rows, and 1
	// appends rows and may advance pageNumber.
	public void requestAccepts(int pn, int ps, final int mode) {
		RequestParams params = new RequestParams();
		params.put("status", 7);
		params.put("pn", pn);
		params.put("ps", ps);
		HttpHelper
				.getRequest(
						"https://www.shopapp.example/BuyerShowMissionController/searchAccepts",
						params, new TaskPageHandler(this, mode));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is built before the view so the first reply has a list to fill; onCreateView
		// hands it to the ListView.
		adapter = new TaskAdapter(getActivity(), new ArrayList<TaskEntity>());
		adapter.setListener(new TaskSelectedListener(this));

		// Mode -1 tells the handler this load came from no pull gesture, so no indicator needs
		// closing.
		requestAccepts(1, 10, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_trybuyerdetail_pageone,
				null);

		// Has to run before ordersList is read below, since the ViewBinder sets that field.
		ButterKnife.bind(this, view);
		loadingDialog = new LoadingDialog(getActivity());
		listView = ordersList.getRefreshableView();
		listView.setAdapter(adapter);
		ordersList.setOnRefreshListener(new RefreshListener(this));

		refreshLabel();
		view.setBackgroundColor(Color.parseColor("#FF0000"));
		return view;
	}

	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		final BuyerShowSonEFrag fragment;

		RefreshListener(BuyerShowSonEFrag fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			this.fragment.pageNumber = 1;
			this.fragment.requestAccepts(this.fragment.pageNumber, 10, 0);
		}

		@Override
		public void onLoadMore(PullToRefreshBase refreshView) {
			// pageNumber is left unchanged here; from pageNumber 1, page 2 is requested again on
			// each pull until a reply holds rows.
			this.fragment.requestAccepts(1 + this.fragment.pageNumber, 10, 1);
		}
	}

	static class TaskSelectedListener implements TaskListener {
		final BuyerShowSonEFrag fragment;

		TaskSelectedListener(BuyerShowSonEFrag fragment) {
			this.fragment = fragment;
		}

		/**
		 * The tapped entity is not used; every row opens the same full-width dialog with a fixed
		 * message.
		 */
		@Override
		public void onTaskSelected(TaskEntity entity) {
			final ResultDialog dialog = new ResultDialog(this.fragment.getActivity(),
							null, true, R.layout.layout_dialog_three,
							BaseEffects.EffectStyle.Slideleft);
			dialog.setSingleButton();
			TextView warning = (TextView) dialog.getContentView().findViewById(
							R.id.warning);
			warning.setText("已冻结，请联系管理员");
			Display display = this.fragment.getActivity().getWindowManager()
							.getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = dialog.getWindow()
							.getAttributes();
			layoutParams.width = display.getWidth();
			dialog.getWindow().setAttributes(layoutParams);
			dialog.setListener(new WarningDialogListener(this, dialog));
			dialog.show();
		}

		static class WarningDialogListener implements ResultDialogListener {
			final TaskSelectedListener parent;
			private final ResultDialog dialog;

			WarningDialogListener (TaskSelectedListener parent, ResultDialog dialog) {
				this.parent = parent;
				this.dialog = dialog;
			}

			@Override
			public void onNegativeClick(ResultDialog dialog, View view)
			{
				this.dialog.dismiss();
			}

			@Override
			public void onPositiveClick(ResultDialog dialog, View view)
			{
				this.dialog.dismiss();
			}
		}
	}

	static class TaskPageHandler extends TextHttpResponseHandler {
		final BuyerShowSonEFrag fragment;
		private final int mode;

		TaskPageHandler (BuyerShowSonEFrag fragment, int mode) {
			this.fragment = fragment;
			this.mode = mode;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			System.out.println();
			// Pulled requests (mode 0 or 1) are the only ones with an indicator to end.
			if(mode != -1){
				fragment.ordersList.onPullDownRefreshComplete();
				fragment.ordersList.onPullUpRefreshComplete();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			try {
				TaskAdapter adapter = (TaskAdapter) fragment.listView.getAdapter();
				List<TaskEntity> all = adapter.getTasks();
				// Row count before the reply, later compared with the new count to see whether
				// load more added rows.
				int size = all.size();
				boolean isRefresh = (mode == 0);
				if(isRefresh)
				{
					// Clearing comes before parsing, so after a refresh a reply with isOk false or
					// bad JSON leaves no rows.
					all.clear();
				}

				JSONObject json = new JSONObject(responseString);
				boolean isOk = json.getBoolean("isOk");
				if(isOk)
				{
					JSONArray res = json.getJSONArray("res");
					if(mode == 1){
						int count = res.length();
						if(count > 0 ) {
							fragment.pageNumber++;
						}
					}
					for(int i=0; i < res.length(); i++)
					{
						TaskEntity entity = new TaskEntity();
						JSONObject obj = res.getJSONObject(i);
						// isNull covers a missing key as well as a JSON null, so such fields keep
						// TaskEntity's defaults.
						if(!obj.isNull("id")) entity.setId(obj.getLong("id"));
						if(!obj.isNull("missionStatus")) entity.setStatus(obj.getInt("missionStatus"));
						if(!obj.isNull("missionStatusStr")) entity.setStatusStr(obj.getString("missionStatusStr"));
						if(!obj.isNull("basicBonus")) {
							// A separate try keeps the row when the bonus is not numeric; a bonus
							// of 2.5 is stored as the string 2.5.
							try {
								entity.setCommission("" + obj.getDouble("basicBonus"));
							}catch (Exception e) {e.printStackTrace();}
						}
						all.add(entity);
					}
				}

				// With 20 rows before and 10 appended, size is 20 and the selection moves to
				// position 21.
				if(mode == 1 && all.size() > size)
				{
					fragment.listView.setSelection(size + 1);
				}
				adapter.notifyDataSetChanged();
			}catch(Exception ex) {ex.printStackTrace(); ((TaskAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();}
			// Reached after a parsed reply or a caught error, so a pulled request still ends its
			// indicators and refreshes the label.
			if(mode != -1){
				if(!fragment.firstLoad) {
					fragment.offset+=100;
				}
				fragment.ordersList.onPullDownRefreshComplete();
				fragment.ordersList.onPullUpRefreshComplete();
				fragment.ordersList.setHasMoreData(fragment.hasMore);
				fragment.refreshLabel();
			}
		}
	}
}
