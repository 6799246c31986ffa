package com.sl.cbclient.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.entity.TaskEntity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Merges a page of orders into the adapter's list. loadMode 0 replaces the list and 1 appends to
 * it.
 */
class TryBuyerAFrag$2 extends TextHttpResponseHandler {
	final TryBuyerAFrag fragment;
	private final int loadMode;

	TryBuyerAFrag$2(TryBuyerAFrag frag, int loadMode) {
		super();
		fragment = frag;
		this.loadMode = loadMode;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (!fragment.isRefresh) {
			fragment.offsetCount = fragment.offsetCount;
			fragment.offsetCount = fragment.offsetCount + 100;
		}
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.setHasMoreData(fragment.hasMoreData);
		fragment.updateLastUpdatedLabel();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		try {
			TryBuyerAdapter adapter = (TryBuyerAdapter) fragment.listView
					.getAdapter();
			List orderEntities = adapter.getItems();
			// Size before any clearing; used to scroll to the first new row.
			int previous_size = orderEntities.size();
			if (loadMode == 0) {
				// The list is cleared before the reply is checked, so a reply with isOk false
				// leaves it empty.
				orderEntities.clear();
			}

			JSONObject jsonObject = new JSONObject(responseString);
			if (jsonObject.getBoolean("isOk")) {
				JSONArray res = jsonObject.getJSONArray("res");
				// pageNumber advances only for an appended page that has rows, so an empty page is
				// requested again next time.
				if (res.length() > 0
						&& loadMode == 1) {
					TryBuyerAFrag.pageNumber += 1;
				}
				for (int i = 0; i < res.length(); i++) {
					TaskEntity orderEntity = new TaskEntity();
					JSONObject _item = res.getJSONObject(i);
					// 封面大图
					String largePic = _item.getString("itemImgPath");
					orderEntity.setImgPath(largePic);
					// 任务id
					long missionId = _item.getLong("missionId");
					orderEntity.setId(missionId);

					// 订单号
					long orderId = _item.getLong("orderId");
					orderEntity.setOrderid(orderId);

					// 是否能提交任务详情单据
					boolean canSubmitOrderImgs = _item
							.getBoolean("canSubmitOrderImgs");
					orderEntity
							.setCanSubmitOrderImgs(canSubmitOrderImgs);

					// 是否能上传任务成功单据
					boolean canUploadCheckImgs = _item
							.getBoolean("canUploadCheckImgs");
					orderEntity
							.setCanUploadCheckImgs(canUploadCheckImgs);

					// 任务状态
					int status = _item.getInt("status");
					orderEntity.setStatus(status);

					// 任务状态描述
					String statusStr = _item.getString("statusStr");
					orderEntity.setStatusStr(statusStr);

					// 赏币积分
					int awardPoint = _item.getInt("awardPoint");
					orderEntity.setAwardPoint(awardPoint);

					// 任务金额
					int orderPrice = _item.getInt("orderPrice");
					orderEntity.setOrderPrice(orderPrice);

					// sellerMessage is optional. A missing required field ends parsing, and the
					// rows already added are kept.
					if (!_item.isNull("sellerMessage"))
						orderEntity.setReason(_item
								.getString("sellerMessage"));
					orderEntities.add(orderEntity);
				}
			}

			if (loadMode == 1
					&& orderEntities.size() > previous_size) {
				// Example: with 10 rows shown, 10 more arrive and position 11 is selected.
				fragment.listView.setSelection(previous_size + 1);
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			((TryBuyerAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
		}

		if (!fragment.isRefresh) {
			fragment.offsetCount = fragment.offsetCount;
			fragment.offsetCount = fragment.offsetCount + 100;
		}
		// Runs after every outcome, including parse errors, and matches onFailure so both paths
		// end the same way.
		fragment.refreshListView.onPullDownRefreshComplete();
		fragment.refreshListView.onPullUpRefreshComplete();
		fragment.refreshListView.setHasMoreData(fragment.hasMoreData);
		fragment.updateLastUpdatedLabel();
	}
}
