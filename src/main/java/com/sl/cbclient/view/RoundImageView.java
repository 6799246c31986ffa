/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the view; the clip is
 * rebuilt on every draw, so it follows size changes.
 */
package com.sl.cbclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose corners are drawn rounded, 10 dp unless setBorderRadius says otherwise.
 */
public class RoundImageView extends ImageView {

	private float borderRadius;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default radius is 10 dp in pixels, for example 20 px at density 2.
		borderRadius = 10 * getResources().getDisplayMetrics().density;
	}

	/** Corner radius in dp. */
	public void setBorderRadius(int borderRadius) {
		this.borderRadius = borderRadius * getResources().getDisplayMetrics().density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
		// save and restore keep the clip to this image and leave the canvas as it was for later
		// drawing.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
