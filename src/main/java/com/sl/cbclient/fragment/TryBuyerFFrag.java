/*
 * Shows the buyer's trial orders in a pull-to-refresh list and opens a task screen for an order
 * the buyer may act on. `onCreate` requests the first page and builds the adapter. `onCreateView`
 * binds the list, attaches that adapter and wires pull-down to reload page 1 and pull-up to fetch
 * the next page. `loadOrders` turns each JSON reply into `TaskEntity` rows in the adapter's list,
 * then ends both refresh states and stamps the update time. Row clicks come back through
 * `onTaskClick`, which either loads the order detail behind a counted loading dialog or shows a
 * warning dialog.
 */
package com.sl.cbclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.TryBuyerDoMissionActivity;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.adapter.TryBuyerListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TryBuyerFFrag extends Fragment implements TryBuyerListener{
	PullToRefreshListView1 ordersList;
	ListView listView;
	boolean refreshing = true;//是否是下拉刷新
	int requestOffset = 0;//从第几个开始
	boolean hasMoreData = true;//是否数据加载到了底
	/**
	 * Static, so it is shared by every instance of this fragment; it holds the last page number
	 * that was loaded with results.
	 */
	static int page;
	/**
	 * Produces labels such as "03-15 14:05" for the refresh header.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private TryBuyerAdapter adapter;
	LoadingDialog loadingDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts paging from page 1; the reply's handler reads `listView`, which is only set once
		// `onCreateView` has run.
		page = 1;
		loadOrders(1,10,0);
		// The adapter starts with an empty list, and the response handlers add rows to that list.
		adapter = new TryBuyerAdapter(getActivity(), new LinkedList<TaskEntity>());
		// Row clicks on the adapter are routed back to `onTaskClick` on this fragment.
		adapter.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_trybuyerdetail_pageone, null);
		// Fills `ordersList` through the generated binder, so `ordersList` can only be used after
		// this call.
		butterknife.ButterKnife.bind(this, v);
		loadingDialog = new LoadingDialog(getActivity());
		listView = ordersList.getRefreshableView();
		
		listView.setAdapter(adapter);
		ordersList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// A pull-down resets paging, and mode 0 replaces the whole list with page 1.
				page = 1;
				loadOrders(page,10,0);
			}
			@Override
			public void onLoadMore(PullToRefreshBase refreshView) {
				// `page` is not advanced here; it only grows once the reply brings rows. For
				// example, with `page` 2 this asks for page 3, and an empty reply leaves `page` at
				// 2, so the next pull-up asks for page 3 again.
				loadOrders(page+1,10,1);
			}
		});
		updateLastUpdatedLabel();//刷新dialog时间戳
		v.setBackgroundColor(Color.parseColor("#FF0000"));
		return v;
	}
	final void updateLastUpdatedLabel() {
		String refreshTimeLabel = formatTime(System.currentTimeMillis());
		ordersList.setLastUpdatedLabel(refreshTimeLabel);
	}
	private String formatTime(long time) {
		// A time of 0 yields an empty label instead of a 1970 date.
		String refreshTimeLabel = (0 == time ? "" : dateFormat.format(new Date(time)));
		return refreshTimeLabel;
	}
	
	/**
	 * pn is the 1-based page number and ps the page size. loadMode 0 replaces the list and loadMode
	 * 1 appends to it.
	 */
	public void loadOrders(int pn, int ps, final int loadMode) {
		RequestParams params = new RequestParams();
		params.put("statusStr", 64+"");
		params.put("pn", pn);
		params.put("ps", ps);
		
		HttpHelper.getRequest("https://www.trial.example/FreeTrialController/queryUserApplyOrders", params,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
							try {
								// The adapter is read back from the list view; it is the same
								// adapter `onCreateView` attached.
								TryBuyerAdapter adapter = (TryBuyerAdapter) listView.getAdapter();
								List<TaskEntity> items = adapter.getItems();
								// The size is taken before any clear, so after an append it marks
								// where the new rows begin.
								int oldsize = items.size();
								// The clear happens before parsing, so on a refresh a reply that
								// is not OK, or that fails to parse, leaves the list empty.
								if(loadMode == 0)
									items.clear();//下拉刷新,

								JSONObject jsonObject = new JSONObject(content);
								boolean isOk = jsonObject.getBoolean("isOk");
								if (isOk) {
									JSONArray jsonArray = jsonObject.getJSONArray("res");
									// `page` only advances for an append that returned rows.
									// Replies with mode 0 always correspond to page 1, which
									// `onRefresh` already set.
									if(jsonArray.length()>0 && loadMode == 1)
										page++;
									for (int i = 0; i < jsonArray.length(); i++) {
										TaskEntity task = new TaskEntity();
										JSONObject orderObj = jsonArray.getJSONObject(i);
										task.setImgPath(orderObj.getString("itemImgPath"));
										task.setId(orderObj.getLong("missionId"));
										task.setOrderid(orderObj.getLong("orderId"));
										task.setCanSubmitOrderImgs(orderObj.getBoolean("canSubmitOrderImgs"));
										task.setCanUploadCheckImgs(orderObj.getBoolean("canUploadCheckImgs"));
										task.setStatus(orderObj.getInt("status"));
										task.setStatusStr(orderObj.getString("statusStr"));
										task.setAwardPoint(orderObj.getInt("awardPoint"));
										task.setOrderPrice(orderObj.getInt("orderPrice"));
										items.add(task);
									}
								} 
								// After an append, the list jumps to the first new rows. With 10
								// old rows and 10 new ones, it selects position 11.
								if(loadMode == 1 && items.size()>oldsize){
									listView.setSelection(oldsize+1);
								}
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
								// This `adapter` is the fragment field, because the local adapter
								// is out of scope in the catch. Rows added before the exception
								// stay in the list and are shown.
								adapter.notifyDataSetChanged();
							}
						if (!refreshing) {
							requestOffset += 100;
						}
						// Both the pull-down and pull-up indicators are ended whichever mode made
						// the request, so the header and footer never stay spinning.
						ordersList.onPullDownRefreshComplete();// 刷新框的结束刷新
						ordersList.onPullUpRefreshComplete();
						ordersList.setHasMoreData(hasMoreData);
						updateLastUpdatedLabel();// 刷新dialog时间戳
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// On failure the list is left unchanged; only the refresh indicators and
						// the timestamp are updated.
						if (!refreshing) {
							requestOffset += 100;
						}
						ordersList.onPullDownRefreshComplete();// 刷新框的结束刷新
						ordersList.onPullUpRefreshComplete();
						ordersList.setHasMoreData(hasMoreData);
						updateLastUpdatedLabel();// 刷新dialog时间戳
					}
				});
	}
	/**
	 * Count of open detail requests, kept per instance like the dialog. The dialog shows on the
	 * first request and closes when the count returns to 0.
	 */
	private int loadingCount = 0;
	
	@Override
	public void onTaskClick(TaskEntity task) {
		// Only orders where the buyer can submit order images or upload check images open the task
		// screen; any other order gets the warning dialog.
		if(task.getCanSubmitOrderImgs()||task.getCanUploadCheckImgs()){
			showLoading();
			RequestParams params = new RequestParams();
			// The detail request sends only the order id.
			params.put("orderId", task.getOrderid());
			HttpHelper.getRequest("https://www.trial.example/FreeTrialController/showApplyOrderDetail", params,
				new TextHttpResponseHandler() {
				
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						hideLoading();
					}
				
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						//	请求返回后，打开做任务页面
						Intent intent = new Intent(getActivity(), TryBuyerDoMissionActivity.class);
						// The raw response body is passed unparsed to `TryBuyerDoMissionActivity`
						// under the key "resource".
						intent.putExtra("resource", responseString);
						startActivity(intent);
					
						// Every request started after `showLoading` ends in exactly one
						// `hideLoading`, whether it succeeds or fails, which keeps the count
						// balanced.
						hideLoading();
					}
			});
		}else{
			final ResultDialog mAlert = new ResultDialog(getActivity(), null, true, R.layout.layout_dialog_three, EffectStyle.Slideleft);
			// The dialog shows one button carrying a warning that the buyer cannot act on the
			// order in its current state.
			mAlert.setSingleButton();
			((TextView)mAlert.getContentView().findViewById(R.id.warning)).setText("此状态不允许买家操作，请等待！");
			WindowManager windowManager = getActivity().getWindowManager();
	        Display display = windowManager.getDefaultDisplay();
	        Window window = mAlert.getWindow();
	        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
	        // Stretches the dialog to the full screen width.
	        layoutParams.width = display.getWidth(); // 宽度为屏幕宽度
	        window.setAttributes(layoutParams);
			// Both buttons only close the dialog.
			mAlert.setListener(new ResultDialogListener() {
				@Override
				public void onPositiveClick(ResultDialog dialog, View buttonView) {
					mAlert.dismiss();
				}
	
				@Override
				public void onNegativeClick(ResultDialog dialog, View buttonView) {
					mAlert.dismiss();
				}
			});
			mAlert.show();
			
		}
		
	}
	public void showLoading() {
		// The dialog is shown only on the move from 0 to 1. For two quick clicks, the count goes
		// 0→1 (shown) then 1→2; the first reply brings it to 1 and the second to 0, which
		// dismisses the dialog.
		if(loadingCount == 0){
			loadingDialog.show();
		}
		loadingCount++;
	}
	
	public void hideLoading() {
		loadingCount--;
		if(loadingCount==0)
			loadingDialog.dismiss();
	}
	
	
}
