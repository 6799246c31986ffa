/*
 * Hosts a ViewPager with one page per entry in tabTitles and links it to a PagerSlidingTabStrip
 * that shows those titles as tabs. MyAdapter maps positions 0 to 4 onto five tab fragments,
 * creating each on first request and keeping it in a FragmentB field. The pages are managed by the
 * activity's support fragment manager, not by this fragment's child manager.
 */
package com.sl.cbclient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PagerSlidingTabStrip;

public class FragmentB extends Fragment {

	ViewPager viewPager;
	PagerSlidingTabStrip tabStrip;
	DisplayMetrics displayMetrics;

	/**
	 * The order must match the cases in MyAdapter.getItem, and the pager's page count is
	 * this array's length.
	 */
	String[] tabTitles = new String[] { "等待处理", "等待抽奖", "已中奖", "未中奖", "订单关闭" };

	/**
	 * One cached page per tab position, each left null until getItem first asks for it.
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

		// The activity's fragment manager, not this fragment's child manager, holds the tab pages.
		viewPager.setAdapter(new MyAdapter(this, getActivity().getSupportFragmentManager(), tabTitles));

		// Called after setAdapter, so the pager already has its adapter and titles when the strip
		// is attached.
		tabStrip.setViewPager(viewPager);

		return returnValue;
	}

	public static class MyAdapter extends FragmentPagerAdapter {
		final FragmentB fragment;
		String titles[];

		public MyAdapter(FragmentB fragment, FragmentManager fm, String[] titles) {
			super(fm);
			this.fragment = fragment;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			// The page count follows the titles array, so every position from 0 to length - 1 must
			// have a case below.
			return titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		// tab pages are created once and reused
		@Override
		public Fragment getItem(int position) {

			// Stays null for any position without a case, that is, beyond 4.
			Fragment toGo = null;

			switch (position) {
			case 0:
				if (fragment.pendingFragment == null)
					fragment.pendingFragment = new TryBuyerAFrag();

				toGo = fragment.pendingFragment;
				break;
			case 1:
				if (fragment.drawPendingFragment == null)
					fragment.drawPendingFragment = new TryBuyerBFrag();
				toGo = fragment.drawPendingFragment;
				break;
			case 2:
				if (fragment.wonFragment == null)
					fragment.wonFragment = new TryBuyerCFrag();

				toGo = fragment.wonFragment;
				break;
			case 3:
				if (fragment.lostFragment == null)
					fragment.lostFragment = new TryBuyerDFrag();

				toGo = fragment.lostFragment;
				break;
			case 4:
				if (fragment.closedFragment == null)
					fragment.closedFragment = new TryBuyerEFrag();

				toGo = fragment.closedFragment;
				break;
			default:
				break;
			}

			return toGo;
		}
	}
}
