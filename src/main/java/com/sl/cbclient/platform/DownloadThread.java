/*
 * Downloads the update APK for ApkUpdater on a background thread. It takes url and name from the
 * updater's params and saves the file in a download folder on external storage. Progress goes
 * straight into the updater's fields: message 1 is posted after each read, and message 2 when the
 * stream ends, so that UpdateHandler can refresh the views and install on its own thread. Once the
 * transfer ends or an I/O error is caught, the thread closes its streams, disconnects and
 * dismisses the progress dialog.
 */
package com.sl.cbclient.platform;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
    final ApkUpdater apkUpdater;

    DownloadThread(ApkUpdater apkUpdater) {
        this.apkUpdater = apkUpdater;
    }

    @Override
    public void run() {

        int readsize = 0;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream outStream = null;

        try {
            // If external storage is not mounted, nothing is downloaded; the thread goes straight
            // to dismissing the dialog, and installApk is never requested.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String sdpath = Environment.getExternalStorageDirectory() + "/";
                // apkDir is published here so that installApk later resolves the same file path.
                apkUpdater.apkDir = sdpath + "download";
                URL url = new URL((String) this.apkUpdater.params.get("url"));
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                apkUpdater.totalSize = conn.getContentLength();

                is = conn.getInputStream();
                apkUpdater.progressBar.setMax(apkUpdater.totalSize);

                File file = new File(apkUpdater.apkDir);
                // Creates the download folder when it does not exist yet, one directory level
                // only.
                if (!file.exists()) {
                    file.mkdir();
                }
                // A name that escapes apkDir throws IOException here. The catch below handles it,
                // so no output file is opened.
                File apkFile = resolveApkFile(apkUpdater.apkDir, (String) apkUpdater.params.get("name"));
                outStream = new FileOutputStream(apkFile);

                apkUpdater.downloaded = 0;
                byte[] buf = new byte[1024];
                // The loop reads up to 1024 bytes per pass and posts message 1 after each read,
                // including the final one.
                do {
                    readsize = is.read(buf);
                    apkUpdater.downloaded += readsize;

                    apkUpdater.handler.sendEmptyMessage(1);

                    // At the end of the stream, message 2 asks UpdateHandler to install the file,
                    // and the loop exits.
                    if (readsize <= 0) {
                        apkUpdater.handler.sendEmptyMessage(2);
                        break;
                    }
                    outStream.write(buf, 0, readsize);

                    // Cancellation is checked only after a chunk is written. A cancelled download
                    // leaves the loop without posting message 2, so no install is attempted.
                    if (apkUpdater.cancelled) {
                        break;
                    }
                } while (true);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The output stream is closed before the input. The connection is disconnected even
            // when an exception ended the transfer.
            try {
                if (outStream != null) {
                    outStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Closes the progress dialog that showProgressDialog stored in updateView.
        apkUpdater.updateView.dismiss();
    }

    /**
     * Applies the same canonical-path containment rule as ApkUpdater.resolveApkFile, but rejects a
     * bad name with an IOException instead of returning null, so run's catch ends the download.
     */
    private static File resolveApkFile(String dir, String name) throws IOException {
        File base = new File(dir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }
}
