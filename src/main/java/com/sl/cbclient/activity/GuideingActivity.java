/*
 * Shows the first-visit guide as a three-page image pager with a row of page indicators and a skip
 * button. initViews builds one full-size ImageView per drawable and takes the indicators from the
 * children of the indicator layout; each page change moves the disabled indicator and shows the
 * skip button only on the last page. Tapping skip records that the guide was seen and opens the
 * login screen.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sl.cbclient.R;
import com.sl.cbclient.adapter.ImagePagerAdapter;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.net.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class GuideingActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	private List<ImageView> pageViews;
	private List<ImageView> indicatorViews;
	private LinearLayout indicatorLayout;
	
	private Button skipButton;
	/**
	 * The number of drawables sets the page count and how many indicator children are read, so the
	 * indicator layout needs at least that many ImageView children.
	 */
	private int[] guideImages = { R.drawable.icon_guide, R.drawable.guide2,
			R.drawable.guide3 };

	/**
	 * Index of the page whose indicator is currently disabled.
	 */
	private int currentPage = 0;

	public GuideingActivity() {

	}

	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.content);
		indicatorLayout = (LinearLayout) findViewById(R.id.ll);
		skipButton = (Button) findViewById(R.id.button_skip);

		pageViews = new ArrayList<ImageView>();
		indicatorViews = new ArrayList<ImageView>();

		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageIndicator = (ImageView) indicatorLayout
					.getChildAt(i);
			indicatorViews.add(imageIndicator);
		}
		// The disabled indicator marks the current page, starting with the first.
		indicatorViews.get(0).setEnabled(false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// Each page is an ImageView stretched to fill the pager, scaled with FIT_XY.
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundColor(Color.parseColor("#FF0000"));
			
			
			imageView.setLayoutParams(params);
			imageView.setImageResource(guideImages[i]);
			pageViews.add(imageView);
		}

		pagerAdapter = new ImagePagerAdapter(pageViews, this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		skipButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guideing);
		initViews();

	}

	

	/**
	 * Re-enables the old page's indicator and disables the new one; the skip button is visible
	 * only on the last page, index 2 with three images.
	 */
	public void selectPage(int page) {
		indicatorViews.get(currentPage).setEnabled(true);
		currentPage = page;
		indicatorViews.get(currentPage).setEnabled(false);
		if(currentPage == guideImages.length - 1){
			skipButton.setVisibility(View.VISIBLE);
		} else {
			skipButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int pos) {
		selectPage(pos);
	}
	
	/**
	 * Only the skip button is registered here; it stores isFirstVisit as false, opens
	 * MemberLoginActivity with a slide animation, and finishes the guide so back does not return
	 * to it.
	 */
	@Override
	public void onClick(View v) {
		PreferenceUtil.put("isFirstVisit", false, this);
		Intent intent = new Intent(GuideingActivity.this,
				MemberLoginActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.window_left_in,R.anim.window_right_out);
		finish();
	}

}
