package com.sl.cbclient.activity;

import android.os.Message;

import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.model.base.PullToRefreshBase.OnRefreshListener;

class NominateAppActivity$1 implements PullToRefreshBase.OnRefreshListener {
    final NominateAppActivity activity;

    NominateAppActivity$1(NominateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The flag is set before the task starts, because the task reads it on completion.
        activity.isRefreshing = true;
        Message message = activity.handler.obtainMessage();
        // Must match the pull-down case in handleMessage.
        message.what = 2222322;
        activity.handler.sendMessage(message);
        new NominateAppActivity$GetDataTask(activity).execute(new Void[0]);
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        activity.isRefreshing = false;
        Message message = activity.handler.obtainMessage();
        // Must match the pull-up case in handleMessage.
        message.what = 11111111;
        activity.handler.sendMessage(message);
        new NominateAppActivity$GetDataTask(activity).execute(new Void[0]);
    }
}
