/*
 * Extends the photo grid adapter with a camera tile at position 0. Each adapter position above 0
 * maps to cursor row position minus one, so the photos shift one slot along and the count grows by
 * one.
 */
package com.sl.cbclient.photopick;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.sl.cbclient.R;
import com.sl.cbclient.activity.PhotoPickActivity;

public class CameraCursorAdapter extends PhotoCursorAdapter {
	private Context context;
	public CameraCursorAdapter(Context context, Cursor c, boolean autoRequery,PhotoPickActivity activity) {
		super(context, c, autoRequery,activity);
		this.context=context;
	}

	@Override
	public int getCount() {
		return super.getCount() + 1;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if(position>0)
		return super.getDropDownView(position-1, convertView, parent);
		else
		return getView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		if (position > 0) {
			return super.getItem(position - 1);
		} else {
			return super.getItem(position);
		}
		
	}

	@Override
	public long getItemId(int position) {
		if (position > 0) {
			return super.getItemId(position - 1);
		}else{
			// The camera tile has no cursor row, so it reports an id of -1.
			return -1L;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Separate view types keep recycled camera tiles and photo cells apart, so position 0 only
		// receives a camera view as its convertView.
		if (position == 0) {

			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position > 0) {
			return super.getView(position-1, convertView, parent);
		} else {//显示camera
			if (convertView == null) {
				// The tile is inflated only once; a recycled camera view already has its height
				// and click listener.
				convertView = inflater.inflate(R.layout.item_photopick_gridlist_camera, parent,
						false);
				ViewGroup.LayoutParams lp=convertView.getLayoutParams();
				// The height matches the photo cells' itemSize, which is screen width / 3 minus
				// the 4 dp padding.
				lp.height = (int) (context.getResources().getDisplayMetrics().widthPixels / 3 - padding);
				convertView.setOnClickListener(new CameraClickListener(this));
				
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
