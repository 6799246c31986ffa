package com.sl.cbclient.activity;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

/**
 * Both callbacks queue a request and then start a GetDataTask that waits until the response
 * handler notifies it.
 */
class NotificationActivity$1 implements PullToRefreshBase.OnRefreshListener {

	final NotificationActivity activity;

	NotificationActivity$1(NotificationActivity activity) {
		this.activity = activity;
	}

	// 下拉刷新：重新加载第一页
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		activity.refreshing = true;
		activity.pageNumber = 1;
		RequestParams params = new RequestParams();
		params.put("pn", activity.pageNumber);
		activity.sendRequest(params,
				"https://www.service.example/NoticeController/listNotice",
				-1001);
		activity.getDataTask = new NotificationActivity$GetDataTask(activity);
		activity.getDataTask.execute();
	}

	// 上拉加载：请求下一页
	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		activity.refreshing = true;
		RequestParams params = new RequestParams();
		// Asks for the page after pageNumber; pageNumber itself moves only when that page returns
		// rows.
		params.put("pn", activity.pageNumber + 1);
		activity.sendRequest(params,
				"https://www.service.example/NoticeController/listNotice",
				-1002);
		activity.getDataTask = new NotificationActivity$GetDataTask(activity);
		activity.getDataTask.execute();
	}
}
