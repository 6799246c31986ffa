package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class SellerShowActivity$$ViewBinder implements ViewBinder {
  public void bind(Finder finder, final SellerShowActivity target, Object source) {
    View view;
    view = (View)finder.findRequiredView(source, R.id.task_back, "field \'task_back\'");
    target.taskBack = (ImageView)finder.castView(view, R.id.task_back, "field \'task_back\'");
    view = (View)finder.findRequiredView(source, R.id.to_undotask, "field \'to_undotask\'");
    target.toUndoTask = (TextView)finder.castView(view, R.id.to_undotask, "field \'to_undotask\'");
    view = (View)finder.findRequiredView(source, R.id.task_list, "field \'taskList\'");
    target.taskList = (PullToRefreshListView1)finder.castView(view, R.id.task_list, "field \'taskList\'");
  }

  @Override
  public void bind(Finder finder, Object target, Object source) {
    bind(finder, (SellerShowActivity) target, source);
  }

  public void unbind(SellerShowActivity target) {
    target.taskBack = null;
    target.toUndoTask = null;
    target.taskList = null;
  }

  @Override
  public void unbind(Object target) {
    unbind((SellerShowActivity) target);
  }
}
