package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class FailedTaskActivityNew$$ViewBinder implements ViewBinder<FailedTaskActivityNew> {

    @Override
    public void bind(final Finder finder, final FailedTaskActivityNew target, Object source) {
        target.liuliangFlag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.liuliang_task_flag, "field 'liuliang_task_flag'"), R.id.liuliang_task_flag, "field 'liuliang_task_flag'");
        target.maijiaxiuFlag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'"), R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'");
        target.listView = (PullToRefreshListView1) finder.castView((View) finder.findRequiredView(source, R.id.task_list, "field 'taskList'"), R.id.task_list, "field 'taskList'");
        target.tabButtonA = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_a, "field 'btn_a'"), R.id.btn_a, "field 'btn_a'");
        target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.task_name, "field 'task_name'"), R.id.task_name, "field 'task_name'");
        target.backView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.task_back, "field 'task_back'"), R.id.task_back, "field 'task_back'");
        target.tabButtonB = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_b, "field 'btn_b'"), R.id.btn_b, "field 'btn_b'");
    }

    @Override
    public void unbind(final FailedTaskActivityNew target) {
        target.liuliangFlag = null;
        target.maijiaxiuFlag = null;
        target.listView = null;
        target.tabButtonA = null;
        target.titleView = null;
        target.backView = null;
        target.tabButtonB = null;
    }
}
