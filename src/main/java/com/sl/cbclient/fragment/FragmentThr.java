/*
 * Loads the user's money-change log for about six months and shows it grouped by month in a list.
 * initViews registers this fragment through setMessageCallback and posts a -1001 message carrying
 * the date range, the URL and the reply type -1002. handleMessage turns -1001 into an HTTP GET,
 * and ForwardingResponseHandler posts an accepted JSON reply back as -1002, where entries are
 * grouped into monthDetails and given to MonthDetailAdapter. handler and monthDetails are both set
 * in initViews, so both cases depend on it running first.
 */
package com.sl.cbclient.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.HomeActivity;
import com.sl.cbclient.adapter.MonthDetailAdapter;
import com.sl.cbclient.entity.DayDetailEntity;
import com.sl.cbclient.entity.MonthDetailEntity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.model.base.BaseFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentThr extends BaseFragment implements DialogInterface.OnClickListener,
		MessageCallback {
	private Context context;
	private ListView detailList;
	/**
	 * Maps a month label to its MonthDetailEntity; a LinkedHashMap keeps months in the order first
	 * seen, and initViews replaces it with an empty map each time it runs.
	 */
	private Map monthDetails;
	private Handler handler;

	private TextView titleView;
	private ImageView backButton;

	/**
	 * Starts on the first of the month five months back and ends today, six calendar months in
	 * all; the start month is not zero-padded while endDate is.
	 */
	public RequestParams buildDateRangeParams() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String now = format.format(date);
		String[] dateParts = now.split("-");
		int year = Integer.parseInt(dateParts[0]);
		int month = Integer.parseInt(dateParts[1]);
		// A month of 5 or less would fall before January, so it borrows a year: month 3 becomes 3
		// + 12 - 6 + 1 = 10 of the previous year. Month 6 gives 0, which is not below zero, and
		// starts at month 1.
		if (month - 6 < 0) {
			year -= 1;
			month += 12;
			month = month - 6 + 1;
		} else {
			month = month - 6 + 1;
		}
		String startDate = new StringBuilder().append(year).append("-")
				.append(month).append("-").append("1").toString();

		RequestParams params = new RequestParams();
		params.put("startDate", startDate);
		params.put("endDate", now);
		params.put("pn", 1);
		params.put("ps", 200);
		return params;
	}

	/**
	 * params ride as the message object, and url and analysisType go in the bundle under the keys
	 * handleMessage reads back; analysisType becomes the what of the reply message.
	 */
	private void sendRequestMessage(final RequestParams params, String url,
			int analysisType) {
		Message msg = handler.obtainMessage();
		msg.what = -1001;
		msg.obj = params;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("todo_analysis", analysisType);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public void initViews(View view) {
		context = view.getContext();
		handler = getHandler();
		monthDetails = new LinkedHashMap();

		View titleBarView = view.findViewById(R.id.account_head);
		titleView = (TextView) titleBarView.findViewById(R.id.head_name);
		backButton = (ImageView) titleBarView.findViewById(R.id.back);
		detailList = (ListView) view.findViewById(R.id.detail);
		titleView.setText("任务明细");
		backButton.setVisibility(View.GONE);
		setMessageCallback(this);

		sendRequestMessage(buildDateRangeParams(),
				"https://www.server.example/FinanceController/userMoneyEditLog",
				-1002);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_thr, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1001:
			final RequestParams params = (RequestParams) msg.obj;
			Bundle bundle = msg.getData();
			String url = bundle.getString("url");
			final int analysisType = bundle.getInt("todo_analysis");
			HttpHelper.get(url, params, new ForwardingResponseHandler(this, analysisType));
			break;
		case -1002:
			JSONObject obj = (JSONObject) msg.obj;
			// Without res, the adapter is still rebuilt from whatever monthDetails already holds,
			// possibly nothing.
			if (!obj.isNull("res")) {
				try {
					JSONArray res = obj.getJSONArray("res");
					for (int index = 0; index < res.length(); index++) {
						JSONObject item = res.getJSONObject(index);
						Long createTs = item.getLong("createTs");
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
						Date date = new Date(createTs);
						String key = sdf.format(date);
						DayDetailEntity dayDetailEntity = new DayDetailEntity();
						SimpleDateFormat dayFormat = new SimpleDateFormat(
								"MM月dd日");
						dayDetailEntity.setDay(dayFormat.format(date));
						DecimalFormat decimalFormat = new DecimalFormat("0.00");
						// addedMoney is in hundredths: 1234 shows as "12.34" income and -500 as
						// "-5.00" spending, with the sign kept. Zero takes the spending branch, so
						// both columns read "0.00".
						String value = decimalFormat.format(item
								.getDouble("addedMoney") / 100);
						if (item.getDouble("addedMoney") > 0) {
							dayDetailEntity.setIncome(value);
							dayDetailEntity.setDefray("0.00");
						} else {
							dayDetailEntity.setDefray(value);
							dayDetailEntity.setIncome("0.00");
						}

						// The first entry of a month creates its entity; later entries of that
						// month append to its day list in reply order.
						MonthDetailEntity monthDetailEntity = (MonthDetailEntity) monthDetails
								.get(key);
						if (null == monthDetailEntity) {
							monthDetailEntity = new MonthDetailEntity();
							monthDetailEntity.setMonth(key);
							monthDetails.put(key, monthDetailEntity);
						}
						List dayDetailEntities = monthDetailEntity
								.getDayDetails();
						if (null == dayDetailEntities)
							dayDetailEntities = new ArrayList();
						dayDetailEntities.add(dayDetailEntity);
						monthDetailEntity.setDayDetails(dayDetailEntities);
					}
				} catch (Exception e) {
					// A malformed entry ends the loop; entries already grouped stay, and the
					// adapter is still set below.
					e.printStackTrace();
				}
			}
			// Months keep the order of the reply (newest first); the adapter receives the map as it is.
			MonthDetailAdapter adapter = new MonthDetailAdapter(context,
					monthDetails);
			detailList.setAdapter(adapter);
			break;
		}
	}

	static class ForwardingResponseHandler extends JsonHttpResponseHandler {
		final FragmentThr fragment;
		private final int analysisType;

		ForwardingResponseHandler(FragmentThr fragment, int analysisType) {
			super();
			this.fragment = fragment;
			this.analysisType = analysisType;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// Failures get only the library's default handling, so no message is shown and the
			// list stays unset.
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// Only status 200 is looked at; a reply without isOk shows a data-error toast.
			if (statusCode == 200) {
				boolean needWarnLogin;
				String message;
				// 判断是否登录过期
				if (!response.isNull("isOk")) {
					try {
						boolean isOk = response.getBoolean("isOk");
						if (isOk) {
							Message msg = fragment.getHandler().obtainMessage();
							msg.obj = response;
							msg.what = analysisType;
							fragment.getHandler().sendMessage(msg);
						} else {
							message = response.getString("msg");
							// 强制登录
							needWarnLogin = response.getBoolean("needWarnLogin");
							// When needWarnLogin is true, the stored loginStatus is cleared and
							// HomeActivity is opened after the toast. A missing msg or
							// needWarnLogin throws and is only printed.
							if (needWarnLogin) {
								Toast.makeText(fragment.getContext(), message,
										Toast.LENGTH_SHORT).show();
								PreferenceUtil.remove("loginStatus",
										fragment.getContext());
								Intent intent = new Intent(
										fragment.getContext(),
										HomeActivity.class);
								fragment.startActivity(intent);
							} else {
								Toast.makeText(fragment.getContext(), message,
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(fragment.getContext(), "数据异常",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
