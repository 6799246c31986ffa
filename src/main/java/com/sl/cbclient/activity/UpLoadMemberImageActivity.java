/*
 * Shows the member's photos in a grid and lets the user add one picked image at a time or delete
 * one. Adding runs as a chain: onActivityResult either requests an upload signature or calls
 * uploadFile directly, UploadResultListener posts the stored file's URL on the EventBus,
 * onEventMainThread sends that URL to the profile service, and UpdatePhotosHandler reloads the
 * list and asks whether to continue. Every ItemsHolder the class builds gets a type (0 signature,
 * 1 uploaded, 2 deleted, 3 list), and that type picks the branch in onEventMainThread. The photos
 * list is shared by initViews, the list reload and the grid adapter, which must be notified after
 * each change.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.UploadImageAdapter;
import com.sl.cbclient.adapter.UploadImageListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.event.ItemsHolder;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.ResultListener;
import com.sl.cbclient.net.UploadManager;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.photopick.ImageInfo;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class UpLoadMemberImageActivity extends BaseActivityNew implements View.OnClickListener,UploadImageListener {

    ImageView backButton;
    GridView memberImageGrid;
    TextView addImageButton;
    /**
     * Holds UpLoadPhoto entries, and the grid adapter is given this same instance, so it is
     * changed in place with clear and add rather than replaced; a new list would leave the grid
     * showing stale data.
     */
    private List photos;
    /**
     * Full address of the most recent upload, set by UploadResultListener before it posts the
     * type-1 event.
     */
    String uploadedUrl;
    /**
     * Shown by uploadFile and dismissed by UploadResultListener.notifyMessage once the upload
     * reports back.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initViews() {
        // On KitKat and later the status bar is made translucent and tinted, so the top bar then
        // gets top padding equal to the status bar height to keep its content from being drawn
        // underneath.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.layout_tb_account);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        // Must exist before the adapter is built from it below.
        photos = new ArrayList();
        // One dialog is built here and reused after every photo registration;
        // ContinueDialogListener decides whether the user stays on the page.
        threeButtonDialog = new ResultDialog(UpLoadMemberImageActivity.this, null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        threeButtonDialog.setListener(new ContinueDialogListener(this));

        Display display = getWindowManager().getDefaultDisplay();
        // Stretches the dialog to the full display width once, which holds for every later show
        // because the same dialog object is reused.
        WindowManager.LayoutParams lp = threeButtonDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        threeButtonDialog.getWindow().setAttributes(lp);
        // The first list comes from the "response" extra, a JSON object whose "res" array holds
        // objects with img and id; for example {"res":[{"img":"/a.jpg","id":5}]} yields one photo
        // with id 5. A missing extra or malformed JSON is caught and printed, and the grid then
        // shows whatever photos were added before the failure.
        String response = getIntent().getStringExtra("response");
        try {
            JSONObject object = new JSONObject(response);
            JSONArray ja = object.getJSONArray("res");
            for (int i = 0; i < ja.length(); i++) {
                UpLoadPhoto photo = new UpLoadPhoto(this);
                photo.setUrl(ja.getJSONObject(i).getString("img"));
                photo.setId(ja.getJSONObject(i).getLong("id"));
                photos.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter gets this activity as its listener, so deletions made in the grid come back
        // through onPhotoDeleted.
        UploadImageAdapter imagesAdapter = new UploadImageAdapter(UpLoadMemberImageActivity.this, photos);
        imagesAdapter.setListener(this);
        memberImageGrid.setAdapter(imagesAdapter);
        loadingDialog = new LoadingDialog(this);
        addImageButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }
    @Override
    public void onPhotoDeleted(long id) {
        List ids = new ArrayList();
        ids.add(Long.valueOf(id));
        RequestParams params = new RequestParams();
        params.put("delIds", ids);
        ItemsHolder item = new ItemsHolder();
        item.setType(2);
        sendRequest(params, "https://www.member-app.example/UserProfileController/updateUserPhotos", item, true);
    }
    @Override
    public void initData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_image;
    }

    @Override
    public void initListeners() {

    }
    /**
     * Fetches the whole photo list; the type-3 answer replaces the contents of photos.
     */
    public void loadPhotoList() {
        RequestParams params = new RequestParams();
        ItemsHolder item = new ItemsHolder();
        item.setType(3);
        sendRequest(params, "https://www.member-app.example/UserProfileController/listPhotos", item, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 14 is the request code onClick uses to start the picker; anything else, or a cancelled
        // pick, is ignored.
        if (requestCode == 12 + 2 && resultCode == RESULT_OK) {
            List<ImageInfo> imgs = (ArrayList<ImageInfo>) intent.getSerializableExtra("photoList");
            // Only index 0 is handled, which matches the limit of one image passed to the picker;
            // any further entries are skipped.
            for (int i = 0; i < imgs.size(); i++) {
                switch (i) {
                    case 0:
                        try {
                            String filePath = "";
                            ImageInfo imageInfo = imgs.get(i);
                            String uri = ImageInfo.toFileUrl(imageInfo.path);
                            filePath = new String(uri.substring(uri.indexOf("file://") + 7));
                            // Without cached credentials a signature is requested first, and the
                            // file path travels in the item's name so that the type-0 branch can
                            // upload it when the signature arrives. Later picks reuse the cached
                            // pair and upload at once.
                            if(policy==null||signature==null){
                                RequestParams params = new RequestParams();
                                ItemsHolder item = new ItemsHolder();
                                item.setType(0);
                                item.setName(filePath);
                                params.put("fileType", "Img");
                                sendRequest(params, "https://www.member-app.example/CommonController/saveFileSignature", item, false);
                            }else{
                                uploadFile(filePath);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
    /**
     * Needs policy and signature already set and sends them as form fields, with the file under
     * the part name "file". The outcome arrives through UploadResultListener, not as a return
     * value.
     */
    public void uploadFile(String filePath) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("policy", policy);
        params.put("signature", signature);
        UploadManager.getInstance().upload(filePath, "file", "https://v0.api.upyun.com/member-bucket", params);
        UploadManager.getInstance().setResultListener(new UploadResultListener(this));
    }

    /**
     * Credentials from the first successful signature answer. They are kept for the life of the
     * activity and are never refreshed here.
     */
    private String policy;
    private String signature;
    /**
     * UpdatePhotosHandler sets this dialog's buttons and text before each show.
     */
    ResultDialog threeButtonDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_image:
                // Opens the picker limited to one image with nothing preselected. The request code
                // 14 must match the check in onActivityResult.
                Intent intent = new Intent(this, PhotoPickActivity.class);
                intent.putExtra("EXTRA_MODE", 12);
                intent.putExtra("EXTRA_MAX", 1);
                intent.putExtra("EXTRA_PICKED", new ArrayList<String>());
                startActivityForResult(intent, 12 + 2);
                break;
        }
    }

    /**
     * Handles each ItemsHolder delivered on the main thread after the base class has seen it.
     * Every branch ignores an event whose isSuccess is false.
     */
    public void onEventMainThread(ItemsHolder event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
            // Signature answer: caches policy and signature, then uploads the file whose path was
            // carried in the name.
            case 0:
                if (event.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(event.getResponse());
                        policy = object.getString("policy");
                        signature = object.getString("signature");
                        uploadFile(event.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Posted by UploadResultListener with the new URL in items; registers it as addPhotos.
            // The reply goes to UpdatePhotosHandler and does not come back through this method.
            case 1:
                if (event.isSuccess()) {
                    RequestParams params = new RequestParams();
                    params.put("addPhotos", event.getItems());
                    HttpHelper.getRequest("https://www.member-app.example/UserProfileController/updateUserPhotos", params, new UpdatePhotosHandler(this));
                }
                break;
            // Delete answer: an ok result reloads the list, and any other result toasts the
            // server's msg.
            case 2:
                if (event.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(event.getResponse());
                        if (object.getBoolean("isOk")) {
                            loadPhotoList();
                        } else {
                            Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The list is cleared and the adapter notified before isOk is checked, so a not-ok
            // answer leaves the grid empty while msg is toasted.
            case 3:
                if (event.isSuccess()) {
                    try {
                        JSONObject object = new JSONObject(event.getResponse());
                        photos.clear();
                        ((UploadImageAdapter) memberImageGrid.getAdapter()).notifyDataSetChanged();
                        if (object.getBoolean("isOk")) {
                            JSONArray ja = object.getJSONArray("res");
                            for (int i = 0; i < ja.length(); i++) {
                                UpLoadPhoto photo = new UpLoadPhoto(this);
                                photo.setUrl(ja.getJSONObject(i).getString("img"));
                                photo.setId(ja.getJSONObject(i).getLong("id"));
                                photos.add(photo);
                            }
                            ((UploadImageAdapter) memberImageGrid.getAdapter()).notifyDataSetChanged();
                        } else {
                            Toast.makeText(this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * One grid entry. id is the server id that comes back to onPhotoDeleted, and url is read from
     * "img".
     */
    public static class UpLoadPhoto {
        public UpLoadPhoto(UpLoadMemberImageActivity activity) {
            this.activity = activity;
        }

        final UpLoadMemberImageActivity activity;

        Long id;
        String url;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The positive button only closes the dialog so more photos can be added; the negative button
     * also closes the activity.
     */
    static class ContinueDialogListener implements ResultDialogListener {
        ContinueDialogListener(UpLoadMemberImageActivity activity) {
            this.activity = activity;
        }

        final UpLoadMemberImageActivity activity;

        @Override
        public void onPositiveClick(ResultDialog dialog, View v) {
            dialog.dismiss();
        }

        @Override
        public void onNegativeClick(ResultDialog dialog, View v) {
            dialog.dismiss();
            activity.finish();
        }
    }

    /**
     * On success it parses the reply and fills the dialog's warning text. If isOk is true it shows
     * two buttons with a prompt to continue and reloads the list; otherwise it shows one button
     * with the server's msg. The dialog is shown in both cases, and a parse error prints the stack
     * trace without showing it.
     */
    static class UpdatePhotosHandler extends TextHttpResponseHandler {
        UpdatePhotosHandler(UpLoadMemberImageActivity activity) {
            this.activity = activity;
        }

        final UpLoadMemberImageActivity activity;

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                JSONObject object = new JSONObject(responseString);
                TextView warning = (TextView) activity.threeButtonDialog.getContentView().findViewById(R.id.warning);
                if (object.getBoolean("isOk")) {
                    activity.threeButtonDialog.setDualButtons();
                    warning.setText("是否继续上传");
                    activity.loadPhotoList();
                } else {
                    activity.threeButtonDialog.setSingleButton();
                    warning.setText(object.getString("msg"));
                }
                activity.threeButtonDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Receives the upload outcome for uploadFile. successCode 1 means msg is JSON with a relative
     * url, which is turned into a type-1 ItemsHolder marked as a success and posted so
     * onEventMainThread registers it. Any other code toasts the raw msg.
     */
    static class UploadResultListener implements ResultListener {
        UploadResultListener(UpLoadMemberImageActivity activity) {
            this.activity = activity;
        }

        final UpLoadMemberImageActivity activity;

        @Override
        public void notifyCode(int responseCode) {

        }

        @Override
        public void notifyMessage(int successCode, String msg) {
            if (successCode == 1) {
                try {
                    JSONObject json = new JSONObject(msg);
                    // The relative path from the upload reply is appended to the file host, so
                    // "/img/a.jpg" becomes the host followed by "/img/a.jpg".
                    activity.uploadedUrl = "http://files.member-app.example"+json.getString("url");
                    List items = new ArrayList();
                    items.add(activity.uploadedUrl);
                    ItemsHolder item = new ItemsHolder();
                    item.setType(1);
                    item.setSuccess(true);
                    item.setItems(items);
                    EventBus.getDefault().post(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(activity, "error code:" + msg, Toast.LENGTH_LONG).show();
            }
            // Runs after either branch, including a JSON failure, so the loading dialog never
            // stays open after a reply.
            activity.loadingDialog.dismiss();
        }

        @Override
        public void notifyError(int errorCode) {

        }
    }
}
