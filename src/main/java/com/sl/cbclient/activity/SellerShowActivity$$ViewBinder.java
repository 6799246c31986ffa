package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class SellerShowActivity$$ViewBinder implements g {
  public void a(c finder, final SellerShowActivity target, Object source) {
    View view;
    view = (View)finder.a(source, R.id.task_back, "field \'task_back\'");
    target.taskBack = (ImageView)finder.a(view, R.id.task_back, "field \'task_back\'");
    view = (View)finder.a(source, R.id.to_undotask, "field \'to_undotask\'");
    target.toUndoTask = (TextView)finder.a(view, R.id.to_undotask, "field \'to_undotask\'");
    view = (View)finder.a(source, R.id.task_list, "field \'taskList\'");
    target.taskList = (PullToRefreshListView1)finder.a(view, R.id.task_list, "field \'taskList\'");
  }

  @Override
  public void a(c finder, Object target, Object source) {
    a(finder, (SellerShowActivity) target, source);
  }

  public void a(SellerShowActivity target) {
    target.taskBack = null;
    target.toUndoTask = null;
    target.taskList = null;
  }

  @Override
  public void a(Object target) {
    a((SellerShowActivity) target);
  }
}
