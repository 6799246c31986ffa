/*
 * Builds the home screen as a set of entries and routes each tap to a screen or dialog. The two
 * task screens receive the default Taobao account id from preferences. The buyer-show and
 * free-trial entries first post for page 1 with pn 1 and ps 10. Each starts its activity only when
 * that request succeeds, passing the raw response text as resource. The contact dialog reports its
 * QQ and WeChat buttons back through ContactUsListener, and both open AddCircleActivity.
 */
package com.sl.cbclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.AddCircleActivity;
import com.sl.cbclient.activity.BuyerShowActivity;
import com.sl.cbclient.activity.IntegralTaskActivity;
import com.sl.cbclient.activity.NominateAppActivity;
import com.sl.cbclient.activity.ReceivableTaskActivity;
import com.sl.cbclient.activity.SellerShowActivity;
import com.sl.cbclient.activity.TryBuyerActivity;
import com.sl.cbclient.dialog.ContactUsDialog;
import com.sl.cbclient.dialog.ContactUsListener;
import com.sl.cbclient.model.base.BaseFragment;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.CheckInDialog;
import com.sl.cbclient.view.ShareDialog;

import org.apache.http.Header;

/**
 * 主页: one entry for each task screen and dialog.
 */
public class FragmentOne extends BaseFragment implements View.OnClickListener, ContactUsListener {

	private TextView receivableTaskText, integralTaskText, sellerShowText, buyerShowText,
			nominateAppText, tryBuyerText, checkInText, shareText, contactUsText;
	/**
	 * Set from the inflated view in onCreateView; every handler uses it to start activities and
	 * read preferences.
	 */
	private Context context;

	public void initViews(View view) {
		receivableTaskText = (TextView) view.findViewById(R.id.receivable_task);
		integralTaskText = (TextView) view.findViewById(R.id.integral_task);
		sellerShowText = (TextView) view.findViewById(R.id.seller_show);
		buyerShowText = (TextView) view.findViewById(R.id.buyer_show);
		nominateAppText = (TextView) view.findViewById(R.id.nominate_app);
		tryBuyerText = (TextView) view.findViewById(R.id.try_buyer);
		checkInText = (TextView) view.findViewById(R.id.check_in);
		shareText = (TextView) view.findViewById(R.id.share);
		contactUsText = (TextView) view.findViewById(R.id.contact_us);
		receivableTaskText.setOnClickListener(this);
		integralTaskText.setOnClickListener(this);
		sellerShowText.setOnClickListener(this);
		buyerShowText.setOnClickListener(this);
		nominateAppText.setOnClickListener(this);
		tryBuyerText.setOnClickListener(this);
		checkInText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		contactUsText.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view to container itself.
		View view = inflater.inflate(R.layout.layout_one, container, false);
		context = view.getContext();
		initViews(view);
		return view;
	}

	/**
	 * The default Taobao account, -1 when none is chosen.
	 */
	private long getAccountId() {
		// The default is a Long, so the stored value comes back boxed and unboxes to long. The
		// result is -1 when nothing is stored.
		return (Long) PreferenceUtil.get("defaultTbValue", -1L, context);
	}

	@Override
	public void onClick(View view) {
		// Only the two request branches fill params; the other branches leave it null.
		RequestParams params = null;
		switch (view.getId()) {
		case R.id.receivable_task:
			Intent intent = new Intent(context, ReceivableTaskActivity.class);
			intent.putExtra("id", getAccountId());
			context.startActivity(intent);
			break;
		case R.id.integral_task:
			Intent i = new Intent(context, IntegralTaskActivity.class);
			i.putExtra("id", getAccountId());
			context.startActivity(i);
			break;
		case R.id.seller_show:
			context.startActivity(new Intent(context, SellerShowActivity.class));
			break;
		case R.id.buyer_show:
			// BuyerShowAFrag reads the first page from "resource"
			params = new RequestParams();
			params.put("pn", 1);
			params.put("ps", 10);
			HttpHelper.post("https://www.taskhub.example/BuyerShowMissionController/availableMissions", params,
					new TextHttpResponseHandler() {
						// A failed request is dropped silently, so the tap appears to do nothing.
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							Intent in = new Intent(context, BuyerShowActivity.class);
							in.putExtra("resource", responseString);
							// BuyerShowActivity also receives the account id, unlike
							// TryBuyerActivity below.
							in.putExtra("id", getAccountId());
							context.startActivity(in);
						}
					});
			break;
		case R.id.nominate_app:
			context.startActivity(new Intent(context, NominateAppActivity.class));
			break;
		case R.id.try_buyer:
			// FragmentA reads the first page from "resource"
			params = new RequestParams();
			params.put("pn", 1);
			params.put("ps", 10);
			HttpHelper.post("https://www.shop-server.example/FreeTrialController/availableTrials", params,
					new TextHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							Intent in = new Intent(context, TryBuyerActivity.class);
							in.putExtra("resource", responseString);
							context.startActivity(in);
						}
					});
			break;
		case R.id.check_in:
			new CheckInDialog(getActivity()).show();
			break;
		case R.id.share:
			new ShareDialog(getActivity()).show();
			break;
		case R.id.contact_us:
			ContactUsDialog dialog = new ContactUsDialog(getActivity());
			dialog.setListener(this);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onQqClick() {
		context.startActivity(new Intent(context, AddCircleActivity.class));
	}

	@Override
	public void onWeixinClick() {
		context.startActivity(new Intent(context, AddCircleActivity.class));
	}

}
