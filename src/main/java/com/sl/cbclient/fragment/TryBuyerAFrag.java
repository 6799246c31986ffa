package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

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
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.adapter.TryBuyerListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Pull-to-refresh list of the user's trial orders with statuses 1, 2 and 8, ten per page.
 */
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
	int offsetCount = 0;
	PullToRefreshListView1 refreshListView;
	private SimpleDateFormat lastUpdateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Shared by all instances. It holds the last page loaded and is advanced by TryBuyerAFrag$2.
	 */
	static int pageNumber;
	// 是否还有数据
	boolean hasMoreData = true;

	/**
	 * A time of zero yields an empty label.
	 */
	private String formatTime(long time) {
		return 0 == time ? "" : lastUpdateFormat.format(new Date(time));
	}

	final void updateLastUpdatedLabel() {
		final String label = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(label);
	}

	public void showLoading() {
		if (loadingCount == 0) {
			loadingDialog.show();
		}
		loadingCount++;
	}

	/**
	 * pn is 1-based. loadmode 0 replaces the list and 1 appends to it.
	 */
	public void loadOrders(final int pn, int ps, final int loadmode) {
		RequestParams params = new RequestParams();
		params.put("statusStr", "1,2,8");
		params.put("pn", pn);
		params.put("ps", ps);
		HttpHelper.post(
				"https://www.server.example/FreeTrialController/queryUserApplyOrders",
				params, new TryBuyerAFrag$2(this, loadmode));
	}

	@Override
	public void onTaskClick(TaskEntity entity) {
		// Orders that allow neither upload get only a notice dialog, and no request is made.
		if (!entity.getCanSubmitOrderImgs() && !entity.getCanUploadCheckImgs()) {
			final ResultDialog resultDialog = new ResultDialog(getActivity(),
					null, true, R.layout.layout_dialog_three,
					BaseEffects.EffectStyle.Slideleft);
			resultDialog.setSingleButton();
			TextView messageView = (TextView) resultDialog.getContentView()
					.findViewById(R.id.warning);
			messageView.setText("此状态不允许买家操作，请等待！");
			Display d = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = resultDialog.getWindow()
					.getAttributes();
			// Stretches the dialog to the full display width.
			p.width = d.getWidth();
			resultDialog.getWindow().setAttributes(p);

			resultDialog.setListener(new TryBuyerAFrag$4(this, resultDialog));
			resultDialog.show();
		} else {
			// Balanced by hideLoading in TryBuyerAFrag$3 on both success and failure.
			showLoading();
			RequestParams params = new RequestParams();
			params.put("orderId", entity.getOrderid());
			HttpHelper.post(
					"https://www.server.example/FreeTrialController/showApplyOrderDetail",
					params, new TryBuyerAFrag$3(this));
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
		adapter = new TryBuyerAdapter(getActivity(), new LinkedList());
		adapter.setListener(this);
		pageNumber = 1;
		// The first page is requested here, before the view exists. The reply handler uses
		// listView and refreshListView, which onCreateView sets.
		loadOrders(1, 10, 0);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.layout_trybuyerdetail_pageone, null);
		ButterKnife.bind(this, view);
		loadingDialog = new LoadingDialog(getActivity());
		// refreshListView must be set by this point; the list and its refresh listener both hang
		// off it.
		listView =(ListView) refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new TryBuyerAFrag$1(this));
		updateLastUpdatedLabel();
		view.setBackgroundColor(Color.parseColor("#FF0000"));

		return view;
	}
}
