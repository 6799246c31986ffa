/*
 * Lists the tasks available to the account id passed in the intent, using the activity's handler
 * as a message bus. A request message carries the parameters, a URL and a follow-up code.
 * handleMessage posts the request through HttpHelper and, on an isOk reply, re-posts the JSON
 * under that follow-up code, whose case refills the list adapter. onStart loads the list on each
 * start, and a pull-down refresh sends the same request while a GetDataTask waits on its own
 * monitor. The list case, the end-of-request case and the failure callbacks each call notify on
 * dataTask so the task can close the refresh.
 */
package com.sl.cbclient.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter3;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralTaskActivity extends BaseActivity implements View.OnClickListener,MessageCallback{
	private ListView listView;
	PullToRefreshListView1 refreshListView;
	Handler handler;
	/**
	 * Replaced on each pull-down refresh and null until the first one, which is why every notify
	 * below checks it first.
	 */
	GetDataTask dataTask;
	/**
	 * It is -1 when the intent has no "id" extra, and it is sent unchanged as the accountId
	 * parameter.
	 */
	Long accountId;
	/**
	 * Read by GetDataTask, which adds 100 to pageOffset after a finished refresh only while
	 * reloading is false; the refresh listener sets reloading to true.
	 */
	boolean reloading = true;
	int pageOffset = 0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private boolean clickEnabled = true;
	
	/**
	 * A timestamp of 0 gives an empty label; any other value is shown as month-day hour:minute.
	 */
	private String formatTime(long timestamp) {
		 return 0L == timestamp? "" : dateFormat.format(new Date(timestamp));
	}
	
	private void setupList() {

		handler = getHandler();
		Intent intent = getIntent();
		accountId = intent.getLongExtra("id", -1);
		NominateAdapter3 adapter = new NominateAdapter3(IntegralTaskActivity.this,handler,accountId);
		adapter.setEnabled(true);
		adapter.setTodoType(0);
		listView.setAdapter(adapter);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				reloading = true;
				// A new task is needed per refresh because an AsyncTask executes only once; it is
				// stored before the request goes out so the handler's notify reaches this
				// instance.
				dataTask = new GetDataTask(IntegralTaskActivity.this);
				RequestParams params = new RequestParams();
				params.put("accountId", accountId);
				Message msg = handler.obtainMessage();
				// 发起网络请求，结果交给todo_analysis指定的分支处理
				msg.what=-2353253;
				msg.obj = params;
				Bundle bundle = new Bundle();
				bundle.putString("url", "https://www.task-server.example/NetflowMissionController/availableMissions");
				bundle.putInt("todo_analysis", -1434453);
				msg.setData(bundle);
				handler.sendMessage(msg);
				dataTask.execute();
			}

			@Override
			public void onLoadMore(PullToRefreshBase refreshView) {
			}
		});
		updateLastUpdated();
	}

	private void findViews() {
		refreshListView = (PullToRefreshListView1) findViewById(R.id.task_list);
		listView = refreshListView.getRefreshableView();
	}

	final void updateLastUpdated() {
		String lastUpdatedText = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(lastUpdatedText);
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// 显示任务列表
		case -1434453:
			JSONObject data = (JSONObject) msg.obj;
			if(!data.isNull("isOk")){
				try {
					NominateAdapter3 adapter =(NominateAdapter3) listView.getAdapter();
					List items = adapter.getItems();
					// Clearing first makes each response replace the list rather than append to
					// it.
					items.clear();
					// parsing json
					JSONArray jsonObjectPosts = data.getJSONArray("res");
					for (int i = 0; i <jsonObjectPosts.length(); i++) {
						JSONObject jsonPost = jsonObjectPosts.getJSONObject(i);
						TaskEntity taskEntity = new TaskEntity();
						if(!jsonPost.isNull("id"))
							taskEntity.setId(jsonPost.getLong("id"));
						if(!jsonPost.isNull("viewTypeStr"))
							taskEntity.setTodo(jsonPost.getString("viewTypeStr"));
						if(!jsonPost.isNull("ownCoin"))
							taskEntity.setIntegral(jsonPost
									.getInt("ownCoin"));
						items.add(taskEntity);
					}
					if(items.size()==0){
						Toast.makeText(getApplicationContext(), "列表为空，不存在任务", Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
			}
			// Wakes the waiting GetDataTask so its onPostExecute can close the refresh, whether
			// parsing succeeded or not.
			if(dataTask!=null){
				synchronized (dataTask) {
					dataTask.notify();	
				}
			}
			break;
		// 发起网络请求
		case -2353253:
			RequestParams params = (RequestParams) msg.obj;
			final Bundle bundle = msg.getData();
			final String url = bundle.getString("url");
			// The URL and follow-up code are removed before the bundle is reused as the follow-up
			// message's data, so the list case receives the bundle without them.
			final int todoCode = bundle.getInt("todo_analysis");
			bundle.remove("url");
			bundle.remove("todo_analysis");
			HttpHelper.post(url, params, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					// Only status 200 is inspected; any other code falls straight through to the
					// end-of-request message.
					if (statusCode == 200) {
						if (!response.isNull("isOk")) {
							try {
								if (response.getBoolean("isOk")) {
									super.onSuccess(statusCode, headers,
											response);
									Message msg = IntegralTaskActivity.this.getHandler().obtainMessage();
									msg.obj = response;
									msg.what = todoCode;
									msg.setData(bundle);
									IntegralTaskActivity.this.getHandler().sendMessage(msg);
								}else{
									String tipMsg = response.getString("msg");
									// getBoolean throws if needWarnLogin is absent, which lands in
									// the catch. When it is true, the login flag is removed and
									// HomeActivity is started; its onResume then finds no flag and
									// redirects to MemberLoginActivity.
									if(response.getBoolean("needWarnLogin")){
										Toast.makeText(getApplicationContext(), tipMsg, Toast.LENGTH_SHORT).show();
										PreferenceUtil.remove("loginStatus",getApplicationContext());
										Intent intent =new Intent(getApplicationContext(),HomeActivity.class);
										startActivity(intent);
									}else{
										Toast.makeText(getApplicationContext(), tipMsg, Toast.LENGTH_SHORT).show();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
						}	
					}
					// Sent at the end of every onSuccess call, whatever the status or isOk value,
					// so the refresh task is woken even when no list update follows.
					IntegralTaskActivity.this.getHandler().sendEmptyMessage(-2345325);
				}
		
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONArray errorResponse) {
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
					// All three failure overloads do the same thing: wake the waiting task and
					// show a network error toast.
					if(dataTask!=null){
						synchronized (dataTask) {
							dataTask.notify();	
						}
					}
					Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT)
							.show();
				}
		
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					super.onFailure(statusCode, headers, responseString,
							throwable);
					if(dataTask!=null){
						synchronized (dataTask) {
							dataTask.notify();	
						}
					}
					Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT)
							.show();
				}
	
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable,
							errorResponse);
					if(dataTask!=null){
						synchronized (dataTask) {
							dataTask.notify();	
						}
					}
					Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT)
							.show();
				}
			});
			break;
		case -12357778:
			Toast.makeText(getApplicationContext(), ((JSONObject) msg.obj).optString("msg"), Toast.LENGTH_SHORT).show();
			break;
		case -2345325:
			JSONObject jsonObject = (JSONObject) msg.obj;
			if(dataTask!=null){
				synchronized (dataTask) {
					dataTask.notify();	
				}
			}
		break;
		
		}
		
	}
	

	@Override
	public void onClick(View v) {
		if(clickEnabled){
			switch (v.getId()) {	
			}}
		}

	@TargetApi(Build.VERSION_CODES.KITKAT) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_integral_task);
		findViews();
		setupList();
		setMessageCallback(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including returns from other screens; this load creates no
		// GetDataTask.
		RequestParams params = new RequestParams();
		params.put("accountId", accountId);
		Message msg = handler.obtainMessage();
		msg.what=-2353253;
		msg.obj = params;
		Bundle bundle = new Bundle();
		bundle.putString("url", "https://www.task-server.example/NetflowMissionController/availableMissions");
		bundle.putInt("todo_analysis", -1434453);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
}
