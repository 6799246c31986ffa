/*
 * Lists tasks fetched a page at a time from searchAccepts with status 4 in a pull-to-refresh list,
 * and opens SellerShowDetailActivity with the task's id, status and status text on selection.
 * onCreate creates the adapter and starts the first request in mode -1. onCreateView binds
 * orderList, attaches the adapter and wires up RefreshListener. Pull-down reloads page 1 in mode
 * 0, and pull-up requests page + 1 in mode 1. A fresh TaskPageHandler per request edits the
 * adapter's rows, moves page forward and finishes the pull animations, sharing page and listView
 * with the fragment.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.SellerShowDetailActivity;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BuyerShowSonBFrag extends Fragment{
    /**
     * Assigned by the ViewBinder during ButterKnife.bind in onCreateView and set to null on
     * unbind, so it is unusable before the view is built.
     */
    PullToRefreshListView1 orderList;
    LoadingDialog loadingDialog;
    private TaskAdapter adapter;
    /**
     * TaskPageHandler reaches the adapter through this ListView rather than through the adapter
     * field.
     */
    ListView listView;
    private static int counter = 0;
    boolean reset = true;
    int offset = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    boolean hasMoreData = true;

    private String formatTime(long ts) {
        // Zero yields an empty string; other values are epoch milliseconds shown as month-day and
        // 24-hour time.
        return ts == 0 ? "" : dateFormat.format(new Date(ts));
    }

    final void refreshLastUpdated() {
        // Puts the current time on the pull header, both when the view is built and after each
        // pull-triggered response.
        final String labelText = formatTime(System.currentTimeMillis());
        orderList.setLastUpdatedLabel(labelText);
    }

    /**
     * Last page merged into the list. It starts at 1 from this initializer, is reset to 1 by
     * pull-down and is raised only by a non-empty load-more.
     */
    int page = 1;

    // mode: -1 initial load, 0 pull-down refresh, 1 load more
    public void loadPage(int pn, int ps, final int mode) {

        // Status is fixed at 4, and pn and ps come from the caller. The handler keeps mode to
        // decide between replacing, appending or leaving the header untouched.
        RequestParams params = new RequestParams();
        params.put("status", 4);
        params.put("pn", pn);
        params.put("ps", ps);
        // The request is asynchronous, so the rows only change later, in TaskPageHandler.
        HttpHelper
                .getRequest(
                        "https://www.shop.example/BuyerShowMissionController/searchAccepts",
                        params, new TaskPageHandler(this, mode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TaskEntity> data = new ArrayList<TaskEntity>();
        adapter = new TaskAdapter(getActivity(), data);
        adapter.setListener(new TaskSelectedListener(this));
        // Asks for the first 10 tasks in mode -1 while the fragment is created, before
        // onCreateView runs.
        loadPage(1,10,-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.layout_trybuyerdetail_pageone, null);
        // The ViewBinder assigns orderList here, which the following lines depend on.
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(this.getActivity());
        listView = orderList.getRefreshableView();
        listView.setAdapter(adapter);
        orderList.setOnRefreshListener(new RefreshListener(this));
        refreshLastUpdated();
        view.setBackgroundColor(Color.parseColor("#FF0000"));
        return view;
    }

    /**
     * Turns the pull gestures into loadPage calls with a fixed page size of 10.
     */
    static class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        final BuyerShowSonBFrag fragment;

        RefreshListener(BuyerShowSonBFrag fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Reset first, so the next load-more requests page 2.
            fragment.page = 1;
            fragment.loadPage(fragment.page, 10, 0);
        }

        @Override
        public void onLoadMore(PullToRefreshBase<ListView> refreshView) {
            // page is left alone here. If page is 2 and page 3 comes back empty or fails, page
            // stays 2 and the next pull asks for 3 again.
            fragment.loadPage(fragment.page + 1, 10, 1);
        }

    }

    static class TaskSelectedListener implements TaskListener {
        final BuyerShowSonBFrag fragment;

        TaskSelectedListener(BuyerShowSonBFrag fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTaskSelected(final TaskEntity task) {
            Intent intent = new Intent(fragment.getActivity(),
                    SellerShowDetailActivity.class);
            intent.putExtra("id", task.getId());
            intent.putExtra("status", task.getStatus());
            intent.putExtra("statusStr", task.getStatusStr());
            fragment.getActivity().startActivity(intent);
        }

    }

    /**
     * Applies one response to the list; mode selects between replacing rows, appending rows and
     * leaving the header untouched.
     */
    static class TaskPageHandler extends TextHttpResponseHandler {
        final BuyerShowSonBFrag fragment;
        private final int mode;

        TaskPageHandler(BuyerShowSonBFrag fragment, int mode) {
            this.fragment = fragment;
            this.mode = mode;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            System.out.println();
            // Mode -1 requests start in onCreate, not from a pull, so no pull animation is waiting
            // to end.
            if (mode != -1) {
                fragment.orderList.onPullDownRefreshComplete();
                fragment.orderList.onPullUpRefreshComplete();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {

                TaskAdapter adapter = (TaskAdapter) fragment.listView
                        .getAdapter();
                List<TaskEntity> list = adapter.getTasks();
                // The size is read before clearing so that load-more can scroll to the first new
                // row.
                int oldSize = list.size();
                if (mode == 0) {
                    // The clear comes before parsing, so after a pull-down a response with isOk
                    // false shows an empty list.
                    list.clear();
                }
                JSONObject obj = new JSONObject(responseString);
                // A response without isOk or res throws into the outer catch, which still
                // refreshes the adapter.
                if (obj.getBoolean("isOk")) {
                    JSONArray arr = obj.getJSONArray("res");
                    // Only load-more responses with rows raise page; an empty page leaves it
                    // unchanged.
                    if (mode == 1 && arr.length() > 0) {
                        fragment.page++;
                    }
                    for (int j = 0; j < arr.length(); j++) {
                        TaskEntity task = new TaskEntity();
                        JSONObject jsonObject = arr.getJSONObject(j);
                        {
                            // isNull covers both a missing key and JSON null, and any field
                            // skipped keeps its TaskEntity default.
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

                                    // The bonus is used as-is, so 1250 becomes the text "1250.0".
                                    // A non-numeric value is caught so the task is still added.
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
                // After a load-more that grew the list from 10 rows, position 11 is selected.
                if ((mode == 1) && (list.size() > oldSize)) {
                    fragment.listView.setSelection(oldSize + 1);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Rows parsed before the failure stay in the list, and the adapter is notified
                // anyway.
                e.printStackTrace();
                ((TaskAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
            }
            if (mode != -1) {
                if (!fragment.reset) {
                    fragment.offset += 100;
                }
                // Both pull directions are completed whatever started the request.
                fragment.orderList.onPullDownRefreshComplete();
                fragment.orderList.onPullUpRefreshComplete();
                fragment.orderList.setHasMoreData(fragment.hasMoreData);
                fragment.refreshLastUpdated();
            }
        }
    }
}
