/*
 * Runs the apk download on its own thread and reports through the fields and the Handler of the
 * UpdateService that started it. downloading is true for the whole run, progress holds the last
 * percentage reported, and apkFile is set before message 2 so the service holds the file when the
 * handler gets it.
 */
package com.sl.cbclient.service;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk at url into the download folder, telling the service's handler: 3 as the
 * percentage grows, 2 with the file when done, and 4 (cancel the notification) then 0 with a
 * message when it fails.
 */
class DownloadThread extends Thread {
	final UpdateService service;
	private final String url;

	DownloadThread(UpdateService service, String url) {
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {
		service.downloading = true;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.connect();
			// getContentLength is -1 when the server sends no length; in that case no progress
			// messages are sent.
			int totalSize = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File dir = new File(Environment.getExternalStorageDirectory(), "download");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File apkFile = new File(dir, service.getPackageName() + ".apk");
			FileOutputStream outStream = new FileOutputStream(apkFile);
			byte[] buf = new byte[1024];
			long downloaded = 0;
			int readsize;
			while ((readsize = is.read(buf)) > 0) {
				outStream.write(buf, 0, readsize);
				downloaded += readsize;
				// A message goes out only when the whole percentage rises; for example, 5,000 of
				// 200,000 bytes gives 2. The long product keeps large files from overflowing int.
				if (totalSize > 0 && (int) (downloaded * 100 / totalSize) > service.progress) {
					service.progress = (int) (downloaded * 100 / totalSize);
					service.handler.sendEmptyMessage(3);
				}
			}
			outStream.close();
			is.close();
			service.apkFile = apkFile;
			service.handler.sendMessage(service.handler.obtainMessage(2, apkFile));
		} catch (IOException e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(4);
			service.handler.sendMessage(service.handler.obtainMessage(0, "下载失败"));
		}
		service.downloading = false;
	}
}
