package com.sl.cbclient.activity;

import a.c;
import a.g;

import android.view.View;
import android.widget.ImageView;

import com.sl.cbclient.R;
import com.sl.cbclient.view.PullToRefreshListView1;

public class ReceivableTaskActivity$$ViewBinder implements g {

  public void a(final c finder, final ReceivableTaskActivity target, Object source) {
    View view;
    view = (View) finder.a(source, R.id.task_back, "field 'task_back'");
    target.back = (ImageView) finder.a(view, R.id.task_back, "field 'task_back'");
    view = (View) finder.a(source, R.id.task_list, "field 'taskList'");
    target.pullList = (PullToRefreshListView1) finder.a(view, R.id.task_list, "field 'taskList'");
  }

  @Override public void a(c finder, Object target, Object source) {
    a(finder, (ReceivableTaskActivity) target, source);
  }

  public void a(ReceivableTaskActivity target) {
    target.back = null;
    target.pullList = null;
  }

  @Override public void a(Object target) {
    a((ReceivableTaskActivity) target);
  }
}
