package com.sl.cbclient.fragment;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sl.cbclient.adapter.TryBuyerAdapter2;
import com.sl.cbclient.entity.TryBuyerEntity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rebuilds or extends the grid's list from the reply's "res" array, then stops the refresh and
 * load-more indicators.
 */
class FragmentA$4 extends JsonHttpResponseHandler {
    final FragmentA fragment;
    // 0 reloads the list from the first page, 1 appends the next page
    private final int pageType;

    FragmentA$4(FragmentA fragment, int pageType) {
        super();
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        fragment.pullToRefresh.onPullDownRefreshComplete();
        fragment.pullToRefresh.onPullUpRefreshComplete();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        try {

            JSONArray jsonArray = response.getJSONArray("res");

            TryBuyerAdapter2 adapter = (TryBuyerAdapter2) fragment.gridView.getAdapter();
            List<TryBuyerEntity> entities = adapter.getEntities();

            // Size before any change, used to scroll to the new items. With 10 items shown and a
            // non-empty page appended, position 11 is selected.
            int lastCount = entities.size();

            // The list is cleared only after "res" was read, so a reply without it keeps the old
            // list.
            if (pageType == 0) {
                entities.clear();
            }

            // Only a non-empty appended page moves pageNumber. An empty page leaves it as is, so
            // the next load-more asks for the same page again.
            if (jsonArray.length() > 0 && pageType == 1) {
                FragmentA.pageNumber += 1;
            }

            for (int i = 0; i < jsonArray.length(); i++) {

                TryBuyerEntity recommendEntity = new TryBuyerEntity();

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (!jsonObject.isNull("maxApplyNum"))
                    recommendEntity.setLimit(jsonObject.getInt("maxApplyNum"));

                if (!jsonObject.isNull("nowApplyNum"))
                    recommendEntity.setNowApplyNum(jsonObject.getInt("nowApplyNum"));

                if (!jsonObject.isNull("itemImgPath"))
                    recommendEntity.getProduct().setImgUrl(jsonObject.getString("itemImgPath"));

                if (!jsonObject.isNull("itemPrice"))
                    recommendEntity.getProduct().setPrice(jsonObject.getString("itemPrice"));

                if (!jsonObject.isNull("itemTitle"))
                    recommendEntity.getProduct().setName(jsonObject.getString("itemTitle"));

                if (!jsonObject.isNull("sku"))
                    recommendEntity.getProduct().setSpecifications(jsonObject.getString("sku"));

                if (!jsonObject.isNull("missionId"))
                    recommendEntity.setId(jsonObject.getLong("missionId"));

                if (!jsonObject.isNull("validApplyCount"))
                    recommendEntity.setValidApplyCount(jsonObject.getInt("validApplyCount"));

                if (!jsonObject.isNull("awardPoint"))
                    recommendEntity.setAwardMoney(jsonObject.getInt("awardPoint"));

                entities.add(recommendEntity);
            }

            if (pageType == 1) {
                int count = entities.size();

                // Scrolls only if the page added items.
                if (count > lastCount)
                    fragment.gridView.setSelection(lastCount + 1);

            }
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs on every successful reply, even when parsing failed.
        if (fragment.offsetEnabled == false) {
            fragment.offset += 100;
        }

        // Both indicators are stopped whatever the pageType; onFailure stops them too.
        fragment.pullToRefresh.onPullDownRefreshComplete();
        fragment.pullToRefresh.onPullUpRefreshComplete();
        fragment.pullToRefresh.setHasMoreData(fragment.hasMoreData);
        fragment.updateLastUpdatedLabel();
    }
}
