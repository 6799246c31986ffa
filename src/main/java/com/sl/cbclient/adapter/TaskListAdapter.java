/*
 * Shows TaskEntity rows with an image, product details, a reward and a task type, plus a detail
 * panel that at most one row shows open. getView sets panel visibility from expandedPosition, and
 * ExpandClickListener updates that position, the expanded flag and expandedHolder on each tap.
 * TaskIdClickListener reports the submit button's task id to listener.
 */
package com.sl.cbclient.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sl.cbclient.R;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends android.widget.BaseAdapter {
	int expandedPosition = -1;//当前展开的列表项位置，-1表示没有展开
	OnTaskIdSelectedListener listener;
	/**
	 * Holder of the row opened last, kept so the next expansion can collapse it; it may point to a
	 * view that has since been recycled for another row.
	 */
	TaskViewHolder expandedHolder;
	List items = new ArrayList();
	Context context;
	boolean expanded;
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;

	public TaskListAdapter(Context context) {
		this.context = context;
		// Images are cached in memory only and downsampled by powers of two; the Handler is
		// created on the constructing thread, so that thread needs a Looper.
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		imageLoader = ImageLoader.getInstance();
		// init runs on the shared ImageLoader instance every time an adapter is built, using a
		// default configuration for this context.
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
	}

	public List getItems() {
		return items;
	}

	public void setListener(OnTaskIdSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the position is reset; expandedHolder stays as it is, and the list shows the change on
	 * the next getView pass.
	 */
	public void clearExpanded() {
		this.expandedPosition = -1;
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
		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		if (convertView == null) {
			holder = new TaskViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_detail, null);
			holder.detailText = (TextView) convertView.findViewById(R.id.app_detail);
			holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail);
			holder.appImage = (RoundImageView) convertView.findViewById(R.id.app_image);
			holder.appName = (TextView) convertView.findViewById(R.id.app_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.app_size);
			holder.summaryText = (TextView) convertView.findViewById(R.id.app_summarize);
			holder.integralText = (TextView) convertView.findViewById(R.id.app_size);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.index_1);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.shopName = (TextView) convertView.findViewById(R.id.shop_name);
			holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
			holder.submitButton = (TextView) convertView.findViewById(R.id.submit);
			holder.missionType = (TextView) convertView.findViewById(R.id.mission_type);
			convertView.setTag(holder);
		} else {
			holder = (TaskViewHolder) convertView.getTag();
			// A recycled row first gets the u26 drawable, so it does not keep the previous row's
			// picture while a new image loads or when this row's path is empty.
			holder.appImage.setImageResource(R.drawable.u26);
		}

		String summaryStr = ((TaskEntity) items.get(position)).getTodo();
		if (null != summaryStr) {
			summaryStr = summaryStr.replaceAll("\\+", "好");
		}
		// An empty image path skips loading, and an empty name or shop name hides that line; the
		// price line is also hidden when the price is null.
		if (!"".equals(((TaskEntity) items.get(position)).getImgPath())) {
			imageLoader.displayImage(((TaskEntity) items.get(position)).getImgPath(), holder.appImage, imageOptions);
		}
		if (!"".equals(((TaskEntity) items.get(position)).getName())) {
			holder.productName.setVisibility(View.VISIBLE);
			holder.productName.setText("商品名：" + ((TaskEntity) items.get(position)).getName());
		} else {
			holder.productName.setVisibility(View.GONE);
		}
		if (!"".equals(((TaskEntity) items.get(position)).getShopName())) {
			holder.shopName.setVisibility(View.VISIBLE);
			holder.shopName.setText("店铺名：" + ((TaskEntity) items.get(position)).getShopName());
		} else {
			holder.shopName.setVisibility(View.GONE);
		}
		if (((TaskEntity) items.get(position)).getPrice() == null || "".equals(((TaskEntity) items.get(position)).getPrice())) {
			holder.productPrice.setVisibility(View.GONE);
		} else {
			holder.productPrice.setVisibility(View.VISIBLE);
			holder.productPrice.setText("商品价格：" + ((TaskEntity) items.get(position)).getPrice());
		}
		holder.summaryText.setText(summaryStr);
		// Integral is divided by 100.0, so 250 shows "+2.5元" followed by tabs and the task id.
		// integralText was looked up by the app_size id, so this text goes into the same view as
		// sizeText.
		holder.integralText.setText("+" + (((TaskEntity) items.get(position)).getIntegral().intValue() / 100.0) + "元"+"\t\t\t"+"任务ID:" + ((TaskEntity) items.get(position)).getId());
		 // Types other than 1, 5, 6, 7 and 8 leave missionType unchanged, so a recycled row keeps
		 // the previous row's label.
		 switch(((TaskEntity) items.get(position)).getTaskType()){
		case 1:
			holder.missionType.setText("任务类型：自然流量任务");
			break;
		case 5:
			holder.missionType.setText("任务类型：自定义流量任务");
			break;
		case 6:
			holder.missionType.setText("任务类型：淘口令任务");
			break;
		case 7:
			holder.missionType.setText("任务类型：淘客任务");
			break;
		case 8:
			holder.missionType.setText("任务类型：聚划算任务");
			break;
		default:
			break;
		 }
		// Visibility is set on every bind, so a recycled view never carries another row's open
		// state.
		if (expandedPosition==position) {
			holder.detailLayout.setVisibility(View.VISIBLE);
		}else {
			holder.detailLayout.setVisibility(android.view.View.GONE);
		}
		
		// New listeners are created on each bind so that each one captures the current position
		// and holder.
		holder.container.setOnClickListener(new ExpandClickListener(this,holder, position));
		holder.submitButton.setOnClickListener(new TaskIdClickListener(this,position));
		return convertView;
	}
}
