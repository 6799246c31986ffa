package com.sl.cbclient.activity;

import android.os.AsyncTask;

// Does no work in the background; only finishes the pull gesture afterwards
 class NominateAppActivity$GetDataTask extends AsyncTask<Void, Void, String[]> {
    final NominateAppActivity activity;

    NominateAppActivity$GetDataTask(NominateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        // Returns at once, so onPostExecute runs right after the request is posted, not after its
        // reply.
        return null;
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (!activity.isRefreshing) {
            // Only pull-ups advance offset.
            activity.offset += 100;
        }
        activity. refreshView.onPullDownRefreshComplete();
        activity. refreshView.onPullUpRefreshComplete();
        // Always marks more data as available, whatever the reply holds.
        activity. refreshView.setHasMoreData(true);
        activity.updateRefreshTime();
        super.onPostExecute(result);
    }
}
