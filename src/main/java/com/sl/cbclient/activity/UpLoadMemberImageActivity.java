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
import com.sl.cbclient.R;
import com.sl.cbclient.adapter.UploadImageAdapter;
import com.sl.cbclient.adapter.UploadImageListener;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.event.ItemsHolder;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.UploadManager;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.photopick.ImageInfo;
import com.sl.cbclient.view.ResultDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpLoadMemberImageActivity extends BaseActivityNew implements View.OnClickListener,UploadImageListener {

    ImageView backButton;
    GridView memberImageGrid;
    TextView addImageButton;
    private List photos;
    String uploadedUrl;
    LoadingDialog loadingDialog;

    @Override
    public void initViews() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            LinearLayout aboutLay = (LinearLayout) findViewById(R.id.layout_tb_account);
            aboutLay.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        photos = new ArrayList();
        threeButtonDialog = new ResultDialog(UpLoadMemberImageActivity.this, null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        threeButtonDialog.setListener(new UpLoadMemberImageActivity$1(this));

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = threeButtonDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        threeButtonDialog.getWindow().setAttributes(lp);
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
    public void loadPhotoList() {
        RequestParams params = new RequestParams();
        ItemsHolder item = new ItemsHolder();
        item.setType(3);
        sendRequest(params, "https://www.member-app.example/UserProfileController/listPhotos", item, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 12 + 2 && resultCode == RESULT_OK) {
            List<ImageInfo> imgs = (ArrayList<ImageInfo>) intent.getSerializableExtra("photoList");
            for (int i = 0; i < imgs.size(); i++) {
                switch (i) {
                    case 0:
                        try {
                            String filePath = "";
                            ImageInfo imageInfo = imgs.get(i);
                            String uri = ImageInfo.toFileUrl(imageInfo.path);
                            filePath = new String(uri.substring(uri.indexOf("file://") + 7));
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
    public void uploadFile(String filePath) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("policy", policy);
        params.put("signature", signature);
        UploadManager.getInstance().upload(filePath, "file", "https://v0.api.upyun.com/member-bucket", params);
        UploadManager.getInstance().setResultListener(new UpLoadMemberImageActivity$3(this));
    }

    private String policy;
    private String signature;
    ResultDialog threeButtonDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_image:
                Intent intent = new Intent(this, PhotoPickActivity.class);
                intent.putExtra("EXTRA_MODE", 12);
                intent.putExtra("EXTRA_MAX", 1);
                intent.putExtra("EXTRA_PICKED", new ArrayList<String>());
                startActivityForResult(intent, 12 + 2);
                break;
        }
    }

    public void onEventMainThread(ItemsHolder event) {
        super.onEventMainThread(event);
        switch (event.getType()) {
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
            case 1:
                if (event.isSuccess()) {
                    RequestParams params = new RequestParams();
                    params.put("addPhotos", event.getItems());
                    HttpHelper.getRequest("https://www.member-app.example/UserProfileController/updateUserPhotos", params, new UpLoadMemberImageActivity$2(this));
                }
                break;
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
}
