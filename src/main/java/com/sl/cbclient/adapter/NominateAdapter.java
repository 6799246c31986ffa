/*
 * List adapter for task rows whose content is filled by an outside NominateListener. getView only
 * inflates or recycles the row, sets the shared detailText and a container click handler, then
 * passes the holder and that position's TaskEntity to onBindItem. Tasks start as an empty list and
 * can be swapped with setTasks.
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
import com.sl.cbclient.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;

public class NominateAdapter extends BaseAdapter {
	Context context;
	
	/**
	 * One string applied to every row. While it is null, each row's detail view keeps whatever it
	 * showed before.
	 */
	String detailText;
	
	List tasks;
	
	NominateListener listener;
	
	public List getTasks() {
		return tasks;
	}

	public NominateAdapter(Context context) {
		this.context = context;
		this.tasks = new ArrayList();
	}
	
	public void setListener(NominateListener listener) {
		this.listener = listener;
	}
	
	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}
	
	/**
	 * The list is kept by reference, so later changes to it appear after the list is redrawn.
	 */
	public void setTasks(List tasks) {
		this.tasks = tasks;
	}

	@Override
	public int getCount() {
		return tasks.size();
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

		NominateViewHolder holder;
		if (convertView == null) {
			holder = new NominateViewHolder(this);
			convertView = (LayoutInflater.from(context)).inflate(
					R.layout.item_nominate_now, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.app_image);
			holder.detail = (TextView) convertView
					.findViewById(R.id.app_detail);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.app_size);
			holder.summary = (TextView) convertView
					.findViewById(R.id.app_summarize);
			
			holder.container = (RelativeLayout) convertView.findViewById(R.id.index_1);

			holder.sizeAltView = (TextView) convertView
					.findViewById(R.id.app_size);

			convertView.setTag(holder);
		} else {
			holder = (NominateViewHolder) convertView.getTag();
			// Only recycled rows get the u26 placeholder before onBindItem runs. Fresh rows keep
			// the layout's image.
			holder.image.setImageResource(R.drawable.u26);
		}
		// Recreated on each bind because it captures position, which changes when a view is
		// recycled.
		holder.container.setOnClickListener(new NominateItemClickListener(this, position));

		if (detailText != null) {
			holder.detail.setText(detailText);
		}
		
		// Without a listener a row shows only layout defaults and detailText.
		if (listener != null) {
			listener.onBindItem(holder, (TaskEntity) this.tasks.get(position));
		}
		
		return convertView;

	}

}
