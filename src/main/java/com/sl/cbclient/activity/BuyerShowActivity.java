/*
 * A two-tab screen that holds two fragments declared in its layout and shows one of them at a
 * time. onCreate binds the views, looks up both fragments and shows the first one. A tab click
 * calls resetTabs, which greys both tabs and starts a transaction that hides both fragments, then
 * highlights the clicked tab and commits that transaction with its fragment shown. The transaction
 * field carries work from resetTabs to onClick, so resetTabs must run before any show or commit.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseFragmentActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;

@SuppressLint("NewApi")
public class BuyerShowActivity extends BaseFragmentActivity implements View.OnClickListener {

    View taskLayout;
    TextView taskText;
    ImageView taskImage;

    View indexLayout;
    TextView indexText;
    ImageView indexImage;

    /**
     * Started in resetTabs and committed in onClick; a click on a view with any other id leaves
     * the transaction started but never committed.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Index 0 is the buyershowindex fragment and index 1 is the buyershowtask fragment, both found
     * by id in the layout.
     */
    private Fragment[] fragments;


    /**
     * 将碎片重置,全部隐藏
     */
    private void resetTabs() {
        // Also greys both icons and labels. The two hides are only queued here and take effect
        // when the caller commits.
        transaction = fragmentManager.beginTransaction().hide(fragments[0])
                .hide(fragments[1]);
        indexImage.setImageResource(R.drawable.buyershowing);
        indexText.setTextColor(Color.parseColor("#a9b7b7"));
        taskImage.setImageResource(R.drawable.tasking);
        taskText.setTextColor(Color.parseColor("#a9b7b7"));
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so system settings such as font
        // scale do not change this screen's resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onClick(View view) {
        // Resetting first makes both tabs grey and hidden, so only the clicked tab ends up
        // highlighted and visible.
        resetTabs();
        switch (view.getId()) {
            case R.id.index_layout:
                indexImage.setImageResource(R.drawable.buyershowed);
                indexText.setTextColor(Color.parseColor("#56abe4"));
                transaction.show(fragments[0]).commit();
                break;
            case R.id.task_layout:
                taskImage.setImageResource(R.drawable.tasked);
                taskText.setTextColor(Color.parseColor("#56abe4"));
                transaction.show(fragments[1]).commit();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_buyershow);
        // 状态栏微透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 设置状态栏的颜色，和你的app主题或者标题栏颜色设置一致就ok了
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_buyershow);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        // Runs after setContentView so the views exist; it fills the tab fields used below.
        ButterKnife.bind(this);
        fragments = new Fragment[2];
        fragmentManager = getSupportFragmentManager();
        fragments[0] = fragmentManager.findFragmentById(R.id.buyershowindex);
        fragments[1] = fragmentManager.findFragmentById(R.id.buyershowtask);

        // Hides both fragments and shows the first one in a single commit, so the index tab is the
        // only one visible at start.
        transaction = fragmentManager.beginTransaction().hide(fragments[0])
                .hide(fragments[1]);

        transaction.show(fragments[0]).commit();

        indexLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }

}
