/*
 * Plugs a GridView into the pull-to-refresh container. The grid is built from the container's XML
 * attributes, so grid settings such as the column count go on the container's tag.
 */
package com.sl.cbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.sl.cbclient.model.base.PullToRefreshBase;

/**
 * Pull-to-refresh container around a GridView.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
