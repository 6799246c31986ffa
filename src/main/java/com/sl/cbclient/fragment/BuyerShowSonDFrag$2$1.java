package com.sl.cbclient.fragment;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

/**
 * Both buttons only close the dialog captured at construction; the dialog parameter is ignored,
 * though it shadows the field.
 */
class BuyerShowSonDFrag$2$1 implements ResultDialogListener {
    final BuyerShowSonDFrag$2 parent;
    private final ResultDialog dialog;

    BuyerShowSonDFrag$2$1 (BuyerShowSonDFrag$2 paramBuyerShowSonDFrag2, ResultDialog paramResultDialog) {
        this.parent = paramBuyerShowSonDFrag2;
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
