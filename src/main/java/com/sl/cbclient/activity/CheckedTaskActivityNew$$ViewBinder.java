package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class CheckedTaskActivityNew$$ViewBinder implements ViewBinder {

  @Override
  public void bind(Finder finder, Object target, Object source) {
    bindViews(finder, (com.sl.cbclient.activity.CheckedTaskActivityNew) target, source);
  }

  public void bindViews(Finder finder, final com.sl.cbclient.activity.CheckedTaskActivityNew target, Object source) {
    target.tabButtonA = (Button) finder.castView((View)finder.findRequiredView(source, R.id.btn_a, "field 'btn_a'"), R.id.btn_a, "field 'btn_a'");
    ;
    target.backButton = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.task_back, "field 'task_back'"), R.id.task_back, "field 'task_back'");
    ;
    target.taskList = (PullToRefreshListView1) finder.castView((View)finder.findRequiredView(source, R.id.task_list, "field 'taskList'"), R.id.task_list, "field 'taskList'");
    ;
    target.tabButtonB = (Button) finder.castView((View)finder.findRequiredView(source, R.id.btn_b, "field 'btn_b'"), R.id.btn_b, "field 'btn_b'");
    ;
    target.maijiaxiuFlag = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'"), R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'");
    ;
    target.liuliangFlag = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.liuliang_task_flag, "field 'liuliang_task_flag'"), R.id.liuliang_task_flag, "field 'liuliang_task_flag'");
    ;
    target.taskName = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.task_name, "field 'task_name'"), R.id.task_name, "field 'task_name'");
    ;
  }

  @Override
  public void unbind(Object target) {
    unbindViews((com.sl.cbclient.activity.CheckedTaskActivityNew) target);
  }

  public void unbindViews(com.sl.cbclient.activity.CheckedTaskActivityNew target) {
    target.tabButtonA = null;
    target.backButton = null;
    target.taskList = null;
    target.tabButtonB = null;
    target.maijiaxiuFlag = null;
    target.liuliangFlag = null;
    target.taskName = null;
  }

}
