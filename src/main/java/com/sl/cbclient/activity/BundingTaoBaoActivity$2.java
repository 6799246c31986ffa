package com.sl.cbclient.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

 class BundingTaoBaoActivity$2   implements View.OnClickListener {
    final BundingTaoBaoActivity activity;

    BundingTaoBaoActivity$2(BundingTaoBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getActivity(), PhotoPickActivity.class);
        intent.putExtra("EXTRA_MODE", 12);
        intent.putExtra("EXTRA_MAX", 1);
        intent.putExtra("EXTRA_PICKED", new ArrayList());
        activity.startActivityForResult(intent, 14);
    }
}
