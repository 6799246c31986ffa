/*
 * An event type built on BaseServiceEventNew that carries a file path, a key and an open
 * FileInputStream. The key can be read here but not set, and the stream can be set but not read
 * back.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

import java.io.FileInputStream;

public class FileHolder extends BaseServiceEventNew {
    FileInputStream inputStream;
    String path;
    String key;

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public void setInputStream(FileInputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
