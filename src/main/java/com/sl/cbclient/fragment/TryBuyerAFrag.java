/*
 * Lists orders from queryUserApplyOrders for status string "1,2,8" in a pull-to-refresh list, and
 * opens a task screen for a tapped order. onCreate requests page 1 before the view exists;
 * OrderPageHandler later fills the adapter through listView, which onCreateView sets up after
 * ButterKnife binds refreshListView. Pulling down reloads page 1 and replaces the items, while
 * pulling up requests the next page and appends. Tapping a task either shows a warning dialog or
 * fetches the order detail behind a counted loading dialog.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.content.Intent;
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
import com.sl.cbclient.activity.TryBuyerDoMissionActivity;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.adapter.TryBuyerListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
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

public class TryBuyerAFrag extends Fragment implements TryBuyerListener {

	/**
	 * Kept per instance, like the dialog. It counts overlapping requests: the dialog shows on the
	 * first and is dismissed when the count returns to zero, so every showLoading needs exactly one
	 * hideLoading.
	 */
	private int loadingCount = 0;
	LoadingDialog loadingDialog;
	ListView listView;
	private TryBuyerAdapter adapter;
	boolean isRefresh = true;
	/**
	 * Grows by 100 after each page reply, success or failure, while isRefresh is false.
	 */
	int offsetCount = 0;
	PullToRefreshListView1 refreshListView;
	private SimpleDateFormat lastUpdateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Shared by all instances. It holds the last page loaded and is advanced by OrderPageHandler.
	 */
	static int pageNumber;
	// 是否还有数据
	boolean hasMoreData = true;

	/**
	 * A zero time yields an empty label; updateLastUpdatedLabel passes the current time, so its
	 * label is never empty.
	 */
	private String formatTime(long time) {
		return 0 == time ? "" : lastUpdateFormat.format(new Date(time));
	}

	final void updateLastUpdatedLabel() {
		final String label = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	/**
	 * With two overlapping requests, the count goes from 0 to 1 (dialog shown) and then to 2. The
	 * first hideLoading leaves 1 and keeps the dialog up; the second reaches 0 and dismisses it.
	 * loadingDialog is created in onCreateView, so this needs the view.
	 */
	public void showLoading() {
		if (loadingCount == 0) {
			loadingDialog.show();
		}
		loadingCount++;
	}

	/**
	 * loadmode 0 makes OrderPageHandler replace the list and 1 makes it append; this call itself
	 * touches neither pageNumber nor the loading dialog.
	 */
	public void loadOrders(final int pn, int ps, final int loadmode) {
		RequestParams params = new RequestParams();
		params.put("statusStr", "1,2,8");
		params.put("pn", pn);
		params.put("ps", ps);
		HttpHelper.post(
				"https://www.server.example/FreeTrialController/queryUserApplyOrders",
				params, new OrderPageHandler(this, loadmode));
	}

	@Override
	public void onTaskClick(TaskEntity entity) {
		// A task that allows neither image submission nor check upload gets only a warning dialog
		// stretched to the display width; otherwise its orderId is posted to fetch the detail.
		if (!entity.getCanSubmitOrderImgs() && !entity.getCanUploadCheckImgs()) {
			final ResultDialog resultDialog = new ResultDialog(getActivity(),
					null, true, R.layout.layout_dialog_three,
					BaseEffects.EffectStyle.Slideleft);
			resultDialog.setSingleButton();
			TextView messageView = (TextView) resultDialog.getContentView()
					.findViewById(R.id.warning);
			messageView.setText("此状态不允许买家操作，请等待！");
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams layoutParams = resultDialog.getWindow()
					.getAttributes();
			layoutParams.width = display.getWidth();
			resultDialog.getWindow().setAttributes(layoutParams);

			resultDialog.setListener(new WarningDialogListener(this, resultDialog));
			resultDialog.show();
		} else {
			// Balanced by hideLoading in OrderDetailHandler on both success and failure.
			showLoading();
			RequestParams params = new RequestParams();
			params.put("orderId", entity.getOrderid());
			HttpHelper.post(
					"https://www.server.example/FreeTrialController/showApplyOrderDetail",
					params, new OrderDetailHandler(this));
		}
	}

	public void hideLoading() {
		loadingCount--;
		if (loadingCount == 0) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter and its LinkedList are created before the view; OrderPageHandler edits the
		// list that adapter.getItems() returns.
		adapter = new TryBuyerAdapter(getActivity(), new LinkedList());
		adapter.setListener(this);
		// pageNumber is static, so creating a new instance also resets the page for any other
		// instance.
		pageNumber = 1;
		loadOrders(1, 10, 0);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.layout_trybuyerdetail_pageone, null);
		// Must run before refreshListView is read below, since the binder is what assigns it.
		ButterKnife.bind(this, view);
		loadingDialog = new LoadingDialog(getActivity());
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		updateLastUpdatedLabel();
		view.setBackgroundColor(Color.parseColor("#FF0000"));

		return view;
	}

	/**
	 * Pull down restarts at page 1 in replace mode. Pull up asks for one page past pageNumber in
	 * append mode and leaves the increment to the reply: at pageNumber 2 it requests 3, which
	 * becomes current only if that page has rows, so an empty page is requested again next time.
	 */
	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		final TryBuyerAFrag fragment;

		RefreshListener(TryBuyerAFrag fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			TryBuyerAFrag.pageNumber = 1;
			fragment.loadOrders(TryBuyerAFrag.pageNumber, 10, 0);
		}

		@Override
		public void onLoadMore(PullToRefreshBase refreshView) {
			fragment.loadOrders(TryBuyerAFrag.pageNumber + 1, 10, 1);
		}
	}

	static class OrderPageHandler extends TextHttpResponseHandler {
		final TryBuyerAFrag fragment;
		private final int loadMode;

		OrderPageHandler(TryBuyerAFrag fragment, int loadMode) {
			super();
			this.fragment = fragment;
			this.loadMode = loadMode;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// A failure still ends both pull states and refreshes the label, like success does, so
			// the list leaves its loading state.
			if (!fragment.isRefresh) {
				fragment.offsetCount = fragment.offsetCount + 100;
			}
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.refreshListView.setHasMoreData(fragment.hasMoreData);
			fragment.updateLastUpdatedLabel();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				TryBuyerAdapter adapter = (TryBuyerAdapter) fragment.listView
						.getAdapter();
				List orderEntities = adapter.getItems();
				// The size is taken before any clearing and is used below to scroll to the first
				// appended rows.
				int previous_size = orderEntities.size();
				if (loadMode == 0) {
					// Replace mode clears before the reply is parsed, so a refresh whose reply is
					// rejected or fails to parse leaves the list empty.
					orderEntities.clear();
				}

				JSONObject jsonObject = new JSONObject(responseString);
				if (jsonObject.getBoolean("isOk")) {
					JSONArray res = jsonObject.getJSONArray("res");
					// Only a non-empty appended page advances pageNumber; a refresh leaves it at
					// 1.
					if (res.length() > 0
							&& loadMode == 1) {
						TryBuyerAFrag.pageNumber += 1;
					}
					for (int i = 0; i < res.length(); i++) {
						TaskEntity orderEntity = new TaskEntity();
						JSONObject item = res.getJSONObject(i);
						// 封面大图
						String largePic = item.getString("itemImgPath");
						orderEntity.setImgPath(largePic);
						// 任务id
						long missionId = item.getLong("missionId");
						orderEntity.setId(missionId);

						// 订单号
						long orderId = item.getLong("orderId");
						orderEntity.setOrderid(orderId);

						// 是否能提交任务详情单据
						boolean canSubmitOrderImgs = item
								.getBoolean("canSubmitOrderImgs");
						orderEntity
								.setCanSubmitOrderImgs(canSubmitOrderImgs);

						// 是否能上传任务成功单据
						boolean canUploadCheckImgs = item
								.getBoolean("canUploadCheckImgs");
						orderEntity
								.setCanUploadCheckImgs(canUploadCheckImgs);

						// 任务状态
						int status = item.getInt("status");
						orderEntity.setStatus(status);

						// 任务状态描述
						String statusStr = item.getString("statusStr");
						orderEntity.setStatusStr(statusStr);

						// 赏币积分
						int awardPoint = item.getInt("awardPoint");
						orderEntity.setAwardPoint(awardPoint);

						// 任务金额
						int orderPrice = item.getInt("orderPrice");
						orderEntity.setOrderPrice(orderPrice);

						// sellerMessage is optional; every other field is required, and a missing
						// one throws, ending the loop with earlier rows already added.
						if (!item.isNull("sellerMessage"))
							orderEntity.setReason(item
									.getString("sellerMessage"));
						orderEntities.add(orderEntity);
					}
				}

				if (loadMode == 1
						&& orderEntities.size() > previous_size) {
					// Scrolls just past the old end: with 10 rows before and more added, position
					// 11 is selected.
					fragment.listView.setSelection(previous_size + 1);
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				((TryBuyerAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
			}

			if (!fragment.isRefresh) {
				fragment.offsetCount = fragment.offsetCount + 100;
			}
			fragment.refreshListView.onPullDownRefreshComplete();
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.refreshListView.setHasMoreData(fragment.hasMoreData);
			fragment.updateLastUpdatedLabel();
		}
	}

	/**
	 * Balances the showLoading in onTaskClick on both outcomes; a successful reply is passed whole
	 * as the "resource" extra without checking isOk.
	 */
	static class OrderDetailHandler extends TextHttpResponseHandler {
		final TryBuyerAFrag fragment;

		OrderDetailHandler(TryBuyerAFrag fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			fragment.hideLoading();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			Intent intent =  new Intent(
					fragment.getActivity(),
					TryBuyerDoMissionActivity.class);
			intent.putExtra("resource", responseString);
			fragment.startActivity(intent);
			fragment.hideLoading();
		}
	}

	/**
	 * Both buttons dismiss the dialog given at construction, not the resultDialog argument.
	 */
	static class WarningDialogListener implements ResultDialogListener {
		final TryBuyerAFrag fragment;
		private final ResultDialog dialog;

		WarningDialogListener(TryBuyerAFrag fragment, ResultDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

		@Override
		public void onPositiveClick(ResultDialog resultDialog,
				View v) {
			dialog.dismiss();
		}

		@Override
		public void onNegativeClick(ResultDialog resultDialog,
				View v) {
			dialog.dismiss();
		}
	}
}
