/*
 * Shows the user's notices in a pull-to-refresh list, seeded from the JSON passed in the "data"
 * extra and then reloaded or extended a page at a time from the server. Each network call goes
 * through sendRequest, which posts a what=0 message; handleMessage then issues the HTTP post, and
 * NoticeRequestHandler turns a successful reply back into a message whose what is the given handle
 * id (-1001 replaces the list, -1002 appends a page, -1003 removes one item). Each refresh or
 * load-more also starts a GetDataTask that blocks on its own monitor until a reply path calls
 * notify on it, and then ends the list's refresh state. Tapping a notice opens a dialog whose
 * second button deletes it.
 */
package com.sl.cbclient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.MessageAdapter;
import com.sl.cbclient.adapter.MessageClickListener;
import com.sl.cbclient.entity.MessageEntity;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity implements
		View.OnClickListener, MessageClickListener, MessageCallback,
		ResultDialogListener {

	/**
	 * Set to the application context in initData and used for the adapter.
	 */
	private Context context;
	private Handler handler;
	PullToRefreshListView1 refreshListView;
	private ListView listView;
	/**
	 * Set true by both refresh and load-more; GetDataTask adds 100 to offset only when it is
	 * false.
	 */
	boolean refreshing = true;
	/**
	 * Only changed in GetDataTask.onPostExecute.
	 */
	int offset = 0;
	/**
	 * The task started by the latest refresh or load-more; reply paths notify on this object to
	 * release its wait.
	 */
	GetDataTask getDataTask;
	ResultDialog dialog;
	/**
	 * Id and list position of the notice whose dialog is open, kept so the delete reply can remove
	 * that row.
	 */
	private long messageId;
	private int position;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.getDefault());

	/**
	 * A value of 0 yields an empty label instead of the epoch time.
	 */
	private String formatTime(long timeMillis) {
		return timeMillis == 0L ? ""
				: this.dateFormat.format(new Date(timeMillis));
	}

	private ImageView backButton;
	/**
	 * The last page loaded; load-more asks for pageNumber + 1, and it only advances once that page
	 * comes back non-empty.
	 */
	int pageNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_msg_notification);
		// On KitKat and above the status bar becomes translucent and tinted with the theme color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 激活系统栏着色
			tintManager.setStatusBarTintEnabled(true);
			// 设置系统栏颜色
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		// Padding the root by the status bar height keeps the content from sitting under the
		// translucent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 获取自定义的根布局设置Padding
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.activity_msg_notification);

			// 根据状态栏高度动态设置布局Padding属性
			contentLayout.setPadding(0, getStatusBarHeight(this), 0, 0);

		}
		// initViews must run first, because initData uses listView and refreshListView.
		initViews();
		initData();
		setMessageCallback(this);
	}


	private void initData() {
		context = this.getApplicationContext();
		this.handler = getHandler();
		Intent intent = getIntent();
		// Expected to hold a JSON object whose "res" array lists notices with createTs, msg, title
		// and id.
		String jsonStr = intent.getStringExtra("data");
		List<MessageEntity> list = new ArrayList<MessageEntity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObj.getJSONArray("res");
			JSONObject temp;
			for (int i = 0; i < jsonArray.length(); i++) {
				temp = jsonArray.getJSONObject(i);
				MessageEntity entity = new MessageEntity();
				Long createTimeStamp = temp.getLong("createTs");
				Date createDate = new Date(createTimeStamp);
				// createTs is read as epoch milliseconds and shown as a year-month-day date.
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日",
						Locale.getDefault());
				String createTimeMsg = format.format(createDate);
				entity.setDate(createTimeMsg);
				entity.setMsg(temp.getString("msg"));
				entity.setTitle(temp.getString("title"));
				entity.setId(temp.getLong("id"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MessageAdapter adapter = new MessageAdapter(context, list);
		listView.setAdapter(adapter);
		adapter.setClickListener(this);
		refreshListView
				.setOnRefreshListener(new RefreshListener(this));
		updateRefreshTime();
	}

	/**
	 * Queues the request on the handler instead of posting directly; handleMessage case 0 reads
	 * back "url" and the handle id from the bundle.
	 */
	void sendRequest(RequestParams params, String url, int handleId) {
		Message msg = handler.obtainMessage();
		msg.what = 0;
		msg.obj = params;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("todo_analysis", handleId);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	private void initViews() {
		refreshListView = (PullToRefreshListView1) findViewById(R.id.task_list);
		listView = refreshListView.getRefreshableView();
		backButton = (ImageView) findViewById(R.id.msg_notification_back);
		backButton.setOnClickListener(this);
	}

	final void updateRefreshTime() {
		String label = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);

	}

	/**
	 * Switches on msg.what: 0 sends a queued request, and the negative ids carry a successful
	 * reply for the matching action.
	 */
	@Override
	public void handleMessage(Message msg) {
		MessageAdapter adapter;
		switch (msg.what) {
		case 0: {
			RequestParams params = (RequestParams) msg.obj;
			Bundle bundle = msg.getData();
			String url = bundle.getString("url");
			int handleId = bundle.getInt("todo_analysis");
			HttpHelper.post(url, params, new NoticeRequestHandler(this, handleId));
			break;
		}
		// Full reload: the adapter's own list is cleared and refilled in place, then handed back
		// and redrawn.
		case -1001: {
			if (!((JSONObject) msg.obj).isNull("isOk")) {
				adapter = (MessageAdapter) listView.getAdapter();
				List<MessageEntity> list = adapter.getMessages();
				list.clear();
				JSONObject jsonObj = (JSONObject) msg.obj;
				JSONObject temp;
				if (null != jsonObj && !jsonObj.isNull("res")) {
					try {
						JSONArray jsonArray = jsonObj.getJSONArray("res");
						for (int i = 0; i < jsonArray.length(); i++) {
							temp = jsonArray.getJSONObject(i);
							MessageEntity entity = new MessageEntity();
							Long createTimeStamp = temp.getLong("createTs");
							Date createDate = new Date(createTimeStamp);
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy年MM月dd日", Locale.getDefault());
							String createTimeMsg = format.format(createDate);
							entity.setDate(createTimeMsg);
							entity.setMsg(temp.getString("msg"));
							entity.setTitle(temp.getString("title"));
							entity.setId(temp.getLong("id"));
							list.add(entity);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				adapter.setMessages(list);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this.getApplicationContext(), "数据异常",
						Toast.LENGTH_SHORT).show();
			}
			// Wakes the waiting GetDataTask so the pull-down indicator can close.
			if (null != getDataTask) {
				synchronized (getDataTask) {
					getDataTask.notify();
				}
			}
			break;
		}
		// Load-more: the new page is parsed into a separate list first, so the page count reflects
		// only this reply.
		case -1002: {
			if (!((JSONObject) msg.obj).isNull("isOk")) {
				adapter = (MessageAdapter) listView.getAdapter();
				List<MessageEntity> list = adapter.getMessages();
				List<MessageEntity> pageMessages = new ArrayList<MessageEntity>();
				JSONObject jsonObj = (JSONObject) msg.obj;
				JSONObject temp;
				if (null != jsonObj && !jsonObj.isNull("res")) {
					try {
						JSONArray jsonArray = jsonObj.getJSONArray("res");
						for (int i = 0; i < jsonArray.length(); i++) {
							temp = jsonArray.getJSONObject(i);
							MessageEntity entity = new MessageEntity();
							Long createTimeStamp = temp.getLong("createTs");
							Date createDate = new Date(createTimeStamp);
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy年MM月dd日", Locale.getDefault());
							String createTimeMsg = format.format(createDate);
							entity.setDate(createTimeMsg);
							entity.setMsg(temp.getString("msg"));
							entity.setTitle(temp.getString("title"));
							entity.setId(temp.getLong("id"));
							pageMessages.add(entity);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				list.addAll(pageMessages);
				// 加载到数据后记录当前页码
				if (!pageMessages.isEmpty()) {
					pageNumber++;
				}
				adapter.setMessages(list);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this.getApplicationContext(), "数据异常",
						Toast.LENGTH_SHORT).show();
			}
			if (null != getDataTask) {
				synchronized (getDataTask) {
					getDataTask.notify();
				}
			}
			break;
		}
		// Delete succeeded: close the dialog and drop the row stored by onMessageClick.
		case -1003:
			dialog.dismiss();
			adapter = (MessageAdapter) listView.getAdapter();
			adapter.getMessages().remove(position);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_notification_back:
			finish();
			break;
		}
	}

	@Override
	public void onPositiveClick(ResultDialog dialog, View view) {
		this.dialog.dismiss();
	}

	/**
	 * The second button, labelled for deleting, asks the server to delete the notice chosen in
	 * onMessageClick.
	 */
	@Override
	public void onNegativeClick(ResultDialog dialog, View view) {
		RequestParams params = new RequestParams();
		params.put("id", messageId);
		sendRequest(params,
				"https://www.service.example/NoticeController/deleteOne", -1003);
	}

	@Override
	public void onMessageClick(Long id, int position, String msg) {
		this.messageId = id;
		this.position = position;
		dialog = new ResultDialog(NotificationActivity.this, handler, true,
				R.layout.layout_msg, BaseEffects.EffectStyle.Slideleft);
		dialog.setButtonTexts("确定", "删除");
		View contentView = dialog.getContentView();
		TextView text = (TextView) contentView.findViewById(R.id.msg);
		text.setText(msg);
		dialog.setListener(this);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		// Not cancelable, so it closes only through a button or after a delete reply.
		dialog.setCancelable(false);
		dialog.show();
	}

	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {

		/**
		 * Holds the activity to reach its paging state and sendRequest.
		 */
		final NotificationActivity activity;

		RefreshListener(NotificationActivity activity) {
			this.activity = activity;
		}

		// 下拉刷新：重新加载第一页
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Pull-down always starts again from page 1 and replaces the list via -1001.
			activity.refreshing = true;
			activity.pageNumber = 1;
			RequestParams params = new RequestParams();
			params.put("pn", activity.pageNumber);
			activity.sendRequest(params,
					"https://www.service.example/NoticeController/listNotice",
					-1001);
			activity.getDataTask = new GetDataTask(activity);
			activity.getDataTask.execute();
		}

		// 上拉加载：请求下一页
		@Override
		public void onLoadMore(PullToRefreshBase refreshView) {
			// pageNumber is not changed here; the -1002 case advances it once the page arrives.
			activity.refreshing = true;
			RequestParams params = new RequestParams();
			params.put("pn", activity.pageNumber + 1);
			activity.sendRequest(params,
					"https://www.service.example/NoticeController/listNotice",
					-1002);
			activity.getDataTask = new GetDataTask(activity);
			activity.getDataTask.execute();
		}
	}

	/**
	 * handleId holds the handler message id passed in (-1001, -1002 or -1003), not an HTTP status.
	 */
	static class NoticeRequestHandler extends JsonHttpResponseHandler {

		/**
		 * The activity whose handler receives the reply and whose getDataTask gets woken.
		 */
		final NotificationActivity activity;
		private final int handleId;

		NoticeRequestHandler(NotificationActivity activity, int handleId) {
			this.activity = activity;
			this.handleId = handleId;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
			if (null != activity.getDataTask) {
				synchronized (activity.getDataTask) {
					activity.getDataTask.notify();
				}
			}
			Toast.makeText(activity.getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT)
					.show();
		}

		// Every reply ends here, failed ones too, so the waiting GetDataTask always wakes.
		@Override
		public void onFinish() {
			if (null != activity.getDataTask) {
				synchronized (activity.getDataTask) {
					activity.getDataTask.notify();
				}
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject data) {
			// Only a 200 reply is handled; success needs "isOk" present and true before the data
			// goes to the handler.
			if (200 == statusCode) {
				if (!data.isNull("isOk")) {
					try {
						boolean isOk = data.getBoolean("isOk");
						if (isOk) {
							super.onSuccess(statusCode, headers, data);
							Message msg = activity.getHandler().obtainMessage();
							msg.obj = data;
							msg.what = handleId;
							activity.getHandler().sendMessage(msg);
						} else {
							String errorMsg = data.getString("msg");
							// When the server flags the login, the stored login status is removed
							// and HomeActivity is opened.
							boolean needWarnLogin = data.getBoolean("needWarnLogin");
							if (needWarnLogin) {
								Toast.makeText(activity.getApplicationContext(),
										errorMsg, Toast.LENGTH_SHORT).show();
								PreferenceUtil
										.remove("loginStatus",
												activity.getApplicationContext());
								Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
								activity.startActivity(intent);
							} else {
								Toast.makeText(activity.getApplicationContext(),
										errorMsg, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(activity.getApplicationContext(), "数据异常",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * Exists only to wait off the UI thread for a reply and then close the refresh indicators on
	 * the UI thread.
	 */
	static class GetDataTask extends AsyncTask<Void, Void, String[]> {

		final NotificationActivity activity;

		GetDataTask(NotificationActivity activity) {
			super();
			this.activity = activity;
		}


		protected String[] doInBackground(Void params[]) {
			// 阻塞直到请求回调通知本任务
			try {
				if (null != activity.getDataTask) {
					synchronized (activity.getDataTask) {
						// Blocks until a reply path calls notify on this same task object; an
						// interruption is only logged and the task still finishes.
						activity.getDataTask.wait();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs after the wait ends whatever the reply was, so both pull states are closed and the
		 * time label updated each time.
		 */
		protected void onPostExecute(String result[]) {
			if (!activity.refreshing) {
				activity.offset += 100;
			}
			activity.refreshListView.onPullDownRefreshComplete();
			activity.refreshListView.onPullUpRefreshComplete();
			// More data is always allowed, so load-more stays available even after an empty page.
			activity.refreshListView.setHasMoreData(true);
			activity.updateRefreshTime();
			super.onPostExecute(result);
		}

	}
}
