package com.sl.cbclient.view;

import android.view.View;

/**
 * One page of a McoySnapPageLayout: its view, and whether it shows its top or its bottom edge.
 */
public interface ScrollChecker {

	View getView();

	boolean isAtTop();

	boolean isAtBottom();
}
