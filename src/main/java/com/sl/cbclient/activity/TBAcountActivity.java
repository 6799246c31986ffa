/*
 * Shows the user's linked accounts in a grid and lets them link, choose a default, or open trials
 * for one. initViews parses the JSON string passed in the "resource" extra into AccountAdapter
 * entities. The adapter calls back through AccountActionListener. Unbinding and default changes
 * send requests tagged with a TimestampHolder type, and onEventMainThread branches on that same
 * type when the result comes back.
 */
package com.sl.cbclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.AccountActionListener;
import com.sl.cbclient.adapter.AccountAdapter;
import com.sl.cbclient.entity.TBAccountEntity;
import com.sl.cbclient.event.TimestampHolder;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.PreferenceUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TBAcountActivity extends BaseActivityNew implements View.OnClickListener, AccountActionListener {

	GridView gridView;
	ImageView backButton;
	AccountAdapter adapter;
	private int position;

	@Override
	public void initViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.layout_tb_account);
			layout.setPadding(0, getStatusBarHeight(this), 0, 0);
		}
		// gridView and backButton must already be bound by the view binder before this runs.
		backButton.setOnClickListener(this);
		try {
			adapter = new AccountAdapter(this);
			adapter.setListener(this);
			Intent intent = getIntent();
			// Missing extras give -1 for position and null for resource. A null or malformed
			// resource string throws, and the catch below skips the rest of setup, leaving the
			// grid without an adapter.
			position = intent.getIntExtra("position", -1);
			String resource = intent.getStringExtra("resource");
			JSONObject jsonObject = new JSONObject(resource);
			JSONArray array = jsonObject.getJSONArray("res");
			List<TBAccountEntity> accounts = adapter.getAccounts();
			// The adapter's list is cleared and refilled in place, then handed back through
			// setAccounts.
			accounts.clear();
			int count = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject account = array.getJSONObject(i);
				int status = account.getInt("status");
				// Only status 1 and status 2 entries are counted; only status 2 entries become
				// entities. For example, statuses [1, 2, 3, 2] give count 3 and two listed
				// accounts.
				if (status == 1 || status == 2) {
					count += 1;
				} else {
					continue;
				}
				if (status == 2) {
					TBAccountEntity entity = new TBAccountEntity();
					entity.setId(account.getLong("id"));
					entity.setName(account.getString("name"));
					entity.setDefault(account.getBoolean("fixed"));
					accounts.add(entity);
				}
			}
			// The linked flag is only ever set to true here, never cleared, when at least one
			// status-2 account exists.
			if (accounts.size() > 0) {
				PreferenceUtil.put("TBIsBunding", true, getApplicationContext());
			}
			adapter.setAccounts(accounts);
			adapter.setBoundCount(count);
			gridView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tb_account;
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void onBindAccount() {
		// Request code 1 is matched in onActivityResult.
		startActivityForResult(new Intent(this, BundingTaoBaoActivity.class), 1);
	}

	@Override
	public void onUnbindAccount(Long id) {
		RequestParams params = new RequestParams();
		// Page 1 with page size 10. The account id rides in the holder's timestamp slot, and
		// onEventMainThread stores it as accountID.
		params.put("pn", 1);
		params.put("ps", 10);
		TimestampHolder holder = new TimestampHolder();
		holder.setType(1);
		holder.setTimestamp(id);
		sendRequest(params, "https://www.shop-server.example/FreeTrialController/availableTrials", holder, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful return from the linking screen closes this screen; any other result keeps
		// it open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				finish();
				break;
			}
		}
	}

	@Override
	public void onDefaultChanged(String value, boolean isDefault, long id) {
		adapter.notifyDataSetChanged();
		// The server is told only when an account becomes default, but both preferences are
		// written in either case. For example, isDefault false still stores value and id.
		if (isDefault) {
			RequestParams params = new RequestParams();
			params.put("id", id);
			TimestampHolder holder = new TimestampHolder();
			holder.setType(2);
			sendRequest(params, "https://www.service.example/TbAccountController/setDefault", holder, false);
		}
		PreferenceUtil.put("defaultTb", value, this);
		PreferenceUtil.put("defaultTbValue", id, this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tb_account_back:
			finish();
			break;
		}
	}

	/**
	 * Type 1 matches the holder built in onUnbindAccount; it opens TryBuyerActivity with the
	 * response only on success. Type 2 matches onDefaultChanged and only prints an empty line.
	 */
	public void onEventMainThread(TimestampHolder holder) {
		switch (holder.getType()) {
		case 1:
			if (holder.isSuccess()) {
				Intent intent = new Intent(this, TryBuyerActivity.class);
				intent.putExtra("resource", holder.getResponse());
				PreferenceUtil.put("accountID", holder.getTimestamp(), this);
				startActivity(intent);
			}
			break;
		case 2:
			System.out.println();
			break;
		}
	}
}
