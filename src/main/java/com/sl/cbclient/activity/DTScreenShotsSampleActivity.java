/*
 * Shows sample screenshots for the shot types a task requires, one row for each recognised type.
 * initViews reads the missionType string-list extra and inflates a layout_screen_shot row for each
 * entry. It picks a drawable and caption by exact string match and appends the row to
 * screenshotContainer in list order. The back button is the only action.
 */
package com.sl.cbclient.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.view.RoundImageView;

import java.util.List;

/**
 * NewApi lint is suppressed here; the API-19 steps in initViews are guarded by runtime version
 * checks.
 */
@SuppressLint("NewApi")
public class DTScreenShotsSampleActivity extends BaseActivityNew implements
        View.OnClickListener {

    @Bind(R.id.screenshot_show)
    LinearLayout screenshotContainer;
    @Bind(R.id.back)
    ImageView backButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;


        }

    }

    @Override
    public void initViews() {
        // From API 19 the status bar is translucent and tinted, so the root layout is padded down
        // by the status-bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_dtshots_sample);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        // The intent must carry missionType; without it the list is null and the size() call in
        // the loop throws.
        Intent intent = getIntent();
        List<String> shoottype = intent
                .getStringArrayListExtra("missionType");

        // Each entry gets a fresh row, so duplicate entries give duplicate rows. An entry that
        // matches no case is inflated but never added, so it shows nothing.
        for (int i = 0; i < shoottype.size(); i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.layout_screen_shot, null);
            RoundImageView shotSample = (RoundImageView) view
                    .findViewById(R.id.screen_shot_image);
            TextView shotName = (TextView) view
                    .findViewById(R.id.screen_shot_name);
            String shotNameStr = shoottype.get(i);
            if ("关键字截图".equals(shotNameStr)) {
                // Keyword shots use the hot sample only when the int extra type is 5. A missing
                // extra reads as -1 and gets the default keyword image.
                if (intent.getIntExtra("type", -1) == 5)
                    shotSample.setImageResource(R.drawable.hot);
                else
                    shotSample.setImageResource(R.drawable.guanjianzi);
                shotName.setText("关键字截图(包含对应宝贝)");
                screenshotContainer.addView(view);
            } else if ("入店截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.rudian);
                shotName.setText("入店截图");
                screenshotContainer.addView(view);
            } else if ("宝贝底部截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.baobeidibu);
                shotName.setText("宝贝底部截图");
                screenshotContainer.addView(view);
            } else if ("淘口令截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.kouling);
                shotName.setText("淘口令截图");
                screenshotContainer.addView(view);
            } else if ("收藏宝贝截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.shoucangbaobei);
                shotName.setText("收藏宝贝截图");
                screenshotContainer.addView(view);
            } else if ("收藏店铺截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.shoucangdianpu);
                shotName.setText("收藏店铺截图");
                screenshotContainer.addView(view);
            } else if ("加购物车截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.jiarugouwuche);
                shotName.setText("加购物车截图");
                screenshotContainer.addView(view);
            } else if ("聚划算宝贝".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.juhuasuanbaobei);
                shotName.setText("聚划算宝贝");
                screenshotContainer.addView(view);
            } else if ("设开团提醒".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.juhuasuantixing);
                shotName.setText("设开团提醒");
                screenshotContainer.addView(view);
            } else if ("当前账号截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.tb_sample);
                shotName.setText("当前账号截图(卖家会根据当前截图时间判断是否合格！)");
                screenshotContainer.addView(view);
            } else if ("随机宝贝入店".equals(shotNameStr)) {
                // Several types share a sample image and differ only in caption: rudian serves the
                // entry, random-item entry and comparison shots, and baobeidibu serves both bottom
                // shots.
                shotSample.setImageResource(R.drawable.rudian);
                shotName.setText("随机宝贝入店：和入店截图一样，进入店铺后，随机点击进入店铺商品，截取图片");
                screenshotContainer.addView(view);
            } else if ("随机宝贝底部".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.baobeidibu);
                shotName.setText("随机宝贝底部：进入店铺后，随机点击进入店铺商品，浏览宝贝到底部，然后截图图片)");
                screenshotContainer.addView(view);
            } else if ("订单截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.order);
                shotName.setText("订单截图：拍下宝贝，成功付款后，前往付款完成界面，然后截图");
                screenshotContainer.addView(view);
            } else if ("货比1家截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.rudian);
                shotName.setText("货比1家截图：在同一个关键词下，点击进入其他店铺宝贝，然后截图");
                screenshotContainer.addView(view);
            } else if ("五星评价截图".equals(shotNameStr)) {
                shotSample.setImageResource(R.drawable.evaluate);
                shotName.setText("五星好评截图：收到宝贝后，给予五星好评，然后截图");
                screenshotContainer.addView(view);
            }

        }
        // Back is wired after the rows are built. onClick finishes the activity for this id and
        // ignores any other.
        backButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dtshots_sample;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {

    }

}
