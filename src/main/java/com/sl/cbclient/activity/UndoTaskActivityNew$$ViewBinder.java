package com.sl.cbclient.activity;

import a.c;
import a.g;

import com.sl.cbclient.R;

public class UndoTaskActivityNew$$ViewBinder implements g<UndoTaskActivityNew>{

    @Override
    public void a(c finder, UndoTaskActivityNew target, Object source) {
        target.taskListView = finder.a(finder.a(source,R.id.task_list,"field 'taskList'"),R.id.task_list,"field 'taskList'");
        target.liuliangTabFlag = finder.a(finder.a(source,R.id.liuliang_task_flag,"field 'liuliang_task_flag'"),R.id.liuliang_task_flag,"field 'liuliang_task_flag'");
        target.tabBButton = finder.a(finder.a(source,R.id.btn_b,"field 'btn_b'"),R.id.btn_b,"field 'btn_b'");
        target.backButton = finder.a(finder.a(source,R.id.task_back,"field 'task_back'"),R.id.task_back,"field 'task_back'");
        target.tabAButton = finder.a(finder.a(source,R.id.btn_a,"field 'btn_a'"),R.id.btn_a,"field 'btn_a'");
        target.maijiaxiuTabFlag = finder.a(finder.a(source,R.id.maijiaxiu_task_flag,"field 'maijiaxiu_task_flag'"),R.id.maijiaxiu_task_flag,"field 'maijiaxiu_task_flag'");
    }

    @Override
    public void a(UndoTaskActivityNew target) {
        target.taskListView = null;
        target.liuliangTabFlag = null;
        target.tabBButton = null;
        target.backButton = null;
        target.tabAButton = null;
        target.maijiaxiuTabFlag = null;
    }
}
