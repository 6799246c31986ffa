/*
 * Caches the five text views of one task row so that recycled rows skip the view lookups.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

class TaskViewHolder2 {

    final TaskAdapter adapter;

    TextView missionId; //任务编号
    TextView missionStatus; //任务状态
    TextView surplusTime; //剩余时间
    TextView commission; //佣金
    TextView action;

    TaskViewHolder2(TaskAdapter adapter) {
        this.adapter = adapter;
    }
}
