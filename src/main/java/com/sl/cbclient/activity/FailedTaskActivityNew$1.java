package com.sl.cbclient.activity;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class FailedTaskActivityNew$1 implements PullToRefreshBase.OnRefreshListener {

    FailedTaskActivityNew$1(final FailedTaskActivityNew activity) {
        this.activity = activity;
    }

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
