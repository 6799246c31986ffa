/*
 * List adapter for buyer-show items. Each row shows the entity's commission, thumbnail, return
 * notice and price, and its apply button gets a BuyerShowClickListener2 bound to that entity. Row
 * views are recycled through a BuyerShowViewHolder stored as the view tag. Images load through the
 * ImageLoader singleton, which the constructor initializes with the default configuration for the
 * context and which is told to cache in memory only.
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
import com.sl.cbclient.entity.BuyerShowEntity;
import com.sl.cbclient.view.RoundImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyerShowAdapter extends BaseAdapter {
	Context context;

	/**
	 * Kept by reference: getEntities returns this same list, and rows read from it on every
	 * getView.
	 */
	List entities;
	
	BuyerShowListener listener;
	
	private ImageLoader imageLoader;
	
	private DisplayImageOptions displayOptions;

	public BuyerShowAdapter(Context context, List entities) {
		this.context = context;
		if (entities != null) {
			this.entities = entities;
		} else {
			try {
				throw new Exception("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Memory cache on, disk cache off and power-of-two downsampling. new Handler() binds to
		// the constructing thread, which must have a Looper.
		this.displayOptions = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.considerExifParams(false)
		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.handler(new Handler())
		.build();
		this.imageLoader = ImageLoader.getInstance();
		// getInstance returns a process-wide singleton, so this init acts on that shared loader.
		this.imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
	}
	
	/**
	 * Only URLs starting with the checked host change. Example: pic.jpg_120x120.jpg matches the
	 * pattern (_1, digits, x, digits, .jpg) and becomes pic.jpg_400x400.jpg. pic.jpg_250x250.jpg
	 * has no _1 and gets _400x400.jpg appended. A null url throws, and getView checks for that
	 * before calling.
	 */
	public String toThumbnailUrl(String url) { //阿里 CDN 图片改用 400x400 缩略图
		if(url.startsWith("http://img.alicdn.com")){
			Pattern pat = Pattern.compile("(_(1))(\\d+)(x{1})(\\d+)(\\.jpg){1}");
			Matcher m = pat.matcher(url);
			if(m.find()){
				url = m.replaceFirst("_400x400.jpg");
			}else{
				url += "_400x400.jpg";
			}
		}
		return url;
	}

	public List getEntities() {
		return entities;
	}
	
	public void setListener(BuyerShowListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId carry no data. getView reads rows straight from entities.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
        final BuyerShowEntity info = (BuyerShowEntity) entities.get(position);
        BuyerShowViewHolder holder;
        // A null convertView means a fresh row: inflate the layout, look up its views once and
        // store the holder as the tag. A recycled view reuses its tag.
        if (convertView == null) {
        	holder = new BuyerShowViewHolder(this);
            convertView = (LayoutInflater.from(context)).inflate(
                    R.layout.item_buyershow_pro, null);
            holder.image = (RoundImageView) convertView
                    .findViewById(R.id.pro_image);
            holder.applyButton = (TextView) convertView.findViewById(R.id.apply);
            holder.detail = (TextView) convertView.findViewById(R.id.commission);
            holder.sendbackText = (TextView) convertView.findViewById(R.id.sendback);
            holder.price = (TextView) convertView.findViewById(R.id.pro_price);
            convertView.setTag(holder);
        } else {
        	holder = (BuyerShowViewHolder) convertView.getTag();
        }

        // Commission is divided by 100.0, so a stored 1250 shows as 12.5. Html.fromHtml renders
        // the font tags.
        String commission = "<font color='#56abe4'>佣金：</font>" + (info.getCommission() / 100.0) + "<font color='#56abe4'>  元</font>";
        holder.detail.setText(Html.fromHtml(commission));

        String imageUrl = info.getImageUrl();
        
        // Both branches set the image, so a recycled row's previous picture is replaced. A null
        // URL shows the u26 drawable.
        if (imageUrl != null) {
        	imageUrl = toThumbnailUrl(imageUrl);
        	imageLoader.displayImage(imageUrl, holder.image, displayOptions);
        }
        else { 
        	holder.image.setImageResource(R.drawable.u26);
        }
        if (info.getSendback()) {
            holder.sendbackText.setText(Html.fromHtml("<font color='#FF5E51'>商品需要寄回</font>"));
        } else {
            // Empty text clears a return notice that a recycled row may still show.
            holder.sendbackText.setText(Html.fromHtml(""));
        }
        
        // Price is shown as stored, unlike commission, which is scaled.
        holder.price.setText(Html.fromHtml("<font color='#56abe4'>价格：</font>" + info.getPrice() + "<font color='#56abe4'>  元</font>"));

        // A new listener is attached on every bind so the button refers to this row's entity even
        // when the view is recycled.
        holder.applyButton.setOnClickListener(new BuyerShowClickListener2(this, info));

        return convertView;
	}

}
