package com.sl.cbclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter2;
import com.sl.cbclient.entity.AppDetailEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NominateAppActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

	PullToRefreshListView1 refreshView;
	private ListView listView;
	Handler handler;
	/**
	 * True for a pull-down and false for a pull-up; GetDataTask reads it when it finishes.
	 */
	boolean isRefreshing = true;
	/**
	 * Grows by 100 after each finished pull-up and is never reset here.
	 */
	int offset = 0;

	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * The page last requested; it is 0 until a pull-down reply sets it to 1.
	 */
	int pageNumber = 0;

	/**
	 * A timestamp of 0 gives an empty label.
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
	 * Keeps server order. A null field leaves the entity default, and an element that throws, such
	 * as a non-object or a non-numeric id, is skipped, not added.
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
		case 2222322: {
			// Pull down: reload the first page
			int pageNumber = 1;
			NominateAdapter2 adapter2 = (NominateAdapter2) listView.getAdapter();
			RequestParams params1 = new RequestParams();
			params1.put("appType",1);
			params1.put("pn", pageNumber);
			// Page size 10 must match the % 10 checks here and in NominateAppActivity$2.
			params1.put("ps", 10);
			HttpHelper.post(com.sl.cbclient.AppConstants.APP_LIST_SERVER + "/AppItemController/getAppLists", params1,
					new NominateAppActivity$3(this, adapter2));
			break;
		}
		case 11111111:
			// Pull up: move to the next page only when the current one is full
			NominateAdapter2 adapter = (NominateAdapter2) listView.getAdapter();
			List adapters = adapter.getItems();
			// A full list (0, 10, 20 items) moves to the next page; a short one, such as 17 items,
			// requests the same page again. The page follows the list, so a failed pull-up is asked again.
			pageNumber = adapters.size() / 10 + 1;
			RequestParams params = new RequestParams();
			params.put("appType",1);
			params.put("pn", pageNumber);
			params.put("ps", 10);
			HttpHelper.post(com.sl.cbclient.AppConstants.APP_LIST_SERVER + "/AppItemController/getAppLists", params,
					new NominateAppActivity$2(this, adapter));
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

		handler = getHandler();

		refreshView = (PullToRefreshListView1) findViewById(R.id.nominate_app);
		listView = (ListView) refreshView.getRefreshableView();
		List list = new ArrayList();
		NominateAdapter2 adapter2 = new NominateAdapter2(this, handler, list);
		listView.setAdapter(adapter2);
		setMessageCallback(this);
		refreshView.setOnRefreshListener(new NominateAppActivity$1(this));

		updateRefreshTime();
		refreshView.doPullRefreshing(true, 500);
	}
}
