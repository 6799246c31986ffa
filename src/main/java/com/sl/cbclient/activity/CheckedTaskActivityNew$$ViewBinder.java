/*
 * Connects CheckedTaskActivityNew's view fields to the views of its layout through ButterKnife:
 * bind looks up each id in source and casts it into the matching field, and unbind sets the same
 * seven fields back to null so the activity no longer holds the views.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class CheckedTaskActivityNew$$ViewBinder implements ViewBinder {

  @Override
  public void bind(Finder finder, Object target, Object source) {
    bindViews(finder, (CheckedTaskActivityNew) target, source);
  }

  /**
   * Each lookup uses findRequiredView, so binding fails at once, naming the quoted field, if the
   * layout lacks one of these ids, rather than leaving that field null.
   */
  public void bindViews(Finder finder, final CheckedTaskActivityNew target, Object source) {
    target.tabButtonA = finder.castView(finder.findRequiredView(source, R.id.btn_a, "field 'btn_a'"), R.id.btn_a, "field 'btn_a'");
    target.backButton = finder.castView(finder.findRequiredView(source, R.id.task_back, "field 'task_back'"), R.id.task_back, "field 'task_back'");
    target.taskList = finder.castView(finder.findRequiredView(source, R.id.task_list, "field 'taskList'"), R.id.task_list, "field 'taskList'");
    target.tabButtonB = finder.castView(finder.findRequiredView(source, R.id.btn_b, "field 'btn_b'"), R.id.btn_b, "field 'btn_b'");
    target.maijiaxiuFlag = finder.castView(finder.findRequiredView(source, R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'"), R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'");
    target.liuliangFlag = finder.castView(finder.findRequiredView(source, R.id.liuliang_task_flag, "field 'liuliang_task_flag'"), R.id.liuliang_task_flag, "field 'liuliang_task_flag'");
    target.taskName = finder.castView(finder.findRequiredView(source, R.id.task_name, "field 'task_name'"), R.id.task_name, "field 'task_name'");
  }

  @Override
  public void unbind(Object target) {
    unbindViews((CheckedTaskActivityNew) target);
  }

  /**
   * Clears exactly the fields that bindViews sets, so a field added there needs a matching line
   * here.
   */
  public void unbindViews(CheckedTaskActivityNew target) {
    target.tabButtonA = null;
    target.backButton = null;
    target.taskList = null;
    target.tabButtonB = null;
    target.maijiaxiuFlag = null;
    target.liuliangFlag = null;
    target.taskName = null;
  }

}
