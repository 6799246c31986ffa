/*
 * Binds AppDetailEntity items to recommendation rows, reusing views through a NominateViewHolder2
 * stored as each row's tag. Every row shows the same styled title and a size-and-points line built
 * from its entity. Tapping the detail text or the row container opens AppDetailActivity.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.activity.AppDetailActivity;
import com.sl.cbclient.entity.AppDetailEntity;
import com.sl.cbclient.net.DensityUtil;

import java.util.List;

public class NominateAdapter2 extends BaseAdapter implements View.OnClickListener {
	// 和adapter绑定的数据
	private List items;
	private Context context;
	private LayoutInflater inflater;
	private int viewType = 1;
	private Handler handler;

	/**
	 * items must be non-null, since getCount reads its size, and must hold AppDetailEntity
	 * elements, because getView casts each position to that type.
	 */
	public NominateAdapter2(Context context,Handler handler, List items) {
		this.items = items;
		this.context = context;
		this.handler=handler;
		inflater = LayoutInflater.from(context);
	}

	public List getItems() {
		return items;
	}

	/**
	 * Only the reference is replaced; the list redraws only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items=items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * This always returns null, and getItemId always returns 0, so callers cannot get a row's
	 * entity or a stable id through the adapter.
	 */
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
		NominateViewHolder2 holder;
		// 使用ViewHolder释放掉了findViewById。
		if (convertView == null) {
			// A new row inflates item_nominate_now without a parent and caches its child views in
			// the holder; recycled rows get their holder back from the tag.
			holder = new NominateViewHolder2(this);
			convertView = inflater
					.inflate(R.layout.item_nominate_now, null);
			holder.appImage = (ImageView) convertView
					.findViewById(R.id.app_image);
			holder.detailText = (TextView) convertView
					.findViewById(R.id.app_detail);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.app_size);
			holder.summaryText = (TextView) convertView
					.findViewById(R.id.app_summarize);
			holder.container = (RelativeLayout) convertView 
					.findViewById(R.id.index_1);
			holder.integralText = (TextView) convertView 
					.findViewById(R.id.app_detail_integral);
			convertView.setTag(holder);
		} else {
			holder = (NominateViewHolder2) convertView.getTag();
		}

		// Title spans: the last four characters are red, at 12dp converted to pixels, and the
		// first four are bold black; every row gets this same title.
		Spannable WordtoSpan = new SpannableString("百度耨米    今日推荐");
		WordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), "百度耨米    今日推荐".length()-4, "百度耨米    今日推荐".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12)), "百度耨米    今日推荐".length()-4, "百度耨米    今日推荐".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		WordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		holder.nameText.setText(WordtoSpan);

		// For example, size 12.5 and points 30 give "12.5M    30积分" (13 chars). The last five, "
		// 30积分", turn red and the first five, "12.5M", light blue, so the coloured ranges shift
		// with the digit counts.
		String sizeStr=((AppDetailEntity) items.get(position)).getSize()+"M    "+((AppDetailEntity) items.get(position)).getIntegrate()+"积分";
		Spannable WordtoSpan2 = new SpannableString(sizeStr);
		WordtoSpan2.setSpan(new ForegroundColorSpan(Color.RED), sizeStr.length()-5, sizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		WordtoSpan2.setSpan(new ForegroundColorSpan(Color.parseColor("#A5C5EF")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		holder.sizeText.setText(WordtoSpan2);

		// Both listeners are this adapter, so onClick tells the two targets apart by view id.
		holder.detailText.setOnClickListener(this);
		holder.container.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Both ids start AppDetailActivity with an intent that carries no extras, so the opened
		// screen gets no data about which row was tapped.
		switch (v.getId()) {
		case R.id.app_detail:
			Intent intent=new Intent(context, AppDetailActivity.class);
			context.startActivity(intent);
			break;
		case R.id.index_1:
			Intent intent2=new Intent(context, AppDetailActivity.class);
			context.startActivity(intent2);
			break;
		}
	}
}
