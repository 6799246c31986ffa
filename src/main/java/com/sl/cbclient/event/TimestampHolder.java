/*
 * An event type built on BaseServiceEventNew that carries a boxed Long timestamp; the timestamp
 * reads as null until setTimestamp is called.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

public class TimestampHolder extends BaseServiceEventNew {
    Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
