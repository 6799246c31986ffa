package com.sl.cbclient.activity;

import android.view.View;

class ScannerMissionImageActivity$1 implements View.OnClickListener{

    final ScannerMissionImageActivity activity;
    ScannerMissionImageActivity$1(ScannerMissionImageActivity _activity) {
        activity=_activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
