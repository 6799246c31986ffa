package com.sl.cbclient.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.adapter.TaskAdapter;
import com.sl.cbclient.entity.TaskEntity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Applies one searchAccepts response to the adapter's shared task list.
 */
class BuyerShowSonGFrag$3 extends TextHttpResponseHandler {
	
	final BuyerShowSonGFrag fragment;
	// -1: first load, 0: refresh, 1: load more
	private final int mode;

	BuyerShowSonGFrag$3(BuyerShowSonGFrag fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		System.out.println();
		if(mode != -1){
			fragment.orderList.onPullDownRefreshComplete();
			fragment.orderList.onPullUpRefreshComplete();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		try{
			// Needs listView, which is set in onCreateView. Any exception here ends the update
			// early and is caught below.
			TaskAdapter adapter = (TaskAdapter)fragment.listView.getAdapter();
			List<TaskEntity> tasks = adapter.getTasks();
			// Size taken before a refresh clears the list. In load-more mode it marks where the
			// new rows start: with 10 old rows, selection moves to 11.
			int originCount = tasks.size();
			if(mode == 0){
				// The list is cleared before parsing. A response that fails or has isOk false
				// therefore leaves it empty.
				tasks.clear();
			}
			JSONObject json = new JSONObject(responseString);
			boolean success = json.getBoolean("isOk");
			if(success){
				JSONArray jsonarray = json.getJSONArray("res");
				// page only advances when load more returns rows, so an empty page is asked for
				// again on the next pull up.
				if(mode == 1 && jsonarray.length() > 0){
					fragment.page++;
				}
				for(int i = 0; i < jsonarray.length(); i++){
					TaskEntity entity = new TaskEntity();
					JSONObject object = jsonarray.getJSONObject(i);
					// Absent or null fields keep the entity's defaults.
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
						try{
							// Commission is stored as text, so 5 becomes "5.0". A non-numeric
							// value is logged and the field is skipped.
							entity.setCommission(object.getDouble("basicBonus")+"");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					tasks.add(entity);
				}
			}
			if(mode == 1 && tasks.size() > originCount){
				fragment.listView.setSelection(originCount + 1);
			}
			adapter.notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
			((TaskAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();
		}
		// Runs even after a parse error so both pull indicators stop. It is skipped for the first
		// load, which is sent before orderList is bound.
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
