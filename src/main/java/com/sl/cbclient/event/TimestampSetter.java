/*
 * An event type built on BaseServiceEventNew whose Long timestamp can be written but has no reader
 * in this class.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

public class TimestampSetter extends BaseServiceEventNew {
    Long timestamp;

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
