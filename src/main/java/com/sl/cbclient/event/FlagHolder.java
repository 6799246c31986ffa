/*
 * Immutable wrapper around one boolean, fixed at construction and read through getFlag.
 */
package com.sl.cbclient.event;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
