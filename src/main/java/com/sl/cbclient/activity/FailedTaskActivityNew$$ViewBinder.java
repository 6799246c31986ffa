/*
 * Binds and releases the views of FailedTaskActivityNew by resource id. bind must run after the
 * activity's layout is set, so each lookup can find its view, and unbind clears the same seven
 * fields.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class FailedTaskActivityNew$$ViewBinder implements ViewBinder<FailedTaskActivityNew> {

    /**
     * Looks up each view by id, fails through ButterKnife when a required view is absent from the
     * layout, and casts it to the field's declared type; the quoted string only names the field in
     * that failure message.
     */
    @Override
    public void bind(final Finder finder, final FailedTaskActivityNew target, Object source) {
        target.liuliangFlag = finder.castView(finder.findRequiredView(source, R.id.liuliang_task_flag, "field 'liuliang_task_flag'"), R.id.liuliang_task_flag, "field 'liuliang_task_flag'");
        target.maijiaxiuFlag = finder.castView(finder.findRequiredView(source, R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'"), R.id.maijiaxiu_task_flag, "field 'maijiaxiu_task_flag'");
        target.listView = finder.castView(finder.findRequiredView(source, R.id.task_list, "field 'taskList'"), R.id.task_list, "field 'taskList'");
        target.tabButtonA = finder.castView(finder.findRequiredView(source, R.id.btn_a, "field 'btn_a'"), R.id.btn_a, "field 'btn_a'");
        target.titleView = finder.castView(finder.findRequiredView(source, R.id.task_name, "field 'task_name'"), R.id.task_name, "field 'task_name'");
        target.backView = finder.castView(finder.findRequiredView(source, R.id.task_back, "field 'task_back'"), R.id.task_back, "field 'task_back'");
        target.tabButtonB = finder.castView(finder.findRequiredView(source, R.id.btn_b, "field 'btn_b'"), R.id.btn_b, "field 'btn_b'");
    }

    /**
     * Sets every bound field back to null so the activity keeps no references to its views after
     * unbinding.
     */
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
