/*
 * Shows exactly three fixed task-type rows, each with its own icon, title, summary and click
 * handler. Taps on rows 0, 1 and 2 reach TaskTypeListener as onTypeSelected(0), onBuyerShow and
 * onTrial respectively.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.R;

public class TaskTypeAdapter extends BaseAdapter {
	Context context;
	TaskTypeListener listener;

	/**
	 * This constructor leaves context null; getView needs the Context constructor because it
	 * inflates layouts with that context.
	 */
	public TaskTypeAdapter() {
	}

	public TaskTypeAdapter(Context context) {
		this.context = context;
	}

	public void setListener(TaskTypeListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The count is fixed and does not depend on any data, so only positions 0 to 2 are ever
		// bound.
		return 3;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaskTypeViewHolder holder;
			// convertView is ignored and a new row is inflated on every call, so no row inherits
			// state from a reused view.
			holder = new TaskTypeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_task_type, null);
			holder.actionText = (TextView) convertView.findViewById(R.id.do_task);
			holder.typeImage = (ImageView) convertView.findViewById(R.id.task_type_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.task_type_name);
			holder.summaryText = (TextView) convertView.findViewById(R.id.task_type_summarize);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.index_1);
			convertView.setTag(holder);
		
			// Only position 0 passes its position to its listener; the other two rows use
			// listeners that take none.
			if(position==0){
				 holder.typeImage.setBackgroundResource(R.drawable.iconfont_liulanliang);
				 holder.nameText.setText("游戏任务");
				 holder.summaryText.setText("网店宝贝浏览，收藏，加购赚取零花钱");
				 holder.container.setOnClickListener(new TaskTypeClickListener(this, position));
			}
			if(position==1){
				holder.typeImage.setBackgroundResource(R.drawable.buyershow);
				holder.nameText.setText("买家秀任务");
				holder.summaryText.setText("网店拍下宝贝，秀出宝贝赚取零花钱");
				holder.container.setOnClickListener(new BuyerShowClickListener(this));
			}
			if(position==2){
				holder.typeImage.setBackgroundResource(R.drawable.shike);
				holder.nameText.setText("试客任务");
				holder.summaryText.setText("免费试用，既能免费获得宝贝，还能领佣金哦！");
				holder.container.setOnClickListener(new TrialClickListener(this));
			}
		return convertView;
	}
}
