package com.sl.cbclient.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Maps tab positions 0 to 4 to five pages that are created on first use and stored on the owning
 * FragmentB.
 */
public class FragmentB$MyAdapter extends FragmentPagerAdapter {
    final FragmentB fragment;
    String titles[];

    public FragmentB$MyAdapter(FragmentB fragment, FragmentManager fm, String[] titles) {
        super(fm);
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // tab pages are created once and reused
    @Override
    public Fragment getItem(int position) {

        Fragment toGo = null;

        // Positions outside 0 to 4 return null. getCount keeps positions in range only while
        // titles has exactly five entries.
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
