package com.sl.cbclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.b.a.b.a.e;
import com.b.a.b.c.b_2;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical column holding one BuyerImageView per URL string in the list, each centered
 * horizontally.
 */
@SuppressLint("NewApi")
public class TryBuyerImages extends LinearLayout {

	List list;
	Context context;
	private g_2 imageLoader;
	private d_2 displayOptions;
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
		displayOptions = new f_2().a(false)
				.b(true)
				.c(false)
				.d(false)
				.a(e.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888).a(new b_2())
				.a(new Handler()).a();
		imageLoader = g_2.a();
		imageLoader.a(h
				.a(context));
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		// No code path sets the list before this point in a constructor, so the loop below adds
		// nothing here. Images only appear through setList.
		if (list == null) {
			list = new LinkedList();
		}
		for (int i = 0; i < list.size(); i++) {
			BuyerImageView image = new BuyerImageView(context);
			imageLoader.a((String) list.get(i), image, displayOptions);
			addView(image);
			// addView assigns default LinearLayout.LayoutParams, so this cast only holds after
			// addView has run.
			LinearLayout.LayoutParams imgP = (android.widget.LinearLayout.LayoutParams) image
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
	 * Appends one view per entry and never removes existing ones, so a second call adds to the
	 * images already shown. Every entry must be a String, or the cast throws.
	 */
	public void setList(List list) {
		this.list = list;
		for (int i = 0; i < list.size(); i++) {
			BuyerImageView image = new BuyerImageView(context);
			imageLoader.a((String) list.get(i), image, displayOptions);
			addView(image);
			LinearLayout.LayoutParams imgP = (android.widget.LinearLayout.LayoutParams) image
					.getLayoutParams();
			imgP.gravity = Gravity.CENTER_HORIZONTAL;
			image.setLayoutParams(imgP);
		}
		invalidate();
	}

}
