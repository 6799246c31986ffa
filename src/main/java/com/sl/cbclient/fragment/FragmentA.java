/*
 * Shows free-trial items in a pull-to-refresh grid, starting from a JSON string passed in the host
 * activity's intent and then paging through the server. A pull-down reloads page 1 with pageType
 * 0, and a pull-up asks for pageNumber + 1 with pageType 1. TrialPageHandler parses each reply
 * into the list held by the grid's adapter, clearing that list first on a reload. Tapping an item
 * fetches its details and opens TryBuyerDetailActivity with the raw reply. onCreateView must bind
 * the views before any listener or handler runs, since they use pullToRefresh and gridView
 * directly.
 */
package com.sl.cbclient.fragment;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.TryBuyerDetailActivity;
import com.sl.cbclient.adapter.TryBuyerAdapter2;
import com.sl.cbclient.adapter.TryBuyerListener2;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.entity.TryBuyerEntity;
import com.sl.cbclient.model.base.PullToRefreshBase;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FragmentA extends Fragment implements TryBuyerListener2 {

	// set by FragmentA$$ViewBinder
	ImageView backButton;
	PullToRefreshGridView pullToRefresh;
	/**
	 * The grid inside pullToRefresh, taken in onCreateView; TrialPageHandler reaches the shared
	 * entity list through its adapter.
	 */
	GridView gridView;

	/**
	 * Returns an empty string for 0; any other time is formatted with dateFormat as two-digit
	 * month and day followed by 24-hour time.
	 */
	private String formatTime(long previousTime) {
		if (0L == previousTime) {
			return "";
		} else {
			return dateFormat.format(new Date(previousTime));
		}
	}

	/**
	 * Static, so every FragmentA instance shares it; onCreateView resets it to 0.
	 */
	private static int status;
	/**
	 * Falls back to -1 when the intent has no id extra.
	 */
	Long activityId;
	private TryBuyerAdapter2 adapter;
	private LoadingDialog loadingDialog;

	/**
	 * Stamps the pull-to-refresh header with the current time, after the first fill and after each
	 * successful page.
	 */
	final void updateLastUpdatedLabel() {
		String date = formatTime(System.currentTimeMillis());
		pullToRefresh.setLastUpdatedLabel(date);
	}

	/**
	 * Uses the device's default locale and time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	boolean hasMoreData = true;

	/**
	 * Number of the last page loaded, starting at 1. Static, so all instances share it;
	 * onCreateView and a pull-down reset it to 1, and TrialPageHandler advances it only after a
	 * non-empty appended page.
	 */
	static int pageNumber;

	/**
	 * Posts the page number as pn and the page size as ps; the reply goes to a TrialPageHandler
	 * carrying pageType.
	 */
	public void loadTrials(int page, int pageSize, final int pageType) {
		RequestParams params = new RequestParams();
		params.put("pn", page);
		params.put("ps", pageSize);
		HttpHelper.post("https://www.shop-server.example/FreeTrialController/availableTrials", params,
				new TrialPageHandler(this, pageType));
	}

	boolean offsetEnabled = true;

	/**
	 * Grows by 100 after each successful page, but only while offsetEnabled is false.
	 */
	int offset = 0;

	/**
	 * Called from the adapter through TryBuyerListener2 and sends the entity id as missionId;
	 * TrialDetailHandler opens the detail screen when the reply arrives.
	 */
	@Override
	public void onTryBuyerSelected(TryBuyerEntity trialProduct) {

		RequestParams params = new RequestParams();
		params.put("missionId", trialProduct.getId());

		HttpHelper.getRequest("https://www.shop-server.example/FreeTrialController/showClientTrial", params,
				new TrialDetailHandler(this));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the root element's layout attributes from XML are not
		// applied.
		View rootView = inflater.inflate(R.layout.layout_trybuyerindex, null);
		// Must come before the next lines, which use backButton and pullToRefresh as filled in by
		// the binder.
		ButterKnife.bind(this, rootView);

		backButton.setOnClickListener(new BackClickListener(this));

		status = 0;
		pageNumber = 1;

		gridView = pullToRefresh.getRefreshableView();
		pullToRefresh.setHasMoreData(true);

		List<TryBuyerEntity> list = new ArrayList<TryBuyerEntity>();

		Intent intent = this.getActivity().getIntent();

		// The first page arrives as a JSON string whose res array holds the items.
		String res = intent.getStringExtra("resource");
		activityId = intent.getLongExtra("id", -1);

		// Any exception, including one from a missing resource extra, is printed and leaves list
		// holding the items parsed so far, possibly none.
		try {

			JSONObject object = new JSONObject(res);

			JSONArray jsonArray = object.getJSONArray("res");

			for (int i = 0; i < jsonArray.length(); i++) {

				TryBuyerEntity recommendEntity = new TryBuyerEntity();

				JSONObject jsonObject = jsonArray.getJSONObject(i);

				// Each field is set only when its key is present and not JSON null, so absent keys
				// keep the entity's defaults.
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

				list.add(recommendEntity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		loadingDialog = new LoadingDialog(getActivity());

		// TrialPageHandler later edits the list that getEntities returns from this adapter.
		adapter = new TryBuyerAdapter2(getActivity(), list);
		// Routes item taps back to onTryBuyerSelected.
		adapter.setListener(this);
		gridView.setAdapter(adapter);

		pullToRefresh.setOnRefreshListener(new RefreshListener(this));

		updateLastUpdatedLabel();

		return rootView;
	}

	static class BackClickListener implements View.OnClickListener {
		final FragmentA fragment;

		BackClickListener(FragmentA fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view) {
			// Finishes the whole host activity, not just this fragment.
			fragment.getActivity().finish();
		}
	}

	static class RefreshListener implements PullToRefreshBase.OnRefreshListener {
		final FragmentA fragment;

		RefreshListener(FragmentA fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// Reset before the request, so a reload counts pages from 1 again.
			FragmentA.pageNumber = 1;
			fragment.loadTrials(FragmentA.pageNumber, 10, 0);
		}

		@Override
		public void onLoadMore(PullToRefreshBase refreshView) {
			// Asks for the next page without advancing pageNumber. For example, after page 1 this
			// requests page 2, and pageNumber becomes 2 only if that reply has items.
			fragment.loadTrials(FragmentA.pageNumber + 1, 10, 1);
		}
	}

	static class TrialDetailHandler extends TextHttpResponseHandler {
		final FragmentA fragment;

		TrialDetailHandler(FragmentA fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable throwable) {
			// A failed detail request only prints an empty line; no screen opens.
			System.out.println();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String res) {
			Intent intent = new Intent(fragment.getActivity(), TryBuyerDetailActivity.class);
			intent.putExtra("resource", res);
			fragment.startActivity(intent);
		}
	}

	static class TrialPageHandler extends JsonHttpResponseHandler {
		final FragmentA fragment;
		// 0 reloads the list from the first page, 1 appends the next page
		private final int pageType;

		TrialPageHandler(FragmentA fragment, int pageType) {
			super();
			this.fragment = fragment;
			this.pageType = pageType;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
			// Both indicators are stopped, because the handler does not know which pull started
			// the request; the list stays unchanged.
			fragment.pullToRefresh.onPullDownRefreshComplete();
			fragment.pullToRefresh.onPullUpRefreshComplete();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);

			try {

				// A missing res array throws here, which skips every list change but still reaches
				// the indicator reset below.
				JSONArray jsonArray = response.getJSONArray("res");

				TryBuyerAdapter2 adapter = (TryBuyerAdapter2) fragment.gridView.getAdapter();
				List<TryBuyerEntity> entities = adapter.getEntities();

				// The size before this reply; for an append it is the index of the first new item.
				int lastCount = entities.size();

				if (pageType == 0) {
					entities.clear();
				}

				// For example, with pageNumber 2 a pull-up asks for page 3; if page 3 has items
				// pageNumber becomes 3, and if it is empty it stays 2.
				if (jsonArray.length() > 0 && pageType == 1) {
					FragmentA.pageNumber += 1;
				}

				for (int i = 0; i < jsonArray.length(); i++) {

					TryBuyerEntity recommendEntity = new TryBuyerEntity();

					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// As in onCreateView, absent or null keys leave the entity's defaults.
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

					// Moves only when items were added; with 10 items before and 10 appended, this
					// selects position 11.
					if (count > lastCount)
						fragment.gridView.setSelection(lastCount + 1);

				}
				adapter.notifyDataSetChanged();

			} catch (Exception e) {
				e.printStackTrace();
			}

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
}
