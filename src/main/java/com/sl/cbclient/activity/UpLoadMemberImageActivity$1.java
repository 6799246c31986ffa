package com.sl.cbclient.activity;

import android.view.View;

import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

class UpLoadMemberImageActivity$1 implements ResultDialogListener {
  UpLoadMemberImageActivity$1(UpLoadMemberImageActivity activity) {
    this.activity = activity;
  }

  final UpLoadMemberImageActivity activity;

  @Override
  public void onPositiveClick(ResultDialog dialog, View v) {
    dialog.dismiss();
  }

  @Override
  public void onNegativeClick(ResultDialog dialog, View v) {
    dialog.dismiss();
    activity.finish();
  }
}
