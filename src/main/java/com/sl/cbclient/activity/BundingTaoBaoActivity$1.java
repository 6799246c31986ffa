package com.sl.cbclient.activity;

import android.content.Intent;
import android.view.View;

 class BundingTaoBaoActivity$1   implements View.OnClickListener {
    final BundingTaoBaoActivity activity;

    BundingTaoBaoActivity$1(BundingTaoBaoActivity activity) {
        this.activity = activity;
    }
 @Override
 public void  onClick(View view){
    Intent intent = new Intent(activity.getActivity(), TBScreenShotSampleActivity.class);
    activity.startActivity(intent);
   }
}
