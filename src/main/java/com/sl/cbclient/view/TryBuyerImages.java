/*
 * A vertical LinearLayout that shows one horizontally centred BuyerImageView per image URL, loaded
 * through Universal Image Loader. The constructor builds display options and initialises the
 * shared ImageLoader instance with a default configuration. The options cache in memory only,
 * downsample by powers of two and decode as ARGB_8888. Images only appear through setList, which
 * appends one view per URL and then invalidates the layout.
 */
package com.sl.cbclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

@SuppressLint("NewApi")
public class TryBuyerImages extends LinearLayout {

	List list;
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int screenWidth;

	public TryBuyerImages(Context context) {
		this(context, null);
	}

	public TryBuyerImages(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TryBuyerImages(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		// The Handler is created on the constructing thread, where the loader posts its display
		// work.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
				.handler(new Handler()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(context));
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		// The field is still null at this point in construction. It becomes an empty LinkedList,
		// so the loop below adds no views.
		if (list == null) {
			list = new LinkedList();
		}
		for (int i = 0; i < list.size(); i++) {
			BuyerImageView image = new BuyerImageView(context);
			imageLoader.displayImage((String) list.get(i), image, displayOptions);
			addView(image);
			// Layout params are read only after addView, which assigns the default LinearLayout
			// params the gravity is set on.
			LinearLayout.LayoutParams imgP = (LinearLayout.LayoutParams) image
					.getLayoutParams();
			imgP.gravity = Gravity.CENTER_HORIZONTAL;
			image.setLayoutParams(imgP);
		}

	}

	public List getList() {
		return list;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Each element is cast to String and used as an image URL. Each call appends views after any
	 * already present, and a null list throws.
	 */
	public void setList(List list) {
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			BuyerImageView image = new BuyerImageView(context);
			imageLoader.displayImage((String) list.get(i), image, displayOptions);
			addView(image);
			LinearLayout.LayoutParams imgP = (LinearLayout.LayoutParams) image
					.getLayoutParams();
			imgP.gravity = Gravity.CENTER_HORIZONTAL;
			image.setLayoutParams(imgP);
		}
		invalidate();
	}

}
