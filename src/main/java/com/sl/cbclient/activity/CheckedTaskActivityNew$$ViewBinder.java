package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class CheckedTaskActivityNew$$ViewBinder implements g {

  @Override
  public void a(c finder, Object target, Object source) {
    bindViews(finder, (com.sl.cbclient.activity.CheckedTaskActivityNew) target, source);
  }

  public void bindViews(c finder, final com.sl.cbclient.activity.CheckedTaskActivityNew target, Object source) {
    target.tabButtonA = (Button) finder.a((View)finder.a(source, R.id.btn_a, "field 'btn_a'"), R.id.btn_a, "field 'btn_a'");
    ;
    target.backButton = (ImageView) finder.a((View)finder.a(source, R.id.task_back, "field 'task_back'"), R.id.task_back, "field 'task_back'");
    ;
    target.taskList = (PullToRefreshListView1) finder.a((View)finder.a(source, R.id.task_list, "field 'taskList'"), R.id.task_list, "field 'taskList'");
    ;
    target.tabButtonB = (Button) finder.a((View)finder.a(source, R.id.btn_b, "field 'btn_b'"), R.id.btn_b, "field 'btn_b'");
    ;
    target.maijiaxiuFlag = (TextView) finder.a((View)finder.a(source, R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'"), R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'");
    ;
    target.liuliangFlag = (TextView) finder.a((View)finder.a(source, R.id.liuliang_task_flag, "field 'liuliang_task_flag'"), R.id.liuliang_task_flag, "field 'liuliang_task_flag'");
    ;
    target.taskName = (TextView) finder.a((View)finder.a(source, R.id.task_name, "field 'task_name'"), R.id.task_name, "field 'task_name'");
    ;
  }

  @Override
  public void a(Object target) {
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
