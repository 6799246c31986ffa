/*
 * Lists tasks to promote, filling each row from a TaskEntity with its icon, description, reward
 * and task id. The adapter owns its item list, which callers fill through getItems, and reuses
 * rows with TaskViewHolder3 stored in the view's tag. Each bind gives the row's button a new
 * TaskButtonListener for that position. sendRequestMessage packs a request into a Message for the
 * constructor's Handler, and toJsonObject turns an object into an org.json JSONObject via Jackson.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.entity.TaskEntity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * 立即推广
 */
public class NominateAdapter3 extends BaseAdapter {
    private Context context;
    boolean enabled = true;
    Handler handler;
    List items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private String defaultText;
    Long targetId;
    int todoType = 0;

    public NominateAdapter3(Context context, Handler handler, Long targetId) {
        this.handler = handler;
        this.context = context;
        if (targetId != null) {
            this.targetId = targetId;
        }
        inflater = LayoutInflater.from(this.context);
        // The list starts empty; rows appear after a caller adds to getItems() and the adapter is
        // told its data changed.
        items = new ArrayList();
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .handler(new Handler()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }

    final void sendRequestMessage(final RequestParams params, String url, int todoAnalysis, Long appId) {
        final Message message = handler.obtainMessage();
        message.what = -2353253;
        message.obj = params;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("todo_analysis", todoAnalysis);
        bundle.putLong("id", appId);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Serialises the object to a JSON string with Jackson, then parses that string into a
     * JSONObject. A failure in either step is rethrown unchecked through sneakyThrow.
     */
    public static JSONObject toJsonObject(Object object) {
        try {
            ObjectMapper mapper = new ObjectMapper();
            return new JSONObject(mapper.writeValueAsString(object));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public List getItems() {
        return items;
    }

    public void setTodoType(int todoType) {
        this.todoType = todoType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
        TaskViewHolder3 viewHolder;
        if (convertView == null) {
            viewHolder = new TaskViewHolder3(this);
            convertView = inflater.inflate(R.layout.item_nominate_now, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.app_image);
            viewHolder.button = (TextView) convertView.findViewById(R.id.app_detail);
            viewHolder.title = (TextView) convertView.findViewById(R.id.app_name);
            viewHolder.size = (TextView) convertView.findViewById(R.id.app_size);
            viewHolder.summary = (TextView) convertView.findViewById(R.id.app_summarize);
            viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.index_1);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.app_size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TaskViewHolder3) convertView.getTag();
        }
        // A new listener is attached on each bind, so a recycled row's button reports its current
        // position, not the one it was first created for.
        viewHolder.button.setOnClickListener(new TaskButtonListener(this, position));
        String todo = ((TaskEntity) items.get(position)).getTodo();
        // Each literal plus sign in the description is replaced with 好. A null description is
        // passed to setText unchanged.
        if (todo != null)
            todo = todo.replaceAll("\\+", "好");
        viewHolder.summary.setText(todo);

        // The reward is integral divided by 100 as a double, so integral 150 with id 42 shows
        // "+1.5元", then three tabs and "任务ID:42".
        viewHolder.subtitle.setText("+" + (((TaskEntity) items.get(position)).getIntegral() / 100d) + "元"
                + "\t\t\t任务ID:" + ((TaskEntity) items.get(position)).getId());
        if (((TaskEntity) items.get(position)).getImgPath() != null) {
            imageLoader.displayImage(((TaskEntity) items.get(position)).getImgPath(),
                    viewHolder.icon, displayOptions);
        } else {
            // Without an image path, any load still pending for this recycled icon is cancelled
            // and the default drawable is shown, so an earlier row's picture cannot land here.
            imageLoader.cancelDisplayTask(viewHolder.icon);
            viewHolder.icon.setImageResource(R.drawable.u26);
        }
        // defaultText overrides the button label only when it is set; otherwise the layout's text
        // is kept.
        if (defaultText != null) {
            viewHolder.button.setText(defaultText);
        }
        return convertView;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
