package com.sl.cbclient.net;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;

/**
 * Form upload of one file: upload hands a FileSaveTask to a worker thread, which posts the file
 * under fileKey together with params to url as a multipart form. The reply goes on the main
 * thread to the ResultListener set by then: notifyMessage(1, body) on success, otherwise the
 * HTTP status (0 when there was no reply) with the error text.
 */
public class UploadManager {

    private static UploadManager instance;

    private ResultListener resultListener;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void upload(String filePath, String fileKey, String url, Map params) {
        new Thread(new FileSaveTask(this, new File(filePath), url, fileKey, params)).start();
    }

    void uploadFile(File file, String url, String fileKey, Map params) {
        RequestParams requestParams = new RequestParams();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            requestParams.put((String) entry.getKey(), (String) entry.getValue());
        }
        try {
            requestParams.put(fileKey, file);
        } catch (FileNotFoundException e) {
            notifyMessage(0, e.getMessage());
            return;
        }
        new SyncHttpClient().post(url, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                notifyMessage(1, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                notifyMessage(statusCode, responseString != null ? responseString : String.valueOf(throwable));
            }
        });
    }

    private void notifyMessage(final int code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                resultListener.notifyMessage(code, message);
            }
        });
    }
}
