/*
 * Runs an in-app APK update through two dialogs. checkUpdate shows a prompt with the version
 * notes, and confirming it (UpdateViewListener) calls showProgressDialog, which builds the
 * progress dialog and starts DownloadThread. That thread writes apkDir, downloaded and totalSize
 * on this object, reads cancelled, and posts messages to handler. UpdateHandler then refreshes
 * progressBar and processText and, on message 2, calls installApk. showProgressDialog must assign
 * the progress views and updateView before the thread starts, because the thread and the handler
 * use them without null checks.
 */
package com.sl.cbclient.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.view.ResultDialog;

import java.io.File;
import java.util.HashMap;

public class ApkUpdater {

    /**
     * DownloadThread sets this to the download folder under external storage, and installApk reads
     * it back. It stays null until a download has run.
     */
    String apkDir;
    /**
     * A running byte count that DownloadThread adds to after each read and that UpdateHandler
     * shows as progress.
     */
    int downloaded;
    Activity activity;
    /**
     * The code reads the key "url" as the download source and the key "name" as the file name
     * inside apkDir.
     */
    HashMap params;
    /**
     * UpdateCancelListener sets this flag, and DownloadThread checks it after each chunk it
     * writes, then stops reading.
     */
    boolean cancelled = false;
    ProgressBar progressBar;
    TextView processText;
    boolean forceUpdate;
    ResultDialog updateView;
    /**
     * Holds the response's content length, which HttpURLConnection reports as -1 when the server
     * sends none. It is the divisor in UpdateHandler's percentage.
     */
    int totalSize;
    private Context context;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object. UpdateHandler's view updates and install call therefore run on that thread, not on
     * DownloadThread.
     */
    Handler handler = new UpdateHandler(this);
    private String versionContent;
    /**
     * forceUpdate is auto-unboxed when it is assigned, so passing a null Boolean throws
     * NullPointerException.
     */
    public ApkUpdater(Activity activity, Context context, HashMap params, Boolean forceUpdate, String versionContent){
        this.versionContent = versionContent;
        this.activity = activity;
        this.context = context;
        this.params = params;
        this.forceUpdate = forceUpdate;
    }

    private void showUpdateDialog() {
        // This local variable shadows the updateView field, so the prompt dialog is not kept. Only
        // the progress dialog is stored in the field, for DownloadThread to dismiss.
        ResultDialog updateView = new ResultDialog(context, null, true, R.layout.layout_update_apk_x, BaseEffects.EffectStyle.Slideleft);
        TextView text = (TextView) updateView.getContentView().findViewById(R.id.update_content);
        updateView.getNegativeButton();

        text.setText("检测到新的版本，此次的更新内容是：" + versionContent + "，是否立即更新？");
        if(forceUpdate){
            updateView.setSingleButton();
        }
        updateView.setListener(new UpdateViewListener(this));

        // Sets the dialog window to the display's full width by reading its layout attributes,
        // changing the width and applying them again.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = updateView.getWindow()
                .getAttributes();
        lp.width = defaultDisplay.getWidth();

        updateView.getWindow().setAttributes(lp);

        updateView.show();
    }

    /**
     * This only shows the prompt; the download begins later, from UpdateViewListener, once the
     * user confirms.
     */
    public void checkUpdate() {
        showUpdateDialog();
    }

    /**
     * UpdateViewListener calls this after the prompt is dismissed. The fields are filled before
     * startDownload so that the worker thread and the handler find them set.
     */
    final void showProgressDialog() {
        updateView = new ResultDialog(context, null, true, R.layout.layout_update_apk_y, BaseEffects.EffectStyle.Slideleft);
        View view = updateView.getContentView();
        processText = (TextView) view.findViewById(R.id.process);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        TextView ok_button = updateView.getPositiveButton();
        TextView cancel_button = updateView.getNegativeButton();
        // Only the negative button stays visible, and UpdateCancelListener handles it to stop the
        // download.
        ok_button.setVisibility(View.GONE);
        cancel_button.setBackgroundResource(R.drawable.shape_line_9);
        updateView.setListener(new UpdateCancelListener(this));

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = updateView.getWindow()
                .getAttributes();
        lp.width = defaultDisplay.getWidth();

        updateView.getWindow().setAttributes(lp);
        updateView.show();
        startDownload();
    }

    private void startDownload() {
        new DownloadThread(this).start();
    }

    /**
     * UpdateHandler calls this on message 2, after the read loop reaches the end of the stream. It
     * returns without action if params' name resolves outside apkDir or the file does not exist.
     * Otherwise it hands the file to the package installer.
     */
    final void installApk() {
        File file = resolveApkFile(apkDir, (String) this.params.get("name"));

        if (file == null || !file.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Both paths are made canonical, so ".." segments or symbolic links in name are resolved
     * before the prefix check. For example, dir /sdcard/download with name ../x.apk becomes
     * /sdcard/x.apk and returns null. The added separator stops a sibling folder such as
     * /sdcard/download2 from passing the check. An IOException during resolution also gives null.
     */
    private static File resolveApkFile(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                return null;
            }
            return target;
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
