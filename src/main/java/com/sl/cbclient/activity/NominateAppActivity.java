/*
 * Shows a pull-to-refresh list of apps fetched ten at a time from the app-list server.
 * RefreshListener turns each pull into a message whose what code handleMessage switches on. The
 * pull-down code posts for page 1, and FirstPageHandler replaces the list. The pull-up code
 * derives the page from the list size, and LoadMoreHandler appends. Both handlers parse entries
 * with parseApps and edit the adapter's item list before notifying it. A separate GetDataTask ends
 * the pull animation and updates the time label without waiting for the HTTP reply.
 */
package com.sl.cbclient.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter2;
import com.sl.cbclient.entity.AppDetailEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NominateAppActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

	PullToRefreshListView1 refreshView;
	private ListView listView;
	Handler handler;
	/**
	 * RefreshListener sets this before each load: true for a pull-down, false for a pull-up.
	 * GetDataTask reads it afterwards.
	 */
	boolean isRefreshing = true;
	int offset = 0;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * FirstPageHandler sets this to 1. The pull-up branch recomputes it from the list size instead
	 * of incrementing it.
	 */
	int pageNumber = 0;

	/**
	 * A zero timestamp gives an empty label instead of a formatted epoch time.
	 */
	private String formatTime(long timestamp) {
		if (0 == timestamp)
			return "";
		return timeFormat.format(new Date(timestamp));
	}

	final void updateRefreshTime() {
		String lastUpdated = formatTime(System.currentTimeMillis());
		refreshView.setLastUpdatedLabel(lastUpdated);
	}

	/**
	 * Builds one AppDetailEntity per array element and sets only the fields whose keys are present
	 * and non-null, so absent keys leave the entity's defaults. An element that throws while
	 * parsing, such as one that is not an object or has a non-numeric entityId, is logged and left
	 * out, because the add comes after the parsing.
	 */
	public List parseApps(JSONArray array) {
		List apps = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			AppDetailEntity entity = new AppDetailEntity();
			try {
				JSONObject jsonObject = array.getJSONObject(i);
				if (jsonObject != null) {
					if (!jsonObject.isNull("entityId")) {
						entity.setId(jsonObject.getLong("entityId"));
					}
					if (!jsonObject.isNull("appSize")) {
						entity.setSize(jsonObject.getInt("appSize"));
					}
					if (!jsonObject.isNull("alreadyBonus")) {
						entity.setIntegrate(jsonObject.getInt("alreadyBonus"));
					}
					if (!jsonObject.isNull("logo")) {
						entity.setImageUrl(jsonObject.getString("logo"));
					}
					if (!jsonObject.isNull("name")) {
						entity.setName(jsonObject.getString("name"));
					}
				}
				apps.add(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return apps;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The local pageNumber hides the field. The field becomes 1 only when FirstPageHandler
		// succeeds.
		case 2222322: {
			// Pull down: reload the first page
			int pageNumber = 1;
			NominateAdapter2 adapter = (NominateAdapter2) listView.getAdapter();
			RequestParams params = new RequestParams();
			params.put("appType",1);
			params.put("pn", pageNumber);
			// Page size 10 must match the % 10 checks here and in LoadMoreHandler.
			params.put("ps", 10);
			HttpHelper.post(com.sl.cbclient.AppConstants.APP_LIST_SERVER + "/AppItemController/getAppLists", params,
					new FirstPageHandler(this, adapter));
			break;
		}
		case 11111111:
			// Pull up: move to the next page only when the current one is full
			NominateAdapter2 adapter = (NominateAdapter2) listView.getAdapter();
			List items = adapter.getItems();
			// A full list (0, 10, 20 items) moves to the next page; a short one, such as 17 items,
			// requests the same page again. The page follows the list, so a failed pull-up is asked again.
			pageNumber = items.size() / 10 + 1;
			RequestParams params = new RequestParams();
			params.put("appType",1);
			params.put("pn", pageNumber);
			params.put("ps", 10);
			HttpHelper.post(com.sl.cbclient.AppConstants.APP_LIST_SERVER + "/AppItemController/getAppLists", params,
					new LoadMoreHandler(this, adapter));
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nominate_app);

		// RefreshListener posts to this handler, so it is assigned before the refresh listener is
		// attached.
		handler = getHandler();

		refreshView = (PullToRefreshListView1) findViewById(R.id.nominate_app);
		listView = refreshView.getRefreshableView();
		// The adapter starts empty. Later loads read items through getItems and write them back
		// through setItems.
		List list = new ArrayList();
		NominateAdapter2 adapter = new NominateAdapter2(this, handler, list);
		listView.setAdapter(adapter);
		// Registers this activity as the base class's message callback.
		setMessageCallback(this);
		refreshView.setOnRefreshListener(new RefreshListener(this));

		updateRefreshTime();
		// Asks the refresh view for a pull-down refresh so the first page can load without a
		// gesture; 500 is passed as the delay argument.
		refreshView.doPullRefreshing(true, 500);
	}

	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		final NominateAppActivity activity;

		RefreshListener(NominateAppActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// The flag is set before the message and the task, so GetDataTask can tell which kind
			// of pull started it.
			activity.isRefreshing = true;
			Message message = activity.handler.obtainMessage();
			message.what = 2222322;
			activity.handler.sendMessage(message);
			// This task runs alongside the HTTP request, so the pull indicator closes without
			// waiting for the reply.
			new GetDataTask(activity).execute(new Void[0]);
		}

		@Override
		public void onLoadMore(PullToRefreshBase refreshView) {
			activity.isRefreshing = false;
			Message message = activity.handler.obtainMessage();
			message.what = 11111111;
			activity.handler.sendMessage(message);
			new GetDataTask(activity).execute(new Void[0]);
		}
	}

	static class LoadMoreHandler extends JsonHttpResponseHandler {
		final NominateAppActivity activity;
		private final NominateAdapter2 adapter;

		LoadMoreHandler(NominateAppActivity activity, NominateAdapter2 adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			// Example: with 20 items the request was for page 3, and its entries are appended.
			// With 17 items page 2 was asked for again, the reply is dropped, and the list stays
			// as it was.
			List list = this.adapter.getItems();
			// Only append while the list ends on a full page
			if (list.size() % 10 == 0) {
				list.addAll(activity.parseApps(response));
			}
			this.adapter.setItems(list);
			this.adapter.notifyDataSetChanged();
		}
	}

	static class FirstPageHandler extends JsonHttpResponseHandler {
		final NominateAppActivity activity;
		private final NominateAdapter2 adapter;

		FirstPageHandler(NominateAppActivity activity, NominateAdapter2 adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONArray errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			// Replaces the contents of the adapter's list in place. A reply with fewer than ten
			// entries leaves a short list, so later pull-ups ask for page 1 again and
			// LoadMoreHandler discards the replies.
			List list = activity.parseApps(response);
			List items = this.adapter.getItems();
			items.clear();
			items.addAll(list);
			this.adapter.setItems(items);
			this.adapter.notifyDataSetChanged();
			activity.pageNumber = 1;
		}
	}

	// Does no work in the background; only finishes the pull gesture afterwards
	static class GetDataTask extends AsyncTask<Void, Void, String[]> {
		final NominateAppActivity activity;

		GetDataTask(NominateAppActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (!activity.isRefreshing) {
				activity.offset += 100;
			}
			activity.refreshView.onPullDownRefreshComplete();
			activity.refreshView.onPullUpRefreshComplete();
			activity.refreshView.setHasMoreData(true);
			activity.updateRefreshTime();
			super.onPostExecute(result);
		}
	}
}
