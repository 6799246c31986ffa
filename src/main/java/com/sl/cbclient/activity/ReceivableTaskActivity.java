/*
 * Shows the tasks a user can take, fetched from the availableMissions endpoint with the account id
 * passed in the launching intent. Every request carries a StatusHolder type, and onEventMainThread
 * dispatches each reply on that type: 0 refills the list, 1 is the result of taking a task and
 * triggers a viewTakenMission request, and 2 opens DoTaskActivityNew with the task details. An
 * optional Timer reloads the list every 10 seconds through a main-thread Handler; on a non-wifi
 * connection the Handler asks the user before it continues. A notification is posted when a reload
 * finds tasks after an earlier reload found none.
 */
package com.sl.cbclient.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.OnTaskIdSelectedListener;
import com.sl.cbclient.adapter.TaskListAdapter;
import com.sl.cbclient.event.StatusHolder;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.NetworkUtil;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivableTaskActivity extends BaseActivityNew implements View.OnClickListener,OnTaskIdSelectedListener{
	/**
	 * Bound from task_back by the view binder; its click finishes the activity.
	 */
	ImageView back;
	/**
	 * Bound from task_list by the view binder; it supplies the inner listView and the
	 * pull-to-refresh gestures.
	 */
	PullToRefreshListView1 pullList;
	private ListView listView;
	private int counter = 0;
	/**
	 * Produces labels such as 03-07 14:05, with no year or seconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	Handler handler;
	/**
	 * Holds -1 until loadMissions copies the intent's id extra into it; onTaskIdSelected sends
	 * whatever value it holds at that moment.
	 */
	private Long 			accountId = -1L;
	private TimerTask task;
	private NotificationManager nm;
	private NotificationCompat.Builder builder;
	ResultDialog dialog;
	/**
	 * True only until the first onStart, so that call does not issue its own list reload.
	 */
	private boolean init = true;
	/**
	 * Non-null while auto-refresh is scheduled; case 2 nulls it so that onStart can schedule a
	 * fresh timer later.
	 */
	Timer timer;
	/**
	 * Set to false when the user declines the cellular-data dialog. A later pull-to-refresh on
	 * wifi, with isAutoFresh true, then restarts the timer and sets this back to true.
	 */
	boolean paused = true;
	//是否已弹出过有新任务的通知
	private boolean isNotify = true;
	/**
	 * True once the user has answered the dialog. While it is true, timer ticks on a non-wifi
	 * connection reload without asking again. A tick on wifi resets it, so the next loss of wifi
	 * asks again.
	 */
	boolean confirmed = false;
	/**
	 * Loaded from the isChooseAutoFresh preference; it gates the restart of auto-refresh from
	 * pull-to-refresh and from onStart.
	 */
	boolean isAutoFresh = true;

	/**
	 * A timestamp of 0 yields an empty label instead of a 1970 date.
	 */
	private String formatDate(long date){
		return date==0?"":sdf.format(new Date(date));
	}

	private void updateLastUpdateTime(){
		String time = formatDate(System.currentTimeMillis());
		pullList.setLastUpdatedLabel(time);
	}

	/**
	 * 初始化视图，设置点击事件
	 */
	@Override
	public void initViews() {
		// On KitKat and later the status bar is made translucent and tinted. The root layout is
		// then padded by the status bar height so the content does not sit under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout content = (LinearLayout) findViewById(R.id.activity_integral_task);
			content.setPadding(0, getStatusBarHeight(this),0,0);
		}
		// The Handler is created here on the UI thread, so timer ticks posted from the Timer
		// thread have their UI work run here. On wifi each tick reloads with notifications
		// enabled. Off wifi, before the user has answered, it cancels the timer and shows the
		// warning dialog instead.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(NetworkUtil.isWifiConnected(ReceivableTaskActivity.this)){
					confirmed = false;
					loadMissions(true, true);
				}else{
					if(!confirmed){
						TextView content = (TextView)dialog.getContentView().findViewById(R.id.warning);
						content.setText("当前wifi已断开，将会产生流量费用，是否继续任务推送");
						timer.cancel();
						dialog.show();
					}else{
						loadMissions(true, true);
					}

				}
			}
		};
		// One dialog serves two prompts: the first-run question from onStart, which sets result
		// code 1, and the cellular warning shown from the handler.
		dialog = new ResultDialog(this, null, true,
				R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
		dialog.setListener(new ResultDialogListener(){
			// Accepting resumes the 10-second timer. The choice is stored only when the result
			// code is 1, as onStart sets it for the first-run question.
			@Override
			public void onPositiveClick(ResultDialog dialog, View v) {
				confirmed = true;
				startAutoRefresh();
				int code = dialog.getResultCode();
				if (code == 1){
					PreferenceUtil.put("isChooseAutoFresh", true, ReceivableTaskActivity.this);
				}
				dialog.dismiss();
			}

			// Declining leaves the timer stopped and clears paused, so a later pull-to-refresh on
			// wifi can restart it. On the first-run question it also turns auto-refresh off and
			// stores that choice.
			@Override
			public void onNegativeClick(ResultDialog dialog, View v) {
				confirmed = true;
				paused = false;
				int code = dialog.getResultCode();
				if (code == 1){
					isAutoFresh = false;
					PreferenceUtil.put("isChooseAutoFresh", false, ReceivableTaskActivity.this);
				}
				dialog.dismiss();
			}

		});
		//设置对话框宽度与屏幕宽度一致
		Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		// The dialog window is widened to the full display width.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

		//消息提醒
		nm = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		// Notification id 1 is used with this builder in onEventMainThread and cancelled in
		// releaseResources. Tapping it relaunches this activity with a copy of the starting
		// intent.
		builder = new NotificationCompat.Builder(this);
		builder
				.setContentTitle("任务助手")
				.setContentText("小伙伴们，有新的任务了，快来围观！")
				.setContentIntent(createPendingIntent(Notification.FLAG_AUTO_CANCEL)) // 设置PendingIntent
				.setTicker("新任务来了")
				.setWhen(System.currentTimeMillis())
				.setOngoing(false)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setSmallIcon(R.drawable.logo);

		// The adapter reports selected task ids back to onTaskIdSelected through this activity as
		// listener.
		listView = pullList.getRefreshableView();
		TaskListAdapter adapter = new TaskListAdapter(this);
		adapter.setListener(this);
		listView.setAdapter(adapter);

		// A manual pull reloads without posting a notification, and restarts auto-refresh if the
		// user had stopped it and wifi is now connected.
		pullList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				loadMissions(false,false);
				if(!paused&&NetworkUtil.isWifiConnected(ReceivableTaskActivity.this)&&isAutoFresh){
					paused = true;
					startAutoRefresh();
				}
			}
			@Override
			public void onLoadMore(PullToRefreshBase refreshView) {
			}
		});

		//设置为不显示加载更多
		pullList.setPullLoadEnabled(false);
		updateLastUpdateTime();
		back.setOnClickListener(this);
	}

	/**
	 * Copies the activity's own launching intent, so a relaunch carries the same id extra; request
	 * code 1 is fixed.
	 */
	public PendingIntent createPendingIntent(int flags) {
		Intent intent = new Intent(getIntent());
		return PendingIntent.getActivity(this, 1, intent, flags);
	}

	/**
	 * Takes the selected task for the current account. The task id is also stored in the holder's
	 * timestamp so that case 1 can read it back from the reply.
	 */
	@Override
	public void onTaskIdSelected(Long taskId) {
		RequestParams params = new RequestParams();
		params.put("id", taskId);
		params.put("accountId", accountId);
		StatusHolder holder = new StatusHolder();
		holder.setType(1);
		holder.setTimestamp(taskId);
		sendRequest(params,
				"https://www.taskhelper.example/NetflowMissionController/takeMission",
				holder, true);
	}

	//获取可接任务
	public void loadMissions(boolean extras,boolean notify) {
		PackageManager pm = getPackageManager();
		RequestParams params = new RequestParams();
		// The account id is re-read from the intent on every load; a missing extra sends -1.
		long temp = getIntent().getLongExtra("id",-1);
		accountId = temp;
		params.put("accountId", temp);
		params.put("device","Android");
		try{
			// If the package lookup fails, the request is sent without a version parameter.
			params.put("version",pm.getPackageInfo(getPackageName(), 0).versionName);
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		// Type 0 routes the reply to the list branch of onEventMainThread; enabled tells that
		// branch whether it may post a notification.
		StatusHolder holder = new StatusHolder();
		holder.setType(0);
		holder.setEnabled(notify);

		sendRequest(params,
				"https://www.taskhelper.example/NetflowMissionController/availableMissions",
				holder, extras);
	}
	/**
	 * Stops the current timer and removes any new-task notification still shown.
	 */
	@Override
	public void releaseResources() {
		//取消定时任务
		if(timer != null){
			timer.cancel();
		}
		if(nm != null){
			nm.cancel(1);
		}

	}

	/**
	 * 绑定布局文件
	 */
	@Override
	public int getLayoutId(){
		return R.layout.activity_integral_task;
	}


	@Override
	public void loadData() {
		loadMissions(true,false);
	}

	/**
	 * Each call creates a new Timer and TimerTask and overwrites the timer field. The first tick
	 * comes after 10 s and later ticks every 10 s, each just posting an empty message to the
	 * handler.
	 */
	public void startAutoRefresh(){
		task = new TimerTask(){
			public void run(){
				Message message = handler.obtainMessage();
				handler.sendMessage(message);
			}

		};
		timer = new Timer();
		timer.schedule(task,10000,10000);
	}

	/**
	 * 界面事件监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.task_back:
				finish();
				break;
		}
	}

	public void onEventMainThread(StatusHolder response){
		switch(response.getType()){
			// Only the presence of isOk is checked here, not its value. The list is cleared first,
			// so a reply without res leaves it empty.
			case 0:
				JSONObject obj;
				try {
					obj = new JSONObject(response.getResponse());
					if(!obj.isNull("isOk")){
						TaskListAdapter adapter = (TaskListAdapter) listView.getAdapter();
						final List<TaskEntity> items = adapter.getItems();
						items.clear();
						if (!obj.isNull("res")) {
							JSONArray jsonArray = obj.getJSONArray("res");
							// isNotify acts as an armed flag. For example: an empty reply disarms
							// it; a later reply with 3 tasks and notifications enabled posts once
							// and re-arms it; further non-empty replies stay silent until another
							// empty reply.
							if (jsonArray.length() == 0) {
								isNotify = false;
							}
							if (response.isEnabled() && jsonArray.length() > 0 && !isNotify) {
								nm.notify(1, builder.getNotification());
								isNotify = true;
							}
							JSONObject tObj;
							// Each task field is optional; fields absent or null in the JSON keep
							// the TaskEntity's own defaults.
							for(int i=0;i<jsonArray.length();i++){
								tObj = jsonArray.getJSONObject(i);
								TaskEntity taskEntity = new TaskEntity();
								if (!tObj.isNull("id")) {
									taskEntity.setId(tObj.getLong("id"));
								}
								if (!tObj.isNull("viewTypeStr")) {
									taskEntity.setTodo(tObj
											.getString("viewTypeStr"));
								}
								if (!tObj.isNull("ownCoin")) {
									taskEntity.setIntegral(tObj
											.getInt("ownCoin"));
								}
								if (!tObj.isNull("itemImgPath")) {
									taskEntity.setImgPath(tObj.getString("itemImgPath"));
								}
								if (!tObj.isNull("itemTitle")) {
									taskEntity.setName(tObj.getString("itemTitle"));
								}
								if (!tObj.isNull("shopName")) {
									taskEntity.setShopName(tObj.getString("shopName"));
								}
								if (!tObj.isNull("itemPrice")) {
									taskEntity.setPrice(tObj.getString("itemPrice"));
								}
								if (!tObj.isNull("type")) {
									taskEntity.setTaskType(tObj.getInt("type"));
								}
								if (!tObj.isNull("sort")) {
									taskEntity.setSort(tObj.getString("sort"));
								}
								items.add(taskEntity);

							}
							// Clearing expanded rows keeps expansion state from pointing at items
							// of the previous list.
							adapter.clearExpanded();
							adapter.notifyDataSetChanged();
						}
					}else{
						Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// After a parse error the list keeps whatever items were added before the
					// failure, and the refresh state below is still reset.
					e.printStackTrace();
				}
				((TaskListAdapter) listView.getAdapter()).notifyDataSetChanged();
				//取消下拉刷新
				pullList.onPullDownRefreshComplete();
				// Both pull states are ended on every type-0 reply, and load-more stays off
				// because the list is never paged.
				pullList.onPullUpRefreshComplete();
				//上拉加载永远设置为false
				pullList.setHasMoreData(false);
				updateLastUpdateTime();
				break;
			// getBoolean throws when isOk is missing; that case is caught and nothing further
			// happens.
			case 1:
				try {
					obj = new JSONObject(response.getResponse());
					if(obj.getBoolean("isOk")){
						// This holds the task id that onTaskIdSelected stored, not a time.
						final long taskId = response.getTimestamp();
						RequestParams params = new RequestParams();
						params.put("id", taskId);
						StatusHolder holder = new StatusHolder();
						holder.setType(2);
						sendRequest(params, "https://www.taskhelper.example/NetflowMissionController/viewTakenMission",
								holder, true);
					}else{
						Toast.makeText(this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Auto-refresh stops here and the timer is nulled, so returning to this screen lets
			// onStart reschedule it according to the stored preference.
			case 2:
				try {
					Intent intent = null;
					if(timer != null){
						timer.cancel();
						timer = null;
					}
					intent = new Intent(ReceivableTaskActivity.this,DoTaskActivityNew.class);
					// The raw reply string is handed to DoTaskActivityNew unparsed.
					intent.putExtra("response", response.getResponse());
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return super.onRetainNonConfigurationInstance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every start except the first reloads the list, for example on returning from
		// DoTaskActivityNew.
		if(!init){
			loadMissions(true,false);
		}
		init = false;
		if(timer == null){
			// With no stored preference, the user is asked once; result code 1 marks the answer as
			// one to save.
			if (PreferenceUtil.contains2("isChooseAutoFresh",this)){
				isAutoFresh = (Boolean)PreferenceUtil.get("isChooseAutoFresh", true, this);
				if(isAutoFresh){
					startAutoRefresh();
				}
			}else{
				TextView content = (TextView)dialog.getContentView().findViewById(R.id.warning);
				content.setText("确定是否使用自动任务刷新与推送功能");
				dialog.setResultCode(1);
				dialog.show();
			}
		}
	}

}
