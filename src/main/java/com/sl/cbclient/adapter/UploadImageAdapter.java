/*
 * Shows uploaded photos, each row loading its UpLoadPhoto URL into a rounded image and offering a
 * delete control. Rows reuse views through UploadImageViewHolder in the view's tag. Each bind
 * loads the image again and attaches a new UploadImageClickListener, which reports the photo's id
 * to the UploadImageListener set through setListener.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.UpLoadMemberImageActivity.UpLoadPhoto;
import com.sl.cbclient.view.RoundImageView;

import java.util.List;

public class UploadImageAdapter extends BaseAdapter {
    Context context;
    /**
     * Caller-owned list; positions index it both while binding and later, when a delete is
     * clicked.
     */
    List<UpLoadPhoto> items;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    UploadImageListener listener;

    public UploadImageAdapter(Context context, List<UpLoadPhoto> items) {
        this.items = items;
        this.context = context;
        // Memory-only caching, power-of-two downsampling and a Handler tied to the constructing
        // thread, so construction needs a thread with a Looper. The shared loader singleton is
        // then initialised with a default configuration.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }

    public void setListener(UploadImageListener listener) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadImageViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new UploadImageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_image, null);
            viewHolder.image = (RoundImageView) convertView.findViewById(R.id.pro_image);
            viewHolder.deleteButton = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UploadImageViewHolder) convertView.getTag();
        }

        // The image is loaded on every bind, so a recycled row always gets the new photo's URL
        // requested.
        imageLoader.displayImage(items.get(position).getUrl(), viewHolder.image, displayOptions);

        // A new listener on each bind ties the delete control to this row's current position.
        viewHolder.deleteButton.setOnClickListener(new UploadImageClickListener(this, position));
        return convertView;
    }
}
