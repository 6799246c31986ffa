package com.sl.cbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.sl.cbclient.R;

import java.util.List;
import java.util.Map;

/**
 * Rows come from names. images is an optional map from the position, written as a decimal string,
 * to an image path.
 */
public class MissionImageAdapter extends BaseAdapter {

    private Context context;
    private List names;
    private Map images;

    MissionImageListener listener;

    private g_2 imageLoader;
    private d_2 displayOptions;

    public MissionImageAdapter(Context context, List names, Map images) {
        this.context = context;
        this.names = names;
        this.images = images;
        // new Handler() binds to the constructing thread's looper, which must exist.
        displayOptions = new f_2().a(false).b(true).c(false).d(false)
                .a(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2)
                .a(Bitmap.Config.ARGB_8888).a(new com.b.a.b.c.b_2())
                .a(new Handler()).a();
        imageLoader = g_2.a();
        imageLoader.a(com.b.a.b.h.a(context));
    }

    public void setListener(MissionImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return names.size();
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

        // convertView is never reused; each call inflates and binds a fresh row.
        MissionImageViewHolder viewHolder = new MissionImageViewHolder(this);
        View view = LayoutInflater.from(context).inflate(R.layout.item_mission_image, null);
        viewHolder.image = (ImageView) view.findViewById(R.id.image);
        viewHolder.imageName = (TextView) view.findViewById(R.id.image_name);
        viewHolder.imageName.setText((CharSequence) names.get(position));

        viewHolder.image.setOnClickListener(new MissionImageClickListener(this, position));
        // Keys are strings, so position 3 is looked up as "3". A null map or a missing key leaves
        // the image as the layout sets it.
        if (images != null && images.get(position + "") != null) {
            String path = (String) images.get(position + "");
            imageLoader.a(path, viewHolder.image, displayOptions);
        }

        view.setTag(viewHolder);
        return view;
    }
}
