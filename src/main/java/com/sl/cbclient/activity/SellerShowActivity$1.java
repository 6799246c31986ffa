package com.sl.cbclient.activity;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class SellerShowActivity$1 implements PullToRefreshBase.OnRefreshListener {

    final SellerShowActivity activity;
    SellerShowActivity$1(SellerShowActivity _activity) {
        activity=_activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        switch (activity.refreshState){
            case 0:
                activity.hasMore=true;
                activity.pageNum=1;
                activity.isRefresh = true;
                activity.loadTasks(activity.pageNum, false, 0);
                break;
        }
    }

    @Override
    public void onLoadMore(PullToRefreshBase pullToRefreshBase) {
        activity.isRefresh=false;
        switch (activity.refreshState){
            case 0:
                activity.isRefresh = true;
                activity.loadTasks(activity.pageNum + 1, false, 1);
                break;
        }
    }
}
