/*
 * Pages through a caller-supplied list of ImageViews, each page being the view itself. When a page
 * is instantiated, a non-null tag on the view is turned into a string and loaded into it as the
 * image source, then the view is added to the pager. destroyItem removes the same view, and
 * isViewFromObject compares by identity because instantiateItem returns the view as the page key.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.model.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> pages;

    public ImagePagerAdapter(List<ImageView> pages, Context context) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = pages.get(position);
        if (imageView.getTag() != null) {
            ImageLoader.instance.loadImage(imageView.getTag() + "", imageView);
        }
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
