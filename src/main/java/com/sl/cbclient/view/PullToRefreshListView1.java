/*
 * Plugs a ListView into the pull-to-refresh container. The list is built from the container's XML
 * attributes, so list settings such as the divider go on the container's tag.
 */
package com.sl.cbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.sl.cbclient.model.base.PullToRefreshBase;

/**
 * Pull-to-refresh container around a ListView.
 */
public class PullToRefreshListView1 extends PullToRefreshBase<ListView> {

	public PullToRefreshListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}
}
