package com.sl.cbclient.fragment;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Both buttons only close the dialog captured at construction; the dialog parameter is ignored,
 * though it shadows the field.
 */
class BuyerShowSonEFrag$2$1 implements ResultDialogListener {
    final BuyerShowSonEFrag$2 parent;
    private final ResultDialog dialog;

    BuyerShowSonEFrag$2$1 (BuyerShowSonEFrag$2 paramBuyerShowSonEFrag2, ResultDialog paramResultDialog) {
        this.parent = paramBuyerShowSonEFrag2;
        this.dialog = paramResultDialog;
    }

    @Override
    public void onNegativeClick(ResultDialog dialog, View view)
    {
        this.dialog.dismiss();
    }

    @Override
    public void onPositiveClick(ResultDialog dialog, View view)
    {
        this.dialog.dismiss();
    }
}
