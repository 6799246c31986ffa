package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshListView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists accepted buyer-show tasks with status 4, ten per page, in a pull-to-refresh list.
 */
public class BuyerShowSonBFrag extends Fragment{
    PullToRefreshListView1 orderList;
    LoadingDialog loadingDialog;
    private TaskAdapter adapter;
    ListView listView;
    private static int counter = 0;
    boolean reset = true;
    int offset = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    boolean hasMoreData = true;

    /**
     * A zero timestamp gives an empty string; otherwise month-day and 24-hour time, e.g. "03-07
     * 14:05".
     */
    private String formatTime(long ts) {
        return ts == 0 ? "" : dateFormat.format(new Date(ts));
    }

    /**
     * Uses orderList, so it can run only after onCreateView has bound the views.
     */
    final void refreshLastUpdated() {
        final String labelText = formatTime(System.currentTimeMillis());
        orderList.setLastUpdatedLabel(labelText);
    }

    /**
     * page starts at 1 and is set back to 1 only by a pull-down refresh, not when the view is
     * rebuilt.
     */
    int page = 1;

    // mode: -1 initial load, 0 pull-down refresh, 1 load more
    public void loadPage(int pn, int ps, final int mode) {

        // pn is the 1-based page number and ps the page size; mode goes to the handler, which uses
        // it to decide whether to clear, append or advance page.
        RequestParams params = new RequestParams();
        params.put("status", 4);
        params.put("pn", pn);
        params.put("ps", ps);
        HttpHelper
                .getRequest(
                        "https://www.shop.example/BuyerShowMissionController/searchAccepts",
                        params, new BuyerShowSonBFrag$3(this, mode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<TaskEntity> data = new ArrayList<TaskEntity>();
        adapter = new TaskAdapter(getActivity(), data);
        adapter.setListener(new BuyerShowSonBFrag$2(this));
        // The first request is sent before any view exists. Mode -1 makes the handler skip the
        // pull-to-refresh calls on orderList.
        loadPage(1,10,-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.layout_trybuyerdetail_pageone, null);
        ButterKnife.bind(this, view);
        loadingDialog = new LoadingDialog(this.getActivity());
        // The response handler reads the adapter and list through listView, so listView is taken
        // from the refreshable view here.
        listView = orderList.getRefreshableView();
        listView.setAdapter(adapter);
        orderList.setOnRefreshListener(new BuyerShowSonBFrag$1(this));
        refreshLastUpdated();
        view.setBackgroundColor(Color.parseColor("#FF0000"));
        return view;
    }

}
