/*
 * Receives taps on the three rows that TaskTypeAdapter shows.
 */
package com.sl.cbclient.adapter;

public interface TaskTypeListener {

	void onTypeSelected(int position);

	void onBuyerShow();

	void onTrial();
}
