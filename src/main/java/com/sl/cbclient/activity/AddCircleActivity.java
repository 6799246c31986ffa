/*
 * Inflates the layout and, only on KitKat or later, turns on a translucent status bar tinted with
 * the theme color, then pads the root RelativeLayout down by the status bar height so its content
 * starts below the bar.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class AddCircleActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weixin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            setTranslucentStatus(true);
            // Second: apply tint
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        // On older versions the bar is not translucent, so returning here leaves the layout
        // unpadded and content placed as the layout defines it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return;
        // Status bar's height
        int statusBarHeight =getStatusBarHeight(this);
        RelativeLayout mainView = (RelativeLayout) findViewById(R.id.activity_add_weixin);
        mainView.setPadding(0, statusBarHeight, 0, 0);
    }
}
