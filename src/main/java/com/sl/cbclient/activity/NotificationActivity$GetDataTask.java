package com.sl.cbclient.activity;

import android.os.AsyncTask;

/**
 * Only waits, with itself as the monitor, until a response callback calls notify. Then, on the
 * main thread, it ends the pull refresh and updates the time label.
 */
class NotificationActivity$GetDataTask extends AsyncTask<Void, Void, String[]> {

	final NotificationActivity activity;

	NotificationActivity$GetDataTask(NotificationActivity activity) {
		super();
		this.activity = activity;
	}


	protected String[] doInBackground(Void params[]) {
		// 阻塞直到请求回调通知本任务
		try {
			// wait() must run while holding the same object's monitor, or it throws
			// IllegalMonitorStateException.
			if (null != activity.getDataTask) {
				synchronized (activity.getDataTask) {
					activity.getDataTask.wait();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String result[]) {
		if (!activity.refreshing) {
			int i = activity.offset++;
			activity.offset = i + 100;
		}
		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		activity.refreshListView.setHasMoreData(true);
		activity.updateRefreshTime();
		super.onPostExecute(result);
	}

}
