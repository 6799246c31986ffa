/*
 * Hosts the main screen, a ViewPager of four fragments driven by a bottom bar of four tabs, each
 * made of a layout, an icon and a label. A tab click only moves the pager, and the pager's
 * page-selected callback repaints the bar and the status-bar tint, so both clicking and swiping
 * end in the same highlight. onCreate sets up the window, then initViews builds the pager and
 * initialises HttpHelper. onResume sends the user to MemberLoginActivity and closes this screen
 * whenever the stored login flag is not true. The back key needs two presses within one second to
 * finish.
 */
package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sl.cbclient.R;
import com.sl.cbclient.adapter.PagerFragmentAdapter;
import com.sl.cbclient.fragment.FragmentFou;
import com.sl.cbclient.fragment.FragmentOne;
import com.sl.cbclient.fragment.FragmentThr;
import com.sl.cbclient.fragment.FragmentTwo;
import com.sl.cbclient.model.base.BaseFragmentActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 主页Activity
 *
 *
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	// 底部标签栏
	private RelativeLayout taskLayout;
	private RelativeLayout detailLayout;
	private RelativeLayout myLayout;
	// 底部标签栏图标
	private ImageView taskImage;
	private ImageView detailImage;
	private ImageView myImage;
	// 底部标签栏标题
	private TextView taskText;
	private TextView detailText;
	private TextView myText;
	// ViewPager和四个Fragment
	private ViewPager viewPager;
	private Fragment fragmentOne;
	private Fragment fragmentTwo;
	private Fragment fragmentThr;
	private Fragment fragmentFou;
	/**
	 * Fragments in page order; indexes 0 to 3 must match the tab ids in onClick and the cases in
	 * onPageSelected.
	 */
	private List fragments;//PagerAdapter的数据
	private FragmentPagerAdapter pagerAdapter;//ViewPage适配器
	private FragmentManager fragmentManager; // fragMan
	// 返回键点击评判
	boolean exitPending = false;
	/**
	 * Created only on KitKat and later, so every use below sits behind the same SDK check and
	 * never touches the null field.
	 */
	SystemBarTintManager tintManager;
	// 判断是否登录
	public static boolean loginRequired = false;
	private RelativeLayout indexLayout;
	private ImageView indexImage;
	private TextView indexText;
	/**
	 * 初始化底部标签栏
	 */
	private void resetTabColors(){
		
		// Paints all four tabs with the unselected icon and grey text, so onPageSelected only has
		// to highlight the selected one.
		indexImage.setImageResource(R.drawable.iconfont_zhuye_unselected);
		indexText.setTextColor(Color.parseColor("#a9b7b7"));

		taskImage.setImageResource(R.drawable.iconfont_renwu_unselected);
		taskText.setTextColor(Color.parseColor("#a9b7b7"));

		detailImage.setImageResource(R.drawable.iconfont_mingxi_unselected);
		detailText.setTextColor(Color.parseColor("#a9b7b7"));
		
		myImage.setImageResource(R.drawable.iconfont_wode_unselected);
		myText.setTextColor(Color.parseColor("#a9b7b7"));
	}
	
	/**
	 * The first press shows a toast and arms a one-shot Timer that clears exitPending after 1000
	 * ms; a press inside that window calls finish. Example: presses at 0 ms and 600 ms exit, while
	 * presses at 0 ms and 1500 ms just show the toast twice.
	 */
	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(HomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				public void run() {
					exitPending = false;
				}
			};
			// The task runs on the Timer's own thread, not the UI thread, and only resets the
			// flag.
			timer.schedule(timerTask, 1000);
		} else {
			finish();
		}
	}
	
	/**
	 * Must run after setContentView, because every findViewById here looks in activity_home; it
	 * starts on page 0 with the index tab highlighted by hand.
	 */
	public void initViews(){
		indexLayout = (RelativeLayout) findViewById(R.id.index_layout);
		taskLayout = (RelativeLayout) findViewById(R.id.task_layout);
		detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
		myLayout = (RelativeLayout) findViewById(R.id.my_layout);
		
		indexImage = (ImageView) findViewById(R.id.index_image);
		taskImage = (ImageView) findViewById(R.id.task_image);
		detailImage = (ImageView) findViewById(R.id.detail_image);
		myImage = (ImageView) findViewById(R.id.my_image);
		
		indexText = (TextView) findViewById(R.id.index_text);
		taskText = (TextView) findViewById(R.id.task_text);
		detailText = (TextView) findViewById(R.id.detail_text);
		myText = (TextView) findViewById(R.id.my_text);
		
		indexLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
		// 设置默认首页为高亮
		indexImage.setImageResource(R.drawable.iconfont_zhuye_selected);
		indexText.setTextColor(Color.parseColor("#56abe4"));
		// 初始化Fragment，并且放入List中
		fragmentOne = new FragmentOne();
		fragmentTwo = new FragmentTwo();
		fragmentThr = new FragmentThr();
		fragmentFou = new FragmentFou();
		fragments = new ArrayList();
		fragments.add(fragmentOne);
		fragments.add(fragmentTwo);
		fragments.add(fragmentThr);
		fragments.add(fragmentFou);
		fragmentManager = getSupportFragmentManager(); //只能在FragmentActivity中使用
		pagerAdapter = new PagerFragmentAdapter(fragmentManager,fragments);
		viewPager = (ViewPager) findViewById(R.id.content); // universal viewPage
		// A limit of 5 exceeds the four pages, so every fragment stays attached and keeps its
		// state while the user swipes.
		viewPager.setOffscreenPageLimit(5); // PagerAdapter capacity
		viewPager.setAdapter(pagerAdapter); // set adapter
		viewPager.setOnPageChangeListener(this); // listener
		viewPager.setCurrentItem(0); // init page
		HttpHelper.init(this);}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 with loginRequired set leads to the login screen; the flag is reset
		// first so a later code-10 result does not repeat the redirect.
		if(10==requestCode&&loginRequired){
			loginRequired = false;
			startActivity(new Intent(this, MemberLoginActivity.class));
			finish();
		}
	}
	
	// 标签选择回调函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.index_layout:
			viewPager.setCurrentItem(0);
			break;
		case R.id.task_layout:
			viewPager.setCurrentItem(1);
			break;
		case R.id.detail_layout:
			viewPager.setCurrentItem(2);
			break;
		case R.id.my_layout:
			viewPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT) 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Feature
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无ActionBar
		// On KitKat and later the status bar becomes translucent and is tinted with the home
		// header colour, the same tint onPageSelected gives page 0, the first page shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
			//电池栏透明
			setTranslucentStatus(true);
			tintManager = new SystemBarTintManager(this);  
			tintManager.setStatusBarTintEnabled(true);  
			tintManager.setStatusBarTintResource(R.color.home_header_color);
		}
		// layout
		setContentView(R.layout.activity_home);//配置Layout
		// With a translucent status bar the content would draw under it, so the root is padded by
		// the status bar height; this needs the inflated view, hence after setContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.activity_home);
			mLinearLayout.setPadding(0, getStatusBarHeight(this), 0, 0);}
		initViews();//ViewPage的Fragment管理器
	}

	// 判断是是否登录
	@Override
	protected void onResume() {
		super.onResume();
		// A missing flag reads as false, so a flag removed elsewhere (IntegralTaskActivity does
		// this on a login warning) sends the user to MemberLoginActivity; the check runs on every
		// resume.
		Boolean loginStatus = (Boolean) PreferenceUtil.get("loginStatus", false,
				getApplicationContext());
		if(!loginStatus){
			startActivity(new Intent(this, MemberLoginActivity.class));
			finish();
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}


	@Override
	public void onPageSelected(int position) {
		// Reset all tabs, then highlight the one at position and set the tint: home header colour
		// for page 0, theme colour for pages 1 to 3.
		resetTabColors();
		switch(position){
		case 0:
			indexImage.setImageResource(R.drawable.iconfont_zhuye_selected);
			indexText.setTextColor(Color.parseColor("#56abe4"));
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) tintManager.setStatusBarTintResource(R.color.home_header_color);
			break;
		case 1:
			taskImage.setImageResource(R.drawable.iconfont_renwu_selected);
			taskText.setTextColor(Color.parseColor("#56abe4"));
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) tintManager.setStatusBarTintResource(R.color.theme_color);
			break;
		case 2:
			detailImage.setImageResource(R.drawable.iconfont_mingxi_selected);
			detailText.setTextColor(Color.parseColor("#56abe4"));
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) tintManager.setStatusBarTintResource(R.color.theme_color);
			break;
		case 3:
			myImage.setImageResource(R.drawable.iconfont_wode_selected);
			myText.setTextColor(Color.parseColor("#56abe4"));
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) tintManager.setStatusBarTintResource(R.color.theme_color);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and returns true, so a single press never closes the activity through
		// default handling; other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBackPress();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode,
			Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
