/*
 * Downloads and installs an app update while showing progress in a custom notification. Each start
 * command builds the notification, creates an UpdateHandler on the calling thread's looper, and
 * posts code 3 so that 0% appears at once. It then starts a DownloadThread for the intent's url
 * extra. The handler reads and writes this service's package-private fields, and on completion it
 * calls installApk and stopSelf.
 */
package com.sl.cbclient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.sl.cbclient.R;
import com.sl.cbclient.activity.AppDetailActivity;

import java.io.File;

public class UpdateService extends Service {
	
	NotificationManager notificationManager;
	
	Notification notification;
	//notification的视图（自定义）
	RemoteViews remoteViews;
	
	UpdateHandler handler;
	
	File apkFile = null;
	
	boolean downloading = false;
	
	/**
	 * Holds the download percentage, 0 to 100, drawn against a progress-bar maximum of 100; it is
	 * reset to 0 when the download finishes.
	 */
	int progress = 0;
	
	/**
	 * The same id is used to notify and to cancel, so progress updates replace one notification
	 * and cancel removes it.
	 */
	int notificationId = 1234;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = this.getString(R.string.app_name)+"更新";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;//不产生声音
		remoteViews = new RemoteViews(getPackageName(), R.layout.layout_update);
		notification.contentView = remoteViews;

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, AppDetailActivity.class), 0);
		notification.contentIntent = contentIntent;
		notificationManager.notify(notificationId, notification);
		// onStartCommand runs on the main thread, so Looper.myLooper() is the main looper and the
		// handler's notification updates happen there.
		handler = new UpdateHandler(this, Looper.myLooper(), UpdateService.this);
		handler.sendMessage(handler.obtainMessage(3, 0));
		startDownload(intent.getStringExtra("url"));
		// Restarted after its process dies, the service gets this intent again, never a null one.
		return START_REDELIVER_INTENT;
	}
	
	private void startDownload(String url) {
		new DownloadThread(this, url).start();
	}
	
	final void installApk(File file, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The context UpdateHandler passes in is the service itself, not an Activity, so the
		// activity must be started in a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	
	
}
