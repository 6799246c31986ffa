package com.sl.cbclient.fragment;

import android.content.Intent;

import com.sl.cbclient.adapter.TaskListener;
import com.sl.cbclient.activity.BundingWWActivity;
import com.sl.cbclient.entity.TaskEntity;

/**
 * Opens BundingWWActivity for the tapped task, passing only its id under the "id" extra.
 */
class BuyerShowSonAFrag$2 implements TaskListener {
    final BuyerShowSonAFrag fragment;

    BuyerShowSonAFrag$2(BuyerShowSonAFrag f) {
        fragment = f;
    }

    @Override
    public void onTaskSelected(final TaskEntity task) {
        Intent intent = new Intent(fragment.getActivity(),
                BundingWWActivity.class);
        intent.putExtra("id", task.getId());
        fragment.getActivity().startActivity(intent);
    }

}
