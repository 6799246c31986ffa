package com.sl.cbclient.fragment;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Both buttons only dismiss the warning dialog and take no other action.
 */
class TryBuyerEFrag$4  implements ResultDialogListener
{
    final TryBuyerEFrag fragment;
    private final ResultDialog dialog;

    TryBuyerEFrag$4(final TryBuyerEFrag fragment, final ResultDialog dialog) {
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
