/*
 * Fills the photo grid from a cursor. newView builds square cells, each with a PhotoViewHolder and
 * a GridViewCheckTag on its check box. bindView loads the thumbnail through ImageLoader and takes
 * the selection state from the activity, which the listeners also reach through the activity
 * field.
 */
package com.sl.cbclient.photopick;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;

import com.sl.cbclient.R;
import com.sl.cbclient.activity.PhotoPickActivity;

public class PhotoCursorAdapter extends CursorAdapter {
	LayoutInflater inflater;
	PhotoPickActivity activity;
	final int itemSize;
	View.OnClickListener checkClickListener = new PhotoCheckClickListener(this);
	float padding;

	public PhotoCursorAdapter(Context context, Cursor c, boolean autoRequery, PhotoPickActivity activity) {
		super(context, c, autoRequery);
		inflater = LayoutInflater.from(context);
		this.activity = activity;
		// itemSize is a third of the screen width minus 4 dp: on a 1080 px screen at density 3
		// that is 1080 / 3 - 12 = 348 px.
		padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				context.getResources().getDisplayMetrics());
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		itemSize = (int) (screenWidth / 3 - padding);

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		// Column 1 of the cursor is read as the image path.
		String path = cursor.getString(1);

		path = ImageInfo.toFileUrl(path);
		String filePath = path.substring(path.indexOf("file://")+7);
		holder.icon.setTag(filePath);
		ImageLoader.getInstance().display(filePath,
				holder.icon, itemSize, itemSize);
		((PhotoPickActivity.GridViewCheckTag) holder.check.getTag()).path = path;	
		// in mode 11 there is no check box; a click on the photo goes to the activity
		if (activity.getMode() == 11) {
			holder.check.setVisibility(View.GONE);
			holder.iconForeground.setVisibility(View.GONE);
			holder.icon.setOnClickListener(new PhotoClickListener(this, path));
		} else {
			holder.check.setChecked(activity.isPicked(path));
			holder.iconForeground.setVisibility(holder.check.isChecked() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public long getItemId(int position) {
		// Returns the position rather than a cursor row id.
		return position;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		View view = inflater.inflate(R.layout.item_photopick_gridlist, parent,
				false);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Both the cell and its icon are forced to itemSize squares so the grid has three equal
		// columns.
		lp.height = itemSize;
		lp.width = itemSize;
		view.setLayoutParams(lp);
		PhotoViewHolder photoViewHolder = new PhotoViewHolder();
		photoViewHolder.icon = (ImageView) view.findViewById(R.id.icon);
		photoViewHolder.iconForeground = (ImageView) view
				.findViewById(R.id.iconFore);
		photoViewHolder.check = (CheckBox) view.findViewById(R.id.check);
		// The tag holds the foreground overlay, and bindView later stores the photo's path in it.
		PhotoPickActivity.GridViewCheckTag gridViewCheckTag = new PhotoPickActivity.GridViewCheckTag(
				photoViewHolder.iconForeground);
		photoViewHolder.check.setTag(gridViewCheckTag);
		photoViewHolder.check.setOnClickListener(this.checkClickListener);
		view.setTag(photoViewHolder);
		// 设置宽高
		ViewGroup.LayoutParams iconLp = photoViewHolder.icon.getLayoutParams();
		iconLp.width = itemSize;
		iconLp.height = itemSize;
		photoViewHolder.icon.setLayoutParams(iconLp);
		return view;
	}
}
