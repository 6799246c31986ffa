/*
 * Shows a pull-to-refresh list of tasks loaded page by page from a remote search sent with status
 * 241. onCreate prepares the adapter and starts a first load. onCreateView binds the list,
 * attaches that adapter and registers the refresh listener. Each request passes a mode to
 * TaskPageHandler, which uses it to decide whether to clear, append, advance the page and close
 * the pull indicators. Selecting a task shows a single-button warning dialog.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshListView1;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"NewApi", "InflateParams"})
public class BuyerShowSonGFrag extends Fragment {
	
	private static int instanceCount;
	
    // Assigned by the generated view binder from R.id.orders during onCreateView; it is null until
    // ButterKnife.bind runs.
    PullToRefreshListView1 orderList;
	
	LoadingDialog loadingDialog;

	ListView listView;
    
    boolean firstLoad = true;
    
    int extraOffset = 0;
    
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    
    boolean hasMore = true;
    
    // Number of the last page that returned rows; refresh sets it to 1, and load more requests
    // page + 1, increasing it only when rows come back.
    int page = 1;
    
    private TaskAdapter adapter;
    
	// A time of zero yields an empty string; any other millisecond value is formatted as month-day
	// hour:minute.
	private String formatTime(long time) {
		return (0L == time ? "" : dateFormat.format(new Date(time)));
	}
    
    // Requires orderList to be bound, which is why it is only called from onCreateView and from
    // the handler after a pull.
    final void refreshLabel() {
		String label = formatTime(System.currentTimeMillis());

		orderList.setLastUpdatedLabel(label);
	}


	
	// mode: -1 first load, 0 refresh, 1 load more
	public void loadAccepts(int pn, int ps, final int mode) {
		RequestParams params = new RequestParams();
		params.put("status", 241);
		params.put("pn", pn);
		params.put("ps", ps);
		
		HttpHelper.getRequest("https://www.mission.example/BuyerShowMissionController/searchAccepts", params, new TaskPageHandler(this, mode));
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new TaskAdapter(getActivity(), new ArrayList<TaskEntity>());
		adapter.setListener(new TaskSelectedListener(this));
		// This load begins before the view is created; mode -1 keeps the handler from touching the
		// pull indicators.
		loadAccepts(1,10,-1);
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_trybuyerdetail_pageone,
				null);
		// Has to run before orderList is used, since the binder sets it here.
		ButterKnife.bind(this, rootView);

		loadingDialog = new LoadingDialog(getActivity());
        
        listView =  orderList.getRefreshableView();
		// Reuses the adapter from onCreate, so rows loaded earlier show again if the view is
		// recreated.
		listView.setAdapter(adapter);

		orderList.setOnRefreshListener(new RefreshListener(this));
        refreshLabel();
        
        rootView.setBackgroundColor(Color.parseColor("#FF0000"));
        
		return rootView;
	}

	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {

		final BuyerShowSonGFrag fragment;

		RefreshListener(BuyerShowSonGFrag fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			fragment.page = 1;
			// page has just been reset, so this requests page 1, and a following load more
			// requests page 2.
			fragment.loadAccepts(fragment.page, 10, 0);
		}

		@Override
		public void onLoadMore(PullToRefreshBase refreshView) {
			// Asks for the next page while leaving page unchanged; only a non-empty reply advances
			// it.
			fragment.loadAccepts(fragment.page + 1, 10, 1);
		}

	}

	static class TaskSelectedListener implements TaskListener {

		final BuyerShowSonGFrag fragment;

		TaskSelectedListener(BuyerShowSonGFrag fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onTaskSelected(TaskEntity task) {
			final ResultDialog resultDialog = new ResultDialog(fragment.getActivity(), null, true,
					R.layout.layout_dialog_three,
					BaseEffects.EffectStyle.Slideleft);
			// 设置只有一个确定按钮
			resultDialog.setSingleButton();
			TextView tv_content = (TextView) resultDialog.getContentView().findViewById(R.id.warning);
			tv_content.setText("已关闭，有疑问请联系管理员");
			// 获取手机屏幕
			Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
			// 获取对话框当前的参数值
			WindowManager.LayoutParams layoutParams = resultDialog.getWindow().getAttributes();
			// 宽度设置为屏幕宽度
			layoutParams.width = display.getWidth();
			// 设置生效
			resultDialog.getWindow().setAttributes(layoutParams);
			// Either button simply dismisses the dialog.
			resultDialog.setListener(new WarningDialogListener(this, resultDialog));
			resultDialog.show();
		}

		static class WarningDialogListener implements ResultDialogListener {

			private final ResultDialog resultDialog;
			final TaskSelectedListener parent;

			WarningDialogListener(TaskSelectedListener parent, ResultDialog resultDialog) {
				this.parent = parent;
				this.resultDialog = resultDialog;
			}

			@Override
			public void onPositiveClick(ResultDialog dialog, View view) {
				resultDialog.dismiss();
			}

			@Override
			public void onNegativeClick(ResultDialog dialog, View view) {
				resultDialog.dismiss();
			}

		}
	}

	// Each request gets its own handler holding that request's mode.
	static class TaskPageHandler extends TextHttpResponseHandler {

		final BuyerShowSonGFrag fragment;
		// -1: first load, 0: refresh, 1: load more
		private final int mode;

		TaskPageHandler(BuyerShowSonGFrag fragment, int mode) {
			this.fragment = fragment;
			this.mode = mode;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			System.out.println();
			// No pull is in progress on a first load, so only refresh and load more reset the
			// indicators.
			if(mode != -1){
				fragment.orderList.onPullDownRefreshComplete();
				fragment.orderList.onPullUpRefreshComplete();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			try{
				// Gets the adapter via listView, set in onCreateView, and edits the adapter's task
				// list directly.
				TaskAdapter adapter = (TaskAdapter)fragment.listView.getAdapter();
				List<TaskEntity> tasks = adapter.getTasks();
				// Saved so that load more can jump to the first newly added row.
				int originCount = tasks.size();
				if(mode == 0){
					// The list is emptied before the reply is checked, so isOk false or a parse
					// error after a refresh leaves no rows.
					tasks.clear();
				}
				JSONObject json = new JSONObject(responseString);
				boolean success = json.getBoolean("isOk");
				if(success){
					JSONArray jsonarray = json.getJSONArray("res");
					// Example: page is 2, load more asks for pn 3; rows arrive and page becomes 3.
					// If none arrive, page stays 2 and the next attempt asks for pn 3 again.
					if(mode == 1 && jsonarray.length() > 0){
						fragment.page++;
					}
					for(int i = 0; i < jsonarray.length(); i++){
						TaskEntity entity = new TaskEntity();
						JSONObject object = jsonarray.getJSONObject(i);
						// isNull also returns true when the key is missing, so absent fields keep
						// the entity's defaults.
						if(!object.isNull("id")){
							entity.setId(object.getLong("id"));
						}
						if(!object.isNull("missionStatus")){
							entity.setStatus(object.getInt("missionStatus"));
						}
						if(!object.isNull("missionStatusStr")){
							entity.setStatusStr(object.getString("missionStatusStr"));
						}
						if (!object.isNull("basicBonus")) {
							// getDouble turns the bonus into a double before it becomes text, so
							// 12 is stored as "12.0"; a bad value is logged and the row is kept.
							try{
								entity.setCommission(object.getDouble("basicBonus")+"");
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
						tasks.add(entity);
					}
				}
				if(mode == 1 && tasks.size() > originCount){
					// With 20 rows before and 10 appended, the list selects position 21.
					fragment.listView.setSelection(originCount + 1);
				}
				adapter.notifyDataSetChanged();
			}catch(Exception e){
				e.printStackTrace();
				((TaskAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();
			}
			// For refresh and load more, both pull directions are finished, since the handler does
			// not know which one began, and the label is updated to now.
			if(mode != -1){
				if (!fragment.firstLoad) {
					fragment.extraOffset += 100;
				}
				fragment.orderList.onPullDownRefreshComplete();
				fragment.orderList.onPullUpRefreshComplete();
				fragment.orderList.setHasMoreData(fragment.hasMore);
				fragment.refreshLabel();
			}
		};

	}
}
