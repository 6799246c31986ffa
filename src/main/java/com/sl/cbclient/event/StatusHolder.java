/*
 * An event type built on BaseServiceEventNew that holds a boxed Long timestamp, which stays null
 * until it is set, and an enabled flag, which defaults to false.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

public class StatusHolder extends BaseServiceEventNew {
    Long timestamp;
    boolean enabled;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
