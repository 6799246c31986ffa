/*
 * Shows the layout_one view, inflated without a parent, and has no behavior of its own; onCreate
 * only prints an empty line.
 */
package com.sl.cbclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sl.cbclient.R;

public class FragmentC extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.layout_one, null);
	}

}
