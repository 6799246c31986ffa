/*
 * Runs on the looper supplied by UpdateService and turns message codes into changes to that
 * service's download notification. Code 3 redraws the progress text and bar from service.progress.
 * Code 2 clears the notification, installs the downloaded file and stops the service. Code 4 only
 * clears the notification, and code 0 toasts the text of the message object.
 */
package com.sl.cbclient.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.sl.cbclient.R;

import java.io.File;

class UpdateHandler extends Handler {
	private Context context;
	final UpdateService service;

	public UpdateHandler(UpdateService service, Looper looper, Context context) {
		super(looper);
		this.service = service;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			//apk已经下载完成
			case 2:
				service.progress = 0;
				service.notificationManager.cancel(service.notificationId);
				// For code 2, msg.obj must be the downloaded File.
				service.installApk((File) msg.obj, context);
				service.stopSelf();
				break;
			//更新notification的进度
			case 3:
				// msg.obj is ignored here; the percentage comes from service.progress, so senders
				// set that field before sending code 3.
				service.remoteViews.setTextViewText(R.id.tvProcess, "已下载"
						+ service.progress + "%");
				service.remoteViews.setProgressBar(R.id.pbDownload, 100,
						service.progress, false);
				service.notification.contentView = service.remoteViews;
				service.notificationManager.notify(service.notificationId,
						service.notification);
				break;
			//取消notification
			case 4:
				service.notificationManager.cancel(service.notificationId);
				break;
			case 0:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
