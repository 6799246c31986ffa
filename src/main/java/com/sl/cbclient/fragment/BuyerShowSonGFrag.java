package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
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

/**
 * Pull-to-refresh list of tasks fetched from searchAccepts with status 241. BuyerShowSonFFrag
 * differs only in the status value and the dialog text.
 */
@SuppressLint({"NewApi", "InflateParams"})
public class BuyerShowSonGFrag extends Fragment {
	
	private static int instanceCount;
	
    PullToRefreshListView1 orderList;
	
	LoadingDialog loadingHelper;

	ListView listView;
    
    boolean firstLoad = true;
    
    int extraOffset = 0;
    
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    
    boolean hasMore = true;
    
    int page = 1;
    
    private TaskAdapter adapter;
    
	// A time of 0 gives an empty label instead of the epoch date.
	private String formatTime(long time) {
		return (0L == time ? "" : dateFormat.format(new Date(time)));
	}
    
    final void refreshLabel() {
		String label = formatTime(System.currentTimeMillis());

		orderList.setLastUpdatedLabel(label);
	}


	
	// mode: -1 first load, 0 refresh, 1 load more
	public void loadAccepts(int pn, int ps, final int mode) {
		// pn is the 1-based page number and ps the page size; every caller passes 10.
		RequestParams params = new RequestParams();
		params.put("status", 241);
		params.put("pn", pn);
		params.put("ps", ps);
		
		HttpHelper.getRequest("https://www.mission.example/BuyerShowMissionController/searchAccepts", params, new BuyerShowSonGFrag$3(this, mode));
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created in onCreate, not onCreateView, so the same task list is
		// reattached whenever the view is rebuilt.
		adapter = new TaskAdapter(getActivity(), new ArrayList<TaskEntity>());
		adapter.setListener(new BuyerShowSonGFrag$2(this));
		// This first page is requested before the view exists, so mode -1 keeps the handler from
		// touching orderList.
		loadAccepts(1,10,-1);
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_trybuyerdetail_pageone,
				null);
		// Binding fills orderList from R.id.orders, so it must run before orderList is used below.
		ButterKnife.bind(this, rootView);

		loadingHelper = new LoadingDialog(getActivity());
        
        listView =  orderList.getRefreshableView();
		listView.setAdapter(adapter);

		orderList.setOnRefreshListener(new BuyerShowSonGFrag$1(this));
        refreshLabel();
        
        rootView.setBackgroundColor(Color.parseColor("#FF0000"));
        
		return rootView;
	}



}
