/*
 * Blocks a background thread on the activity's current task object until IntegralTaskActivity
 * calls notify on it after a request ends. Then, on the UI thread, it closes the pull-to-refresh
 * state, advances pageOffset by 100 unless reloading, and refreshes the last-updated label.
 */
package com.sl.cbclient.activity;

import android.os.AsyncTask;

class GetDataTask extends AsyncTask<Void, Void, String[]> {

	final IntegralTaskActivity activity;

	GetDataTask(IntegralTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		String[] result = null;
		try {
			// 阻塞直到请求结束时被唤醒
			synchronized (activity.dataTask) {
				activity.dataTask.wait();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String[] result) {
		if(!activity.reloading){
			activity.pageOffset += 100;
		}

		activity.refreshListView.onPullDownRefreshComplete();
		activity.refreshListView.onPullUpRefreshComplete();
		activity.refreshListView.setHasMoreData(true);
		activity.updateLastUpdated();
		super.onPostExecute(result);
	}
}
