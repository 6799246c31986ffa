package com.sl.cbclient.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.adapter.TryBuyerAdapter;
import com.sl.cbclient.entity.TaskEntity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles one page of the order list. requestMode 0 replaces the items and 1 appends them.
 */
class TryBuyerDFrag$2 extends TextHttpResponseHandler
{
    final TryBuyerDFrag fragment;
    private final int requestMode;

    TryBuyerDFrag$2(final TryBuyerDFrag fragment, final int requestMode) {
        super();
        this.fragment = fragment;
        this.requestMode = requestMode;
    }

    @Override
    public void onFailure(final int n, final Header[] array, final String s, final Throwable t) {
        if (!fragment.canLoadMore) {
            fragment.scrollOffset += 100;
        }
        // Both indicators are stopped on every outcome, whichever one was running.
        fragment.ordersListView.onPullDownRefreshComplete();
        fragment.ordersListView.onPullUpRefreshComplete();
        fragment.ordersListView.setHasMoreData(fragment.hasMoreData);
        fragment.updateRefreshLabel();
    }

    @Override
    public void onSuccess(final int n, final Header[] array, final String s) {
        try {
            final TryBuyerAdapter tryBuyerAdapter = (TryBuyerAdapter)fragment.listView.getAdapter();
            final List<TaskEntity> items = tryBuyerAdapter.getItems();
            // The count is taken before clearing, so in mode 1 it is the old count used for
            // scrolling.
            final int size = items.size();
            if (this.requestMode == 0) {
                // The list is cleared before parsing. If the body fails to parse, a refresh leaves
                // the list empty.
                items.clear();
            }
            final JSONObject jsonObject = new JSONObject(s);
            // When isOk is false no rows are added, and a mode 0 list stays cleared.
            if (jsonObject.getBoolean("isOk")) {
                final JSONArray jsonArray = jsonObject.getJSONArray("res");
                if (jsonArray.length() > 0 && this.requestMode == 1) {
                    // Example: pageNumber 2, page 3 requested, 4 rows returned, so pageNumber
                    // becomes 3.
                    ++TryBuyerDFrag.pageNumber;
                }
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final TaskEntity taskEntity = new TaskEntity();
                    final JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    taskEntity.setImgPath(jsonObject2.getString("itemImgPath"));
                    taskEntity.setId(jsonObject2.getLong("missionId"));
                    taskEntity.setOrderid(jsonObject2.getLong("orderId"));
                    taskEntity.setCanSubmitOrderImgs(jsonObject2.getBoolean("canSubmitOrderImgs"));
                    taskEntity.setCanUploadCheckImgs(jsonObject2.getBoolean("canUploadCheckImgs"));
                    taskEntity.setStatus(jsonObject2.getInt("status"));
                    taskEntity.setStatusStr(jsonObject2.getString("statusStr"));
                    taskEntity.setAwardPoint(jsonObject2.getInt("awardPoint"));
                    taskEntity.setOrderPrice(jsonObject2.getInt("orderPrice"));
                    // sellerMessage is optional and the reason stays unset when it is missing or
                    // null. Any other missing field throws and stops parsing.
                    if (!jsonObject2.isNull("sellerMessage")) {
                        taskEntity.setReason(jsonObject2.getString("sellerMessage"));
                    }
                    items.add(taskEntity);
                }
            }
            if (this.requestMode == 1 && items.size() > size) {
                // Example: with 10 rows before and 4 added, position 11 is selected.
                fragment.listView.setSelection(1 + size);
            }
            tryBuyerAdapter.notifyDataSetChanged();
        }
        catch (Exception ex) {
            // Errors are only logged and the rows changed so far are shown. Control falls through
            // to the finish calls so the indicators still stop.
            ex.printStackTrace();
            ((TryBuyerAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
        }
        if (!fragment.canLoadMore) {
            fragment.scrollOffset += 100;
        }
        fragment.ordersListView.onPullDownRefreshComplete();
        fragment.ordersListView.onPullUpRefreshComplete();
        fragment.ordersListView.setHasMoreData(fragment.hasMoreData);
        fragment.updateRefreshLabel();
    }
}
