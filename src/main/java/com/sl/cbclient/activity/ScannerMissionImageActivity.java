/*
 * Shows one remote image: initViews tints and pads under the status bar on KitKat and later,
 * configures the shared image loader, loads the "url" intent extra into scannerImage and makes
 * backButton close the screen. The two view fields are filled by the matching ViewBinder, so they
 * have to be bound before initViews dereferences them.
 */
package com.sl.cbclient.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class ScannerMissionImageActivity extends BaseActivityNew {
    ImageView scannerImage;
    ImageView backButton;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner_image;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            setTranslucentStatus(true);
            // 创建状态栏的管理实例
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏  设置状态栏颜色
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_scanner_image);
            // Pushes the content down by the status bar height, because the translucent bar
            // enabled above would otherwise overlap the top of the layout.
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }

        // Caches decoded images in memory only, ignores EXIF orientation and downsamples by powers
        // of two; the Handler is bound to the looper of the thread running initViews.
        displayOptions=new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false).considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new SimpleBitmapDisplayer())
                .handler(new Handler()).build();
        imageLoader=ImageLoader.getInstance();
        // ImageLoader.getInstance returns a process-wide singleton, so this default configuration
        // is shared with every other user of the loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        String url=getIntent().getStringExtra("url");
        // Without the extra nothing is requested and the image view keeps whatever the layout gave
        // it.
        if (url!=null){
            imageLoader.displayImage(url,scannerImage,displayOptions);
        }
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void loadData() {

    }

    /**
     * Holds the activity in an explicit field; a click does nothing but finish it.
     */
    static class BackClickListener implements View.OnClickListener{

        final ScannerMissionImageActivity activity;
        BackClickListener(ScannerMissionImageActivity activity) {
            this.activity=activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
