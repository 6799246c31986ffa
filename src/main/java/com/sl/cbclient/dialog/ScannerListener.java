/*
 * Callbacks from ScannerDialog for its upload and scan buttons.
 */
package com.sl.cbclient.dialog;

public interface ScannerListener {
	public void onUploadClick();
	public void onScanClick();
}
