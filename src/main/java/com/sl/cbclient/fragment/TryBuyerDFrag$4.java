package com.sl.cbclient.fragment;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Both buttons only dismiss the warning dialog and take no other action.
 */
class TryBuyerDFrag$4  implements ResultDialogListener
{
    final TryBuyerDFrag fragment;
    private final ResultDialog dialog;

    TryBuyerDFrag$4(final TryBuyerDFrag fragment, final ResultDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick(final ResultDialog resultDialog, final View view) {
        this.dialog.dismiss();
    }

    @Override
    public void onNegativeClick(final ResultDialog resultDialog, final View view) {
        this.dialog.dismiss();
    }
}
