/*
 * Lists trial-purchase offers from TryBuyerEntity objects. Each row shows a product thumbnail,
 * name, struck-through price, quantity limit, the award for an unsuccessful application and the
 * applied count. Product image URLs are rewritten to a 400x400 variant by toThumbnailUrl before
 * loading through Universal Image Loader. Rows reuse views via TryBuyerViewHolder2 in the view's
 * tag, and a click on a whole row goes through TryBuyerClickListener2 to the listener set with
 * setListener.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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
import com.sl.cbclient.entity.TryBuyerEntity;
import com.sl.cbclient.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 试购适配器
 */
public class TryBuyerAdapter2 extends BaseAdapter {
    Context context;
    List entities;

    TryBuyerListener2 listener;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public TryBuyerAdapter2(Context context, List entities) {
        this.context = context;
        // A null list prints a stack trace and starts the adapter with an empty list.
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList();
            try {
                throw new Exception("没有内容");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Memory-only caching, power-of-two downsampling and a Handler bound to the constructing
        // thread, which therefore needs a Looper. The shared loader singleton is then initialised
        // with a default configuration.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * The pattern matches an underscore, the digit 1, more digits, x, more digits and .jpg, and
     * the first such run is replaced: "a_120x120.jpg" becomes "a_400x400.jpg". Without a match the
     * suffix is appended, so "a_60x60.jpg" becomes "a_60x60.jpg_400x400.jpg". A null URL is
     * returned unchanged.
     */
    public String toThumbnailUrl(String url) {
        if (url != null) {
            Pattern pattern = Pattern
                    .compile("(_(1))(\\d+)(x{1})(\\d+)(\\.jpg){1}");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                url = matcher.replaceFirst("_400x400.jpg");
            } else {
                url += "_400x400.jpg";
            }
        }
        return url;
    }

    public List getEntities() {
        return entities;
    }

    public void setListener(TryBuyerListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities.size();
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
        TryBuyerViewHolder2 viewHolder;
        // The entity is fetched before the holder so that both branches bind from the same
        // element.
        TryBuyerEntity entity = (TryBuyerEntity) entities.get(position);
        if (convertView == null) {
            viewHolder = new TryBuyerViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_trybuyer_pro, null);
            viewHolder.productImage = (RoundImageView) convertView
                    .findViewById(R.id.pro_image);
            viewHolder.productName = (TextView) convertView
                    .findViewById(R.id.pro_name);
            viewHolder.limitText = (TextView) convertView
                    .findViewById(R.id.proCount);
            viewHolder.price = (TextView) convertView
                    .findViewById(R.id.proPrice);
            viewHolder.awardText = (TextView) convertView
                    .findViewById(R.id.awardMoney);
            viewHolder.appliedText = (TextView) convertView
                    .findViewById(R.id.nowApplyNum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TryBuyerViewHolder2) convertView.getTag();
        }
        // Without a product, the image, price and name views are not touched on this bind.
        if (entity.getProduct() != null) {
            String url = entity.getProduct().getImgUrl();
            if (url != null)
                imageLoader.displayImage(toThumbnailUrl(url), viewHolder.productImage,
                        displayOptions);
            else {
                // With no image URL, a pending load into this recycled view is cancelled and the
                // image is cleared, so an earlier row's picture does not show.
                imageLoader.cancelDisplayTask(viewHolder.productImage);
                viewHolder.productImage.setImageDrawable(null);
            }
            // The price string is parsed and divided by 100, so "1990" shows ￥19.9 in the
            // highlight colour. A missing or non-numeric price throws, the trace is printed and
            // the price view is left as it was.
            try {
                String price = "<font color='#DC143C'>￥"
                        + Double.parseDouble(entity.getProduct().getPrice())
                        / 100 + "</font>";
                viewHolder.price.setText(Html.fromHtml(price));
                viewHolder.price.getPaint().setAntiAlias(true);// 抗锯齿
                // setFlags replaces the paint's flags with strike-through and anti-alias together.
                viewHolder.price.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.productName.setText(entity.getProduct().getName());
        }
        String limit = "限量<font color='#DC143C'>" + entity.getLimit()
                + "</font>份";
        viewHolder.limitText.setText(Html.fromHtml(limit));
        String order;
        // A valid application count of 0 gives 首次 and 1 gives 二次; any other value, including a
        // negative one, gives 三次.
        int applyCount = entity.getValidApplyCount();
        if (applyCount == 0)
            order = "首次";
        else if (applyCount == 1)
            order = "二次";
        else
            order = "三次";

        // The award is divided by 100 as a double, so 250 shows 2.5 before 元.
        viewHolder.awardText.setText(Html.fromHtml(order + "未中奖奖<font color='#DC143C'>" + (entity.getAwardMoney() / 100d) + "</font>元"));
        viewHolder.appliedText.setText(Html.fromHtml("已申请<font color='#DC143C'>" + entity.getNowApplyNum() + "</font>份"));
        // The row listener is replaced on each bind so that a recycled row reports its current
        // position.
        convertView.setOnClickListener(new TryBuyerClickListener2(this, position));
        return convertView;
    }
}
