/*
 * Handles the buttons of the update prompt. Confirming dismisses the prompt and calls
 * showProgressDialog, which opens the progress dialog and starts DownloadThread. Declining only
 * dismisses the prompt, with no download and no other side effect.
 */
package com.sl.cbclient.platform;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class UpdateViewListener implements ResultDialogListener {
    final ApkUpdater apkUpdater;

    UpdateViewListener(ApkUpdater apkUpdater) {
        this.apkUpdater = apkUpdater;
    }

    @Override
    public void onPositiveClick(ResultDialog resultDialog, View view) {
        resultDialog.dismiss();

        apkUpdater.showProgressDialog();
    }

    @Override
    public void onNegativeClick(ResultDialog resultDialog, View view) {
        resultDialog.dismiss();
    }
}
