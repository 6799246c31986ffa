/*
 * Carries out ApkUpdater's view work on the handler's thread. Message 1 moves the progress bar and
 * rewrites the percentage text; message 2 starts installation. Any other message code is ignored.
 */
package com.sl.cbclient.platform;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final ApkUpdater apkUpdater;

    UpdateHandler(ApkUpdater apkUpdater) {
        this.apkUpdater = apkUpdater;
    }

    @Override
    public void handleMessage(Message msg) {
        int process;
        switch (msg.what) {
            case 1:
                this.apkUpdater.progressBar.setProgress(this.apkUpdater.downloaded);
                // downloaded is widened to long before it is multiplied by 100 so the product
                // cannot overflow an int. For example, 30,000,000 × 100 would exceed
                // Integer.MAX_VALUE as an int, but as a long, 3,000,000,000 / 60,000,000 gives 50.
                process = (int) (((long) this.apkUpdater.downloaded * 100) / this.apkUpdater.totalSize);
                this.apkUpdater.processText.setText(new StringBuilder(String.valueOf(process)).append("%").toString());
                break;
            case 2:
                apkUpdater.installApk();
                break;
        }
    }
}
