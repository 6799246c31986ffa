/*
 * Runnable that carries one file upload's arguments and, when run, hands them to
 * UploadManager.uploadFile on whichever thread executes it.
 */
package com.sl.cbclient.net;

import java.io.File;
import java.util.Map;

/**
 * 在线程中交给 UploadManager 处理文件
 */
class FileSaveTask implements Runnable {
    private final File file;
    private final String fileKey;
    private final String url;
    private final Map params; //相关参数
    final UploadManager manager;

    FileSaveTask(UploadManager manager, File file, String url, String fileKey, Map params) {
        this.manager=manager;
        this.file=file;
        this.url=url;
        this.fileKey=fileKey;
        this.params=params;

    }

    public void run() {
        manager.uploadFile(file, url, fileKey, params);
    }
}
