package com.sl.cbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.UpLoadMemberImageActivity.UpLoadPhoto;
import com.sl.cbclient.view.RoundImageView;

import java.util.List;

/**
 * Shows one image per UpLoadPhoto with a delete button. A deletion is reported to the listener by
 * photo id, and items is not changed here.
 */
public class UploadImageAdapter extends BaseAdapter {
    Context context;
    List<UpLoadPhoto> items;
    d_2 displayOptions;
    g_2 imageLoader;
    UploadImageListener listener;

    public UploadImageAdapter(Context c, List<UpLoadPhoto> items) {
        this.items = items;
        this.context = c;
        // new Handler() binds to the constructing thread's looper, so build this adapter on a
        // thread that has one.
        displayOptions = new f_2().a(false).b(true).c(false).d(false)
                .a(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2)
                .a(Bitmap.Config.ARGB_8888).a(new com.b.a.b.c.b_2())
                .a(new Handler()).a();
        imageLoader = g_2.a();
        imageLoader.a(com.b.a.b.h.a(context));
    }

    public void setListener(UploadImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getItem and getItemId carry no data. The delete button has its own listener.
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

        imageLoader.a(items.get(position).getUrl(), viewHolder.image, displayOptions);

        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was inflated for.
        viewHolder.deleteButton.setOnClickListener(new UploadImageClickListener(this, position));
        return convertView;
    }
}
