package com.sl.cbclient.activity;

import android.view.View;

 class BundingTaoBaoActivity$4   implements View.OnClickListener {
    final BundingTaoBaoActivity activity;

    BundingTaoBaoActivity$4(BundingTaoBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
