package com.sl.cbclient.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.entity.TaskEntity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page; mode is as passed to requestAccepts.
 */
class BuyerShowSonEFrag$3 extends TextHttpResponseHandler {
  final BuyerShowSonEFrag fragment;
  private final int mode;

  BuyerShowSonEFrag$3 (BuyerShowSonEFrag BuyerShowSonEFrag, int val$mode) {
    this.fragment = BuyerShowSonEFrag;
    this.mode = val$mode;
  }

  @Override
  public void onFailure(int statusCode, Header[] aheader, String s, Throwable throwable) {
    System.out.println();
    if(mode != -1){
            fragment.ordersList.onPullDownRefreshComplete();
            fragment.ordersList.onPullUpRefreshComplete();
    }
  }

  @Override
  public void onSuccess(int statusCode, Header[] aheader, String s) {
    try {
            TaskAdapter adapter = (TaskAdapter) fragment.listView.getAdapter();
            List<TaskEntity> all = adapter.getTasks();
            int size = all.size();
            boolean isRefresh = (mode == 0);
            if(isRefresh)
            {
                // Cleared before parsing, so a refresh whose response fails to parse leaves the
                // list empty.
                all.clear();
            }

            JSONObject json = new JSONObject(s);
            boolean isOk = json.getBoolean("isOk");
            if(isOk)
            {
                    JSONArray res = json.getJSONArray("res");
            if(mode == 1){
                    int ans = res.length();
                    if(ans > 0 ) {
                            // Advanced only when rows arrive, so an empty page is requested again
                            // on the next pull-up.
                            fragment.pageNumber++;
                    }
            }
                    for(int i=0; i < res.length(); i++)
                    {
                            TaskEntity entity = new TaskEntity();
                            JSONObject obj = res.getJSONObject(i);
                            if(!obj.isNull("id")) entity.setId(obj.getLong("id"));
                            if(!obj.isNull("missionStatus")) entity.setStatus(obj.getInt("missionStatus"));
                            if(!obj.isNull("missionStatusStr")) entity.setStatusStr(obj.getString("missionStatusStr"));
                            if(!obj.isNull("basicBonus")) {
                                    try {
                                            // Kept as the text of a double, e.g. 5 becomes "5.0";
                                            // a bad value skips only the commission.
                                            entity.setCommission("" + obj.getDouble("basicBonus"));
                                    }catch (Exception e) {e.printStackTrace();}
                            }
                            all.add(entity);
                    }
            }

            if(mode == 1 && all.size() > size)
            {
                    // With 10 rows before and new rows added, selects index 11.
                    fragment.listView.setSelection(size + 1);
            }
            adapter.notifyDataSetChanged();
    }catch(Exception ex) {ex.printStackTrace(); ((TaskAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();}
    // Runs even after a parse error; skipped for the first load, which has no pull gesture to
    // finish.
    if(mode != -1){
            if(!fragment.firstLoad) {
                    fragment.offset+=100;
            }
            fragment.ordersList.onPullDownRefreshComplete();
            fragment.ordersList.onPullUpRefreshComplete();
            fragment.ordersList.setHasMoreData(fragment.hasMore);
            fragment.refreshLabel();
    }
  }
}
