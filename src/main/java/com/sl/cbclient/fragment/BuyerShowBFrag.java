/*
 * Hosts a ViewPager of five status tabs linked to a sliding tab strip. The inner adapter builds
 * each tab's child fragment on first request and keeps it in the outer fragment's fields. Titles
 * and page count come from the same array, so the tab order follows tabTitles. Positions 0 to 4
 * map to BuyerShowSonCFrag through BuyerShowSonGFrag in that order.
 */
package com.sl.cbclient.fragment;

import android.annotation.SuppressLint;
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

@SuppressLint({"NewApi", "InflateParams"})
public class BuyerShowBFrag extends Fragment {

    // The order must match the cases in getItem: passed review, task ended, frozen tasks,
    // complaints, closed.
    String[] tabTitles = {"已通过审核","任务结束","已冻结任务","投诉","已关闭"};

    DisplayMetrics metrics;

    BuyerShowSonCFrag sonCFrag;

    BuyerShowSonDFrag sonDFrag;

    BuyerShowSonEFrag sonEFrag;

    BuyerShowSonFFrag sonFFrag; //投诉fragment

    BuyerShowSonGFrag sonGFrag; //已经关闭fragment

    ViewPager pager;

    PagerSlidingTabStrip tabStrip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_trybuyer_status, null);

        metrics = getResources().getDisplayMetrics();
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        // Uses the activity's fragment manager rather than a child manager, so the pages are
        // registered with the host activity.
        MyAdapter adapter = new MyAdapter(getActivity().getSupportFragmentManager(), tabTitles);
        pager.setAdapter(adapter);
        // The strip reads its titles from the pager's adapter, so the adapter is set first.
        tabStrip.setViewPager(pager);
        return view;
    }

    public class MyAdapter extends FragmentPagerAdapter {
        String[] titles;

        public MyAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles[i];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each page is created once and cached in the outer fields; a position outside 0 to 4
         * returns null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (sonCFrag == null)
                        sonCFrag = new BuyerShowSonCFrag();
                    return sonCFrag;
                case 1:
                    if (sonDFrag == null)
                        sonDFrag = new BuyerShowSonDFrag();
                    return sonDFrag;
                case 2:
                    if (sonEFrag == null)
                        sonEFrag = new BuyerShowSonEFrag();
                    return sonEFrag;
                case 3:
                    if (sonFFrag == null)
                        sonFFrag = new BuyerShowSonFFrag();
                    return sonFFrag;
                case 4:
                    if (sonGFrag == null)
                        sonGFrag = new BuyerShowSonGFrag();
                    return sonGFrag;
            }
            return null;
        }
    }
}
