/*
 * Handles the buttons of the download progress dialog. The negative button sets cancelled, which
 * DownloadThread checks after each chunk, and dismisses the dialog; for a forced update it also
 * finishes the activity. The positive button, which showProgressDialog hides, would only dismiss
 * the dialog.
 */
package com.sl.cbclient.platform;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class UpdateCancelListener implements ResultDialogListener {
    final ApkUpdater apkUpdater;

    UpdateCancelListener(ApkUpdater apkUpdater) {
        this.apkUpdater = apkUpdater;
    }

    @Override
    public void onPositiveClick(ResultDialog resultDialog, View view) {
        resultDialog.dismiss();
    }

    @Override
    public void onNegativeClick(ResultDialog resultDialog, View view) {
        apkUpdater.cancelled = true;
        resultDialog.dismiss();
        if(apkUpdater.forceUpdate){
            apkUpdater.activity.finish();
        }
    }
}
