package com.sl.cbclient.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.b.a.b.a.e;
import com.b.a.b.c.b_2;
import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class ScannerMissionImageActivity extends BaseActivityNew {
    ImageView scannerImage;
    ImageView backButton;
    private g_2 imageLoader;
    private d_2 displayOptions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_image;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            setTranslucentStatus(true);
            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏  设置状态栏颜色
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout scannerimage = (LinearLayout) findViewById(R.id.activity_scanner_image);
            scannerimage.setPadding(0, getStatusBarHeight(this), 0, 0);
        }

        displayOptions=new f_2().a(false).b(true).c(false).d(false)
                .a(e.IN_SAMPLE_POWER_OF_2).a(Bitmap.Config.ARGB_8888).a(new b_2())
                .a(new Handler()).a();
        imageLoader=g_2.a();
        imageLoader.a(h.a(this));
        String url=getIntent().getStringExtra("url");
        if (url!=null){
            imageLoader.a(url,scannerImage,displayOptions);
        }
        backButton.setOnClickListener(new ScannerMissionImageActivity$1(this));
    }

    @Override
    public void loadData() {

    }
}
