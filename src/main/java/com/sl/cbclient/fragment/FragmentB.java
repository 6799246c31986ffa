package com.sl.cbclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PagerSlidingTabStrip;

/**
 * Tabbed screen: a ViewPager with one page per title, with the titles shown by
 * PagerSlidingTabStrip.
 */
public class FragmentB extends Fragment {

	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	DisplayMetrics displayMetrics;

	/**
	 * The order must match the cases in FragmentB$MyAdapter.getItem, and the pager's page count is
	 * this array's length.
	 */
	String[] tabTitles = new String[] { "等待处理", "等待抽奖", "已中奖", "未中奖", "订单关闭" };

	/**
	 * The adapter creates these lazily and keeps them here, so each tab reuses its instance.
	 */
	TryBuyerAFrag pendingFragment;
	TryBuyerBFrag drawPendingFragment;
	TryBuyerCFrag wonFragment;
	TryBuyerDFrag lostFragment;
	TryBuyerEFrag closedFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View returnValue = inflater.inflate(R.layout.layout_trybuyer_status, null);

		displayMetrics = getResources().getDisplayMetrics();

		viewPager = (ViewPager) returnValue.findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) returnValue.findViewById(R.id.tabs);

		// The pages are handed to the activity's fragment manager, not to a child manager of this
		// fragment.
		viewPager.setAdapter(new FragmentB$MyAdapter(this, getActivity().getSupportFragmentManager(), tabTitles));

		tabStrip.setViewPager(viewPager);

		return returnValue;
	}
}
