package com.sl.cbclient.activity;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class FailedTaskActivityNew$2
        implements ResultDialogListener {

    FailedTaskActivityNew$2(final FailedTaskActivityNew activity, final ResultDialog resultDialog) {
        this.activity = activity;
        this.dialog = resultDialog;
    }

    @Override
    public void onPositiveClick(ResultDialog resultDialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeClick(ResultDialog resultDialog, View view) {
    }

    private final FailedTaskActivityNew activity;

    private final ResultDialog dialog;
}
