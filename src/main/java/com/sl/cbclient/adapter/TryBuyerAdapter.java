/*
 * Binds TaskEntity trial tasks to rows showing an image, a task number, a status line and an
 * action label chosen by status code. A tap on the action text goes through TryBuyerClickListener
 * to TryBuyerListener with that row's entity. Images load through the shared image loader instance
 * configured in the constructor.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sl.cbclient.R;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.view.RoundImageView;

import java.util.List;

public class TryBuyerAdapter extends BaseAdapter {

	List items;
	private Context context;
	TryBuyerListener listener;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;

	/**
	 * items is stored without copying and must be non-null with TaskEntity elements; the Handler
	 * built below needs a thread with a Looper.
	 */
	public TryBuyerAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).handler(new Handler())
				.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
	}

	public List getItems() {
		return items;
	}

	public void setListener(TryBuyerListener listener) {
		this.listener = listener;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		TaskEntity taskEntity = (TaskEntity) items.get(position);
		
		TryBuyerViewHolder holder;
		if (convertView == null) {
			holder = new TryBuyerViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_trybuyer, null);
			holder.productImage=(RoundImageView) convertView.findViewById(R.id.pro_image);
			holder.actionText = (TextView) convertView.findViewById(R.id.next);
			holder.detailText =(TextView) convertView.findViewById(R.id.pro_detail);
			holder.nameText =(TextView) convertView.findViewById(R.id.pro_name);
			convertView.setTag(holder);
		} else {
			holder = (TryBuyerViewHolder) convertView.getTag();
		}
		// A new listener on each bind keeps the click tied to the position this view now shows.
		holder.actionText.setOnClickListener(new TryBuyerClickListener(this,
				position));
		imageLoader.displayImage(taskEntity.getImgPath(),
				holder.productImage, imageOptions);
		// Two lines later the task number replaces the product name, so the row ends up showing
		// the id.
		holder.nameText.setText(taskEntity.getProductName());
		
		String taskId="任务编号:"+taskEntity.getId();
		holder.nameText.setText(Html.fromHtml(taskId));
		String content="";
		// Status 16 appends the award point divided by 100.0 (150 gives 1.5), status 256 appends
		// the order price divided the same way, and status 128 or 8 appends the reason; other
		// codes append nothing.
		if(taskEntity.getStatus()==16){
			content=",获取"+taskEntity.getAwardPoint()/100.0+"奖励";
		}else if(taskEntity.getStatus()==256){
			content="，当前订单价格为:"+taskEntity.getOrderPrice()/100.0;
		}else if(taskEntity.getStatus()==128||
				taskEntity.getStatus()==8){
			content=","+taskEntity.getReason();
		}
		// For example, a status-16 task with 150 points shows its status text followed by
		// ",获取1.5奖励".
		holder.detailText.setText(taskEntity.getStatusStr()+content);
		// Codes without a case, such as 0, leave the previous label on a recycled view.
		switch (taskEntity.getStatus()) {
		case 1:
			holder.actionText.setText("去取得资格");
			break;
		case 2:
			holder.actionText.setText("重新提交");
			break;
		case 4:
			holder.actionText.setText("等待抽奖");
			break;
		case 8:
			holder.actionText.setText("未获得抽奖");
			break;
		case 16:
			holder.actionText.setText("未中奖关闭");
			break;
		case 32:
			holder.actionText.setText("去提交订单");
			break;
		case 40:
			holder.actionText.setText("继续任务");
			break;
		case 64:
			holder.actionText.setText("重新提交");
			break;
		case 128:
			holder.actionText.setText("重新提交");
			break;
		case 256:
			holder.actionText.setText("卖家通过");
			break;
		case 512:
			holder.actionText.setText("未提交关闭");
			break;
		default:
			break;
		}
		return convertView;
	}
}
