package com.sl.cbclient.fragment;

import android.view.View;

/**
 * The back button finishes the whole hosting activity, not just this fragment.
 */
class FragmentA$1 implements View.OnClickListener {
    final FragmentA fragment;

    FragmentA$1(FragmentA fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
