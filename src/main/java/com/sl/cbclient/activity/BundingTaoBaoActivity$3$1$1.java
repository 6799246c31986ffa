package com.sl.cbclient.activity;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class BundingTaoBaoActivity$3$1$1    implements ResultDialogListener {
    final BundingTaoBaoActivity$3$1 responseHandler;

    BundingTaoBaoActivity$3$1$1(BundingTaoBaoActivity$3$1 responseHandler) {
        this.responseHandler = responseHandler;
    }
 @Override
 public void  onPositiveClick(ResultDialog dialog,View v){
        dialog.dismiss();
    }

    @Override
    public void  onNegativeClick(ResultDialog dialog,View v){
        dialog.dismiss();
        responseHandler.clickHandler.activity.setResult(-1);
        responseHandler.clickHandler.activity.finish();
    }
}
