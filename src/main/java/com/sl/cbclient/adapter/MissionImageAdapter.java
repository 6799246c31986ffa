/*
 * Lists named image slots. Each row shows a label from names and, when images holds a path for
 * that row, the picture loaded through Universal Image Loader. Images are keyed by the row
 * position as a string, so row 2 looks up key "2". A click on a row's image goes through
 * MissionImageClickListener to the listener set with setListener, carrying the position and the
 * clicked ImageView.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sl.cbclient.R;

import java.util.List;
import java.util.Map;

public class MissionImageAdapter extends BaseAdapter {

    private Context context;
    private List names;
    private Map images;

    MissionImageListener listener;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public MissionImageAdapter(Context context, List names, Map images) {
        this.context = context;
        this.names = names;
        this.images = images;
        // Options keep loaded bitmaps in memory only, downsample by powers of two and post results
        // through a Handler created here. The adapter must therefore be built on a thread with a
        // Looper, such as the main thread.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler()).build();
        // The shared loader singleton is initialised with a default configuration built from this
        // context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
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

        // convertView is ignored: every call inflates a new row and holder, so nothing from an
        // earlier row can carry over.
        MissionImageViewHolder viewHolder = new MissionImageViewHolder(this);
        View view = LayoutInflater.from(context).inflate(R.layout.item_mission_image, null);
        viewHolder.image = (ImageView) view.findViewById(R.id.image);
        viewHolder.imageName = (TextView) view.findViewById(R.id.image_name);
        viewHolder.imageName.setText((CharSequence) names.get(position));

        viewHolder.image.setOnClickListener(new MissionImageClickListener(this, position));
        // Only a non-null path under the position key triggers a load; otherwise the freshly
        // inflated image keeps the layout's content.
        if (images != null && images.get(position + "") != null) {
            String path = (String) images.get(position + "");
            imageLoader.displayImage(path, viewHolder.image, displayOptions);
        }

        view.setTag(viewHolder);
        return view;
    }
}
