package com.sl.cbclient.net;

import java.io.File;
import java.util.Map;

/**
 * 在线程中交给 UploadManager 处理文件
 */
class FileSaveTask implements Runnable {
    private final File file;
    private final String path;
    private final String url;
    private final Map params; //相关参数
    final UploadManager service;

    FileSaveTask(UploadManager service, File file, String url, String path, Map params) {
        this.service=service;
        this.file=file;
        this.url=url;
        this.path=path;
        this.params=params;

    }

    public void run() {
        service.uploadFile(file, url, path, params);
    }
}
