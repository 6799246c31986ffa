/*
 * Adapts a list of TBAccountEntity objects into grid cells inflated from item_tb_account. Each
 * account cell shows its name and a default checkbox, the cell right after the last account shows
 * the bind area, and getCount pads the total to an even number. Clicks and checkbox changes go to
 * an AccountBindClickListener and an AccountCheckedListener, each built per position with this
 * adapter. The listener and the bound count are set from outside before the views are drawn.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.entity.TBAccountEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter implements View.OnClickListener {

	Context context;
	/**
	 * Set while drawing to the position of the last account drawn that is marked as default.
	 */
	int defaultPosition;
	List accounts;
	private LayoutInflater inflater;
	/**
	 * Number of accounts already bound; the bind cell shows 5 minus this.
	 */
	int boundCount;
	AccountActionListener listener;
	public AccountAdapter(Context context) {
		this.context = context;
		accounts = new ArrayList();
		inflater = LayoutInflater.from(this.context);
	}

	public List getAccounts() {
		return this.accounts;
	}

	public void setBoundCount(int boundCount) {
		this.boundCount = boundCount;
	}

	public void setListener(AccountActionListener listener) {
		this.listener = listener;
	}

	public void setAccounts(List accounts) {
		this.accounts = accounts;
	}

	/**
	 * The result is the account count plus one bind slot, rounded up to even: 2 accounts give
	 * (2/2+1)*2 = 4, 3 accounts give 3+1 = 4, and 0 accounts give 2.
	 */
	@Override
	public int getCount() {
		int adapterCount = 0;
		int realCount = accounts.size();
		if ((realCount + 1) % 2 != 0) {// even number
			adapterCount = (realCount / 2 + 1) * 2;
		} else {
			adapterCount = realCount + 1;
		}
		return adapterCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder viewHolder = new AccountViewHolder(this);
		convertView = this.inflater.inflate(R.layout.item_tb_account, null);
		viewHolder.nameText = (TextView) convertView
				.findViewById(R.id.username);
		viewHolder.bindLayout = (LinearLayout) convertView
				.findViewById(R.id.add_acount);
		viewHolder.defaultLayout = (RelativeLayout) convertView
				.findViewById(R.id.go_to_task);
		viewHolder.defaultCheckBox = (CheckBox) convertView
				.findViewById(R.id.check);

		// Positions past the bind slot are padding cells, where neither branch runs and the
		// inflated layout keeps its own visibility.
		if (accounts.size() == position) {
			viewHolder.bindLayout.setVisibility(View.VISIBLE);
		} else if (accounts.size() > position) {
			viewHolder.nameText.setVisibility(View.VISIBLE);
			viewHolder.defaultCheckBox.setVisibility(View.VISIBLE);
			viewHolder.nameText.setText(""
					+ ((TBAccountEntity) (accounts.get(position))).getName());
			if (((TBAccountEntity) accounts.get(position)).getDefault()) {
				viewHolder.defaultCheckBox.setChecked(true);
				viewHolder.defaultCheckBox.setText("默认账号");
				this.defaultPosition = position;
			} else {
				viewHolder.defaultCheckBox.setChecked(false);
				viewHolder.defaultCheckBox.setText("设为默认");
			}
		}

		TextView tv = (TextView) viewHolder.bindLayout
				.findViewById(R.id.bundging_more);
		// Shows 5 - boundCount in red, so a boundCount of 3 shows 2.
		tv.setText(Html
				.fromHtml("还可以绑定<font color='#FF0000'>"
						+ (5 - boundCount) + "</font>个账号"));

		viewHolder.defaultLayout.setOnClickListener(new AccountBindClickListener(this,position));
		viewHolder.defaultCheckBox.setOnCheckedChangeListener(new AccountCheckedListener(this,position));

		convertView.setTag(viewHolder);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int res = v.getId();
	}

}
