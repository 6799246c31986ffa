/*
 * Connects ReceivableTaskActivity's back and pullList fields to the views task_back and task_list
 * in the given source, and clears them again on unbind. The Object overloads cast the target and
 * delegate to the typed methods.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import android.view.View;

import com.sl.cbclient.R;

public class ReceivableTaskActivity$$ViewBinder implements ViewBinder {

  public void bind(final Finder finder, final ReceivableTaskActivity target, Object source) {
    View view;
    // findRequiredView fails binding when the layout lacks the id, so both views must exist in the
    // activity's layout.
    view = finder.findRequiredView(source, R.id.task_back, "field 'task_back'");
    target.back = finder.castView(view, R.id.task_back, "field 'task_back'");
    view = finder.findRequiredView(source, R.id.task_list, "field 'taskList'");
    target.pullList = finder.castView(view, R.id.task_list, "field 'taskList'");
  }

  @Override public void bind(Finder finder, Object target, Object source) {
    bind(finder, (ReceivableTaskActivity) target, source);
  }

  /**
   * Nulling the fields lets the activity drop its view references; after this call, code that
   * touches back or pullList throws.
   */
  public void unbind(ReceivableTaskActivity target) {
    target.back = null;
    target.pullList = null;
  }

  @Override public void unbind(Object target) {
    unbind((ReceivableTaskActivity) target);
  }
}
