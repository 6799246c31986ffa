/*
 * Binds the six view fields of UndoTaskActivityNew and releases them again. bind looks up each
 * field in the given source by resource id and casts it to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.sl.cbclient.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.sl.cbclient.R;

public class UndoTaskActivityNew$$ViewBinder implements ViewBinder<UndoTaskActivityNew>{

    @Override
    public void bind(Finder finder, UndoTaskActivityNew target, Object source) {
        // findRequiredView fails with the quoted field description when the id is not found in the
        // source, so a layout lacking any of these six ids cannot be bound. castView then casts
        // the view to the declared field type, such as the pull-to-refresh list for taskListView.
        target.taskListView = finder.castView(finder.findRequiredView(source,R.id.task_list,"field 'taskList'"),R.id.task_list,"field 'taskList'");
        target.liuliangTabFlag = finder.castView(finder.findRequiredView(source,R.id.liuliang_task_flag,"field 'liuliang_task_flag'"),R.id.liuliang_task_flag,"field 'liuliang_task_flag'");
        target.tabBButton = finder.castView(finder.findRequiredView(source,R.id.btn_b,"field 'btn_b'"),R.id.btn_b,"field 'btn_b'");
        target.backButton = finder.castView(finder.findRequiredView(source,R.id.task_back,"field 'task_back'"),R.id.task_back,"field 'task_back'");
        target.tabAButton = finder.castView(finder.findRequiredView(source,R.id.btn_a,"field 'btn_a'"),R.id.btn_a,"field 'btn_a'");
        target.maijiaxiuTabFlag = finder.castView(finder.findRequiredView(source,R.id.maijiaxiu_task_flag,"field 'maijiaxiu_task_flag'"),R.id.maijiaxiu_task_flag,"field 'maijiaxiu_task_flag'");
    }

    @Override
    public void unbind(UndoTaskActivityNew target) {
        // After unbind the activity no longer holds these views, and any later use of the fields
        // inside the activity sees null.
        target.taskListView = null;
        target.liuliangTabFlag = null;
        target.tabBButton = null;
        target.backButton = null;
        target.tabAButton = null;
        target.maijiaxiuTabFlag = null;
    }
}
