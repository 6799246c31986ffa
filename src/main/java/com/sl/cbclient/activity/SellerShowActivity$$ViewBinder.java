/*
 * Fills SellerShowActivity's back icon, "to undo tasks" text and pull-to-refresh list fields from
 * views looked up by id, and nulls all three on unbind. The Object overloads cast and delegate to
 * the typed ones. Each lookup is required, so a layout missing any of the three ids fails at bind
 * time rather than leaving a null field.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class SellerShowActivity$$ViewBinder implements ViewBinder {
  public void bind(Finder finder, final SellerShowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_back, "field \'task_back\'");
    target.taskBack = finder.castView(view, R.id.task_back, "field \'task_back\'");
    view = finder.findRequiredView(source, R.id.to_undotask, "field \'to_undotask\'");
    target.toUndoTask = finder.castView(view, R.id.to_undotask, "field \'to_undotask\'");
    view = finder.findRequiredView(source, R.id.task_list, "field \'taskList\'");
    target.taskList = finder.castView(view, R.id.task_list, "field \'taskList\'");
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
