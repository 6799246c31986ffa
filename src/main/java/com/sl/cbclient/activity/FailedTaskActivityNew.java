/*
 * Shows the user's tasks in a pull-to-refresh list with two tabs: tab 0 requests tasks with status
 * 16 under a failed-review title, and tab 1 requests accepted buyer-show tasks and keeps only some
 * mission statuses. Each load builds request parameters and passes them, with a RechargeEvent, to
 * the inherited sendRequest; onEventMainThread switches on that event's type, where 0 replaces the
 * adapter's list and 1 appends a further page. The tab buttons, the RefreshListener and the
 * response handler share the paging state. The activity is the adapter's NominateListener, so it
 * fills each row in onBindItem and opens a reason dialog in onItemClick.
 */
package com.sl.cbclient.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.NominateAdapter;
import com.sl.cbclient.adapter.NominateListener;
import com.sl.cbclient.adapter.NominateViewHolder;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.event.RechargeEvent;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FailedTaskActivityNew extends BaseActivityNew implements
		View.OnClickListener, NominateListener {

	/**
	 * Pull-to-refresh wrapper; the ListView inside it, kept in taskListView, is what holds the
	 * NominateAdapter.
	 */
	PullToRefreshListView1 listView;

	ImageView backView;

	Button tabButtonA;

	Button tabButtonB;

	TextView titleView;

	TextView maijiaxiuFlag;

	TextView liuliangFlag;

	private ListView taskListView;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * Set to true by both refresh paths before each request; onEventMainThread reads it after
	 * every handled response.
	 */
	boolean isRefreshing = true;
	private int pageOffset = 0;
	/**
	 * Formats as month-day and 24-hour hour:minute, with no year.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	/**
	 * Last page merged into the list; starts at 1, goes back to 1 on tab switch or pull-down, and
	 * is incremented only by a non-empty append response.
	 */
	int pageNumber = 1;
	/**
	 * 0 selects the failed-task tab and 1 the buyer-show tab; rows, parsing and click handling all
	 * branch on it.
	 */
	int currentTab = 0;
	/**
	 * Becomes false when an append response returns an empty array, which stops the list offering
	 * further pages until a refresh or tab switch sets it true again.
	 */
	boolean hasMoreData = true;

	/**
	 * A time of 0 gives an empty string instead of a formatted date.
	 */
	private String formatTime(long time) {
		String returnValue = "";
		if (0 != time) {
			Date date = new Date(time);
			returnValue = dateFormat.format(date);
		}
		return returnValue;
	}

	/**
	 * Shows the current clock time as the list's last-updated label; called after setup and after
	 * every response.
	 */
	private void updateRefreshTime() {
		String dateStr = formatTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(dateStr);
	}

	/**
	 * 加载个人任务
	 */
	public void loadFailedTasks(int pn, boolean flag, int loadMode) {
		// Filters on status 16 and asks for page pn with 10 entries per page.
		RequestParams params = new RequestParams();
		params.put("status", 16);
		params.put("pn", pn);
		params.put("ps", 10);
		// The event type is the load mode (0 replace, 1 append) that onEventMainThread switches on
		// when the response arrives.
		RechargeEvent event = new RechargeEvent();
		event.setType(loadMode);
		sendRequest(params, "https://www.appserver.example/NetflowMissionController/myMissions",
				event, flag);
	}

	/**
	 * 加载已接的买家秀任务
	 */
	public void loadAcceptedTasks(int pn, boolean flag, int loadMode) {
		// Sends no status filter; onEventMainThread later drops entries whose missionStatus is not
		// 7, 240 or 241.
		RequestParams params = new RequestParams();
		params.put("pn", pn);
		params.put("ps", 10);
		RechargeEvent event = new RechargeEvent();
		event.setType(loadMode);
		sendRequest(params, "https://www.appserver.example/BuyerShowMissionController/searchAccepts",
				event, flag);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_task_list;
	}

	/**
	 * Initial load: failed tasks, page pageNumber (1 at start), in replace mode 0.
	 */
	@Override
	public void loadData() {
		loadFailedTasks(pageNumber, true, 0);
	}

	@Override
	public void initData() {
	}

	/**
	 * Only the failed-task tab opens a dialog; clicks on buyer-show rows do nothing.
	 */
	@Override
	public void onItemClick(TaskEntity taskEntity) {
		
		if (currentTab == 0) {
			final ResultDialog dialog = new ResultDialog(
					FailedTaskActivityNew.this, null, true,
					R.layout.layout_dialog_reason, BaseEffects.EffectStyle.Sidefall);
			
			// Stretches the dialog window to the full display width.
			Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		    lp.width = display.getWidth(); // 宽度为屏幕宽度
		    dialog.getWindow().setAttributes(lp);
			
			dialog.setSingleButton();
			TextView reasonView = (TextView) dialog.getContentView()
					.findViewById(R.id.reason);
			// The admin part depends on status: 16 always shows the waiting-for-confirmation note;
			// otherwise the admin remark is shown, or a "none" text when it is null.
			String detail = "卖家备注：" + taskEntity.getReason();

			if (taskEntity.getStatus() == 16) {
				detail += "，管理员备注:等待管理员确认";
			} else {
				if (taskEntity.getAdminReason() == null) {
					detail += " ; " + "管理员备注：无";
				} else {
					detail += " ; " + "管理员备注："
							+ taskEntity.getAdminReason();
				}
			}
			// The text is parsed as HTML, so any markup in the remarks is rendered rather than
			// shown literally.
			reasonView.setText(Html.fromHtml(detail));
			// The listener's positive button dismisses this dialog.
			dialog.setListener(new ReasonDialogListener(this, dialog));

			dialog.show();
		}
	}

	/**
	 * From KitKat on, the status bar is made translucent and tinted, and the root layout is padded
	 * by the status bar height so the content starts below it.
	 */
	@Override
	public void initViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
			systemBarTintManager.setStatusBarTintEnabled(true);
			systemBarTintManager.setStatusBarTintResource(R.color.theme_color);
			}
			
			int statusBarHeight = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				statusBarHeight = getStatusBarHeight(this);

			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				LinearLayout mContent = (LinearLayout) findViewById(R.id.activity_task_list);
				mContent.setPadding(0, statusBarHeight, 0, 0);
			}

		
		
		titleView.setText("审核不通过任务");
		// The adapter and selection calls go to this inner ListView, not to the refresh wrapper.
		taskListView = listView.getRefreshableView();
		// Images are cached in memory only, downsampled by powers of two, and decoded as
		// ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer())
				.handler(new Handler())
				.build();
		imageLoader = ImageLoader.getInstance();
		// Initializes the shared ImageLoader singleton with its default configuration before any
		// row asks it to display an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Registering the activity as listener is what routes row binding and clicks back to
		// onBindItem and onItemClick.
		NominateAdapter nominateAdapter = new NominateAdapter(
				getApplicationContext());
		nominateAdapter.setDetailText("审核不通过");
		nominateAdapter.setListener(this);
		taskListView.setAdapter(nominateAdapter);
		tabButtonA.setOnClickListener(this);
		tabButtonB.setOnClickListener(this);
		backView.setOnClickListener(this);
		// Pull-down and pull-up gestures reach the RefreshListener, which drives paging through
		// the activity's fields.
		listView.setOnRefreshListener(new RefreshListener(this));
		updateRefreshTime();
	}

	/**
	 * Fills one row according to the current tab: failed tasks show commission, id and an image;
	 * buyer-show tasks show a minimum commission, status text and id, with no image.
	 */
	@Override
	public void onBindItem(NominateViewHolder holder, TaskEntity taskEntity) {
		String todo;
		if (currentTab == 0) {
			todo = taskEntity.getTodo();

			if (todo != null) {
				// Every "+" in the task text becomes "好"; the pattern escapes the plus because
				// replaceAll takes a regular expression.
				todo = todo.replaceAll("\\+", "好");
			}
			holder.summary.setText(todo);

			String textString;

			textString = "" + taskEntity.getIntegral();

			// The integral is divided by 100 as a double, so 250 is shown as 2.5.
			double commission = (double) taskEntity.getIntegral().intValue() / 100;

			holder.sizeAltView.setText("佣金:" + commission + "元  任务ID:"
					+ taskEntity.getId());

			// An image loads only when the path is non-null and non-empty.
			if (!"".equals(taskEntity.getImgPath())
					&& taskEntity.getImgPath() != null) {
				imageLoader.displayImage(taskEntity.getImgPath(), holder.image,
						displayOptions);
			}

		} else if (currentTab == 1) {

			todo = taskEntity.getTodo();

			if (todo != null) {
				todo = todo.replaceAll("\\+", "好");
			}
			holder.summary.setText(todo);

			String textString;

			textString = "" + taskEntity.getIntegral();

			double commission = (double) taskEntity.getIntegral().intValue() / 100;

			holder.sizeAltView.setText("至少佣金:" + commission + "元   "
					+ taskEntity.getStatusStr() + "\t 任务ID:" + taskEntity.getId());

		}
	}

	/**
	 * The back button finishes; each tab button acts only when its tab is not already selected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_back:
			this.finish();
			break;

		case R.id.btn_a: {
			if (currentTab != 0) {
				// Resets colours and paging first, then highlights the chosen tab, so the reload
				// always starts from page 1.
				resetTabColors();
				tabButtonA.setTextColor(Color.parseColor("#ee7700"));
				liuliangFlag.setBackgroundColor(Color.parseColor("#ee7700"));

				currentTab = 0;
				// pageNumber was just reset to 1, so this replaces the list with the first page.
				loadFailedTasks(pageNumber, true, 0);
			}
		}
			break;

		case R.id.btn_b: {
			if (currentTab != 1) {
				resetTabColors();
				tabButtonB.setTextColor(Color.parseColor("#ee7700"));
				maijiaxiuFlag.setBackgroundColor(Color.parseColor("#ee7700"));

				currentTab = 1;
				loadAcceptedTasks(pageNumber, true, 0);
			}
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Besides restoring both tabs to the unselected colours, this resets currentTab to 0,
	 * pageNumber to 1 and hasMoreData to true; callers set currentTab afterwards.
	 */
	public void resetTabColors() {
		currentTab = 0;
		pageNumber = 1;
		hasMoreData = true;
		tabButtonA.setTextColor(Color.parseColor("#2787d1"));
		tabButtonB.setTextColor(Color.parseColor("#2787d1"));
		liuliangFlag.setBackgroundColor(Color.parseColor("#FFFFFF"));
		maijiaxiuFlag.setBackgroundColor(Color.parseColor("#FFFFFF"));

	}

	/**
	 * Handles each response by its load mode: 0 clears the adapter list and refills it, 1 appends
	 * the new page and updates paging; both modes then end the refresh animations and update the
	 * label.
	 */
	@SuppressWarnings("unchecked")
	public void onEventMainThread(RechargeEvent event) {
		NominateAdapter nominateAdapter;
		List<TaskEntity> allList;
		List<TaskEntity> currentList;
		switch (event.getType()) {
		case 0: {
			try {
				JSONObject object = new JSONObject(event.getResponse());
				// Only the presence of isOk is checked, not its value; without it the list is left
				// untouched.
				if (!object.isNull("isOk")) {
					nominateAdapter = (NominateAdapter) taskListView
							.getAdapter();
					allList = nominateAdapter.getTasks();
					// Clearing the adapter's own list before parsing means a parse failure leaves
					// the list empty.
					allList.clear();
					currentList = new ArrayList<TaskEntity>();
					if (null != object && !object.isNull("res")) {
						JSONArray array = object.getJSONArray("res");
						for (int i = 0; i < array.length(); i++) {
							// The field names read depend on the tab active when the response is
							// handled, not when it was requested.
							if (currentTab == 0) {
								TaskEntity entity = new TaskEntity();
								JSONObject json = array.getJSONObject(i);
								entity.setId(json.getLong("id"));
								entity.setTodo(json.getString("viewTypeStr"));
								entity.setIntegral(json.getInt("ownCoin"));
								entity.setImgPath(json.getString("itemImgPath"));
								entity.setStatusStr(json.getString("statusStr"));
								entity.setStatus(json.getInt("status"));
								// Remarks are optional in the response; absent or null keys leave
								// the entity's reason fields unset.
								if (!json.isNull("remark")){
									entity.setReason(json.getString("remark"));}
								if (!json.isNull("adminRemark"))
									entity.setAdminReason(json
											.getString("adminRemark"));
								currentList.add(entity);
							} else if (currentTab == 1) {
								// Entries whose missionStatus is not 7, 240 or 241 are skipped, so
								// a page can add fewer rows than the server returned.
								int flag = array.getJSONObject(i).getInt(
										"missionStatus");
								if (flag == 7
										|| flag == 240
										|| flag == 241) {
									TaskEntity entity = new TaskEntity();
									entity.setId(array.getJSONObject(i)
											.getLong("id"));
									entity.setTodo("买家秀任务");
									entity.setIntegral(array.getJSONObject(i)
											.getInt("basicBonus"));
									entity.setStatus(array.getJSONObject(i)
											.getInt("missionStatus"));
									entity.setStatusStr(array.getJSONObject(i)
											.getString("missionStatusStr"));
									currentList.add(entity);
								}
							}
						}
					}
					allList.addAll(currentList);
					nominateAdapter.setTasks(allList);// 传递到Adapter内部
					nominateAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
				((NominateAdapter) taskListView.getAdapter()).notifyDataSetChanged();
			}

			if (!isRefreshing) {
				pageOffset = pageOffset + 100;
			}
			// Both refresh indicators are ended whatever mode triggered the load, and the footer
			// is told whether more pages exist.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
			updateRefreshTime();
			break;
		}
		// Appends a further page; unlike mode 0, the existing rows are kept.
		case 1: {
			try {
				JSONObject object = new JSONObject(event.getResponse());
				if (!object.isNull("isOk")) {
					nominateAdapter = (NominateAdapter) taskListView
							.getAdapter();
					allList = nominateAdapter.getTasks();
					// Saved before appending so the list can scroll back near the old end
					// afterwards.
					int originSize=allList.size();
					currentList = new ArrayList<TaskEntity>();
					if (!object.isNull("res")) {
						JSONArray array = object.getJSONArray("res");
						// An empty page marks the end of the data; a non-empty one counts as
						// loaded, so the next load-more asks for the page after it.
						if(array.length()<1)
							hasMoreData=false;
						else
							pageNumber++;
						for (int i = 0; i < array.length(); i++) {
							if (currentTab == 0) {
								TaskEntity entity = new TaskEntity();
								JSONObject json = array.getJSONObject(i);
								entity.setId(json.getLong("id"));
								entity.setTodo(json.getString("viewTypeStr"));
								entity.setIntegral(json.getInt("ownCoin"));
								entity.setImgPath(json.getString("itemImgPath"));
								entity.setStatusStr(json.getString("statusStr"));
								entity.setStatus(json.getInt("status"));
								if (!json.isNull("remark"))
									entity.setReason(json.getString("remark"));
								if (!json.isNull("adminRemark"))
									entity.setAdminReason(json
											.getString("adminRemark"));
								currentList.add(entity);
							} else if (currentTab == 1) {
								int flag = array.getJSONObject(i).getInt(
										"missionStatus");
								if (flag == 7
										|| flag == 240
										|| flag == 241) {
									TaskEntity entity = new TaskEntity();
									entity.setId(array.getJSONObject(i)
											.getLong("id"));
									entity.setTodo("买家秀任务");
									entity.setIntegral(array.getJSONObject(i)
											.getInt("basicBonus"));
									entity.setStatus(array.getJSONObject(i)
											.getInt("missionStatus"));
									entity.setStatusStr(array.getJSONObject(i)
											.getString("missionStatusStr"));
									currentList.add(entity);
								}
							}
						}
					}
					allList.addAll(currentList);
					nominateAdapter.setTasks(allList);// 传递到Adapter内部
					nominateAdapter.notifyDataSetChanged();
					// Scrolls to five rows before the previous end; with 10 rows before the
					// append, row 5 becomes the first visible one.
					taskListView.setSelection(originSize - 5);
					nominateAdapter.notifyDataSetInvalidated();
				} else {
					Toast.makeText(getApplicationContext(), "数据异常",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isRefreshing) {
				pageOffset = pageOffset + 100;
			}
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
			listView.setHasMoreData(hasMoreData);
			updateRefreshTime();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Static nested class holding the activity, used as the pull-to-refresh listener; it drives
	 * paging by writing the activity's fields directly.
	 */
	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {

		RefreshListener(final FailedTaskActivityNew activity) {
			this.activity = activity;
		}

		/**
		 * Pull-down reloads from page 1 in replace mode for the current tab and re-enables paging.
		 */
		@Override
		public void onRefresh(
				PullToRefreshBase refreshView) {
			// 下拉刷新
			switch (activity.currentTab) {
				case 0: {
					activity.hasMoreData = true;
					activity.pageNumber = 1;
					activity.isRefreshing = true;
					activity.loadFailedTasks(activity.pageNumber, false, 0);
				}
					break;
				case 1: {
					activity.hasMoreData = true;
					// 下拉刷新
					activity.pageNumber = 1;
					activity.isRefreshing = true;
					activity.loadAcceptedTasks(activity.pageNumber, false, 0);
				}
					break;
				default:
					break;
			}
		}

		/**
		 * Pull-up asks for pageNumber + 1 in append mode; pageNumber itself only advances when
		 * that response is non-empty.
		 */
		@Override
		public void onLoadMore(
				PullToRefreshBase refreshView) {
			activity.isRefreshing = false;
			switch (activity.currentTab) {
				case 0: {
					activity.isRefreshing = true;
					activity.loadFailedTasks(activity.pageNumber + 1, false, 1);
				}
					break;
				case 1: {
					activity.isRefreshing = true;
					activity.loadAcceptedTasks(activity.pageNumber + 1, false, 1);
				}
					break;
				default:
					break;
			}
		}

		private final FailedTaskActivityNew activity;
	}

	/**
	 * Static nested class used as the reason dialog's button listener; it keeps the dialog it
	 * should close.
	 */
	static class ReasonDialogListener
			implements ResultDialogListener {

		ReasonDialogListener(final FailedTaskActivityNew activity, final ResultDialog resultDialog) {
			this.activity = activity;
			this.dialog = resultDialog;
		}

		/**
		 * Closes the stored dialog; the dialog passed in is not used.
		 */
		@Override
		public void onPositiveClick(ResultDialog resultDialog, View view) {
			dialog.dismiss();
		}

		@Override
		public void onNegativeClick(ResultDialog resultDialog, View view) {
		}

		private final FailedTaskActivityNew activity;

		private final ResultDialog dialog;
	}
}
