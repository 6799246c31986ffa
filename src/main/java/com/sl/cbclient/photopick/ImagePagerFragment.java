package com.sl.cbclient.photopick;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sl.cbclient.R;

/**
 * One pager page that shows the single image named by the "url" argument.
 */
public class ImagePagerFragment extends
		Fragment {
	ImageView image;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_image_pager_item,
				container, false);

		image = (ImageView) view.findViewById(R.id.imageLoad);
		String path = getArguments().getString("url");
		path=path.substring(path.indexOf("file://")+7);
		image.setTag(path);
		// Loading waits for layout, because before it the measured size is still 0.
		image.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this,path));
		return view;

	}


}
