/*
 * Callbacks for ResultDialog button taps, each given the dialog and its body view.
 */
package com.sl.cbclient.view;

import android.view.View;

public interface ResultDialogListener{
	
	void onPositiveClick(ResultDialog dialog,View contentView);
	
	void onNegativeClick(ResultDialog dialog,View contentView);
	
}
