/*
 * Turns a map of MonthDetailEntity values into an expandable list of month rows. The constructor
 * totals each month's daily income and spending, writes the totals back into the entity as
 * two-decimal strings, and keeps the entities in map iteration order. Each row shows month, income
 * and spending. Its header gets a MonthExpandListener that fills and animates the nested day list
 * through the row's MonthDetailViewHolder.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.entity.DayDetailEntity;
import com.sl.cbclient.entity.MonthDetailEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MonthDetailAdapter extends BaseAdapter {
	Context context;
	List items;
	private LayoutInflater inflater;
	private boolean expanded = false;

	public MonthDetailAdapter(Context context, Map details) {
		this.context = context;
		items= new ArrayList();
		Iterator it = details.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			MonthDetailEntity monthDetail=(MonthDetailEntity)entry.getValue();
			List dayDetails=monthDetail.getDayDetails();
			double income=0;
			double defray=0;
			// Each day's income and defray are strings parsed with Double.parseDouble, so a value
			// that is not a number throws and stops the constructor; an empty day list gives
			// totals of 0.
			for(int i=0;i<dayDetails.size();i++){
				DayDetailEntity detail=(DayDetailEntity)dayDetails.get(i);
				income+=Double.parseDouble(detail.getIncome());
				defray+=Double.parseDouble(detail.getDefray());
			}
			// Formats to two decimals, so days of 12.5 and 3 give "15.50"; the entity in the
			// caller's map is changed in place.
			DecimalFormat fnum = new DecimalFormat("0.00");
			monthDetail.setDefray(fnum.format(defray));
			monthDetail.setIncome(fnum.format(income));
			items.add(monthDetail);
		}

		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are the list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonthDetailViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MonthDetailViewHolder(this);
			convertView = inflater.inflate(R.layout.item_month_detail, null);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.task_date);
			viewHolder.expenses = (TextView) convertView
					.findViewById(R.id.expenses);
			viewHolder.indexLayout = (LinearLayout) convertView
					.findViewById(R.id.detail_index_1);
			viewHolder.dayDetailLayout=(LinearLayout)convertView.findViewById(R.id.layout_day_detail);
			viewHolder.income = (TextView) convertView
					.findViewById(R.id.task_come_in);
			viewHolder.dayDetails = (ListView) convertView
					.findViewById(R.id.day_details);
			viewHolder.arrow=(ImageView)convertView.findViewById(R.id.spread);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MonthDetailViewHolder) convertView.getTag();
			// A recycled row starts collapsed, without the days of the month it showed before.
			viewHolder.dayDetails.setAdapter(null);
			viewHolder.dayDetails.setVisibility(View.GONE);
			viewHolder.arrow.setBackgroundResource(R.drawable.icon_down);
		}
		viewHolder.income.setText(((MonthDetailEntity)items.get(position)).getIncome());
		viewHolder.expenses.setText(((MonthDetailEntity)items.get(position)).getDefray());
		viewHolder.date.setText(((MonthDetailEntity)items.get(position)).getMonth());
		// A new listener is made on every bind so that it carries this row's current position and
		// holder, not those of a row this view showed earlier.
		viewHolder.indexLayout.setOnClickListener(new MonthExpandListener(this, position, viewHolder));
		return convertView;
	}

	

}
