package com.sl.cbclient.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.entity.TaskEntity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one searchAccepts response; mode comes from loadPage and decides how the adapter list
 * changes.
 */
class BuyerShowSonBFrag$3 extends TextHttpResponseHandler {
    final BuyerShowSonBFrag fragment;
    private final int mode;

    BuyerShowSonBFrag$3(BuyerShowSonBFrag f, int i) {
        fragment = f;
        mode = i;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        System.out.println();
        if (mode != -1) {
            fragment.orderList.onPullDownRefreshComplete();
            fragment.orderList.onPullUpRefreshComplete();
        }
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        try {

            TaskAdapter adapter = (TaskAdapter) fragment.listView
                    .getAdapter();
            List<TaskEntity> list = adapter.getTasks();
            // Row count before this response, used to scroll to the first appended row on load
            // more.
            int i = list.size();
            if (mode == 0) {
                // A refresh replaces the rows. Clearing happens before parsing, so an unparseable
                // body or isOk false leaves the list empty.
                list.clear();
            }
            JSONObject obj = new JSONObject(arg2);
            if (obj.getBoolean("isOk")) {
                JSONArray arr = obj.getJSONArray("res");
                // page advances only when load more returned rows, so an empty page is asked for
                // again next time.
                if (mode == 1 && arr.length() > 0) {
                    fragment.page++;
                }
                for (int j = 0; j < arr.length(); j++) {
                    TaskEntity task = new TaskEntity();
                    JSONObject jsonObject = arr.getJSONObject(j);
                    {
                        // Every field is optional; a missing or null key leaves the TaskEntity
                        // default.
                        if (!jsonObject.isNull("id")) {
                            task.setId(jsonObject.getLong("id"));
                        }
                        if (!jsonObject.isNull("missionStatus")) {
                            task.setStatus(jsonObject
                                    .getInt("missionStatus"));
                        }
                        if (!jsonObject.isNull("missionStatusStr")) {
                            task.setStatusStr(jsonObject
                                    .getString("missionStatusStr"));
                        }
                        if (!jsonObject.isNull("basicBonus")) {
                            try {

                                // basicBonus is stored as text without scaling, e.g. 250 becomes
                                // "250.0". A bad value skips only the commission.
                                task.setCommission(jsonObject
                                        .getDouble("basicBonus") + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        list.add(task);
                    }
                }

            }
            // Scrolls only when load more added rows; e.g. with 10 rows before, position 11 is
            // selected.
            if ((mode == 1) && (list.size() > i)) {
                fragment.listView.setSelection(i + 1);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ((TaskAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
        }
        // Runs even after a parse error. The initial load skips it; both completion calls run
        // whichever direction started the refresh.
        if (mode != -1) {
            if (!fragment.reset) {
                fragment.offset += 100;
            }
            fragment.orderList.onPullDownRefreshComplete();
            fragment.orderList.onPullUpRefreshComplete();
            fragment.orderList.setHasMoreData(fragment.hasMoreData);
            fragment.refreshLastUpdated();
        }
    }
}
