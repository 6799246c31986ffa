/*
 * Callback that hands a selected TaskEntity to the screen that listens.
 */
package com.sl.cbclient.adapter;

import com.sl.cbclient.entity.TaskEntity;

public interface TaskListener {
    void onTaskSelected(TaskEntity entity);
}
