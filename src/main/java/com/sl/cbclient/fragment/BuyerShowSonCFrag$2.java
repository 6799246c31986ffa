package com.sl.cbclient.fragment;

import android.content.Intent;

import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.activity.SellerShowDetailActivity;
import com.sl.cbclient.entity.TaskEntity;

/**
 * Opens SellerShowDetailActivity for the tapped task, passing id, status and statusStr so the
 * detail screen has the list's status.
 */
class BuyerShowSonCFrag$2 implements TaskListener {
    final BuyerShowSonCFrag fragment;

    BuyerShowSonCFrag$2(BuyerShowSonCFrag f) {
        fragment = f;
    }

    @Override
    public void onTaskSelected(final TaskEntity task) {
        Intent intent = new Intent(fragment.getActivity(),
                SellerShowDetailActivity.class);
        intent.putExtra("id", task.getId());
        intent.putExtra("status", task.getStatus());
        intent.putExtra("statusStr", task.getStatusStr());
        fragment.getActivity().startActivity(intent);
    }

}
