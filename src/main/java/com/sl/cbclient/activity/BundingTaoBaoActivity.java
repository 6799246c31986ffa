/*
 * Binds a Taobao account by sending an account name and the URL of an uploaded screenshot to the
 * app server. onCreate requests an upload policy and signature, which UploadSignatureHandler
 * stores in fields. Picking a photo returns to onActivityResult, which posts the file with that
 * policy and signature to UpYun; ImageUploadHandler then stores the resulting CDN URL in the
 * static imageUrl. The submit button sends the trimmed name and imageUrl, so an upload started
 * before the signature arrives, or a submit before the upload ends, sends null values.
 */
package com.sl.cbclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.photopick.ImageInfo;
import com.sl.cbclient.photopick.ImageLoader;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static nested listeners and handlers each hold a reference to this activity and read or write
 * its package-private fields directly.
 */
public class BundingTaoBaoActivity extends BaseActivity{

    private ImageView backButton;

    private TextView submitButton;
    private TextView sampleButton; //查看示例
    EditText accountInput; //淘宝账号
    ImageView pickPhotoButton;

    ResultDialog bindDialog;

    /**
     * Filled by UploadSignatureHandler from the server response and attached to every image upload
     * in onActivityResult; null until that response arrives.
     */
    String policy,signature;

    /**
     * Created once in requestUploadSignature, shown when an upload starts, and dismissed by every
     * ImageUploadHandler outcome.
     */
    LoadingDialog loadingDialog;

    /**
     * Static so the nested static handlers can share it; set only after a successful upload and
     * read by SubmitClickListener.
     */
    static String imageUrl;
    /**
     * Looks up the views, which must exist in activity_bunding_taobao, so this runs after
     * setContentView.
     */
    private void initViews(){
        accountInput = (EditText) findViewById(R.id.taobao_account);
        pickPhotoButton = (ImageView) findViewById(R.id.image_one);

        submitButton = (TextView) findViewById(R.id.submit);
        backButton = (ImageView) findViewById(R.id.taobao_back);
        sampleButton = (TextView) findViewById(R.id.sample_tb);
        sampleButton.setOnClickListener(new SampleClickListener(this));
        pickPhotoButton.setOnClickListener(new PickPhotoClickListener(this));


        submitButton.setOnClickListener(new SubmitClickListener(this));

        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * 请求又拍云的提交的签名
     */
    private void requestUploadSignature(){
        //指定Dialog的layout
        bindDialog = new ResultDialog(this ,null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        //窗口宽充满
        Display display = this.getWindowManager().getDefaultDisplay();
        // Widening the dialog's window to the display width makes the bind-result dialog span the
        // whole screen horizontally.
        WindowManager.LayoutParams lp = bindDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        bindDialog.getWindow().setAttributes(lp);

        getStatusBarHeight(this);

        loadingDialog = createLoadingDialog();

        RequestParams params = new RequestParams();
        //文件类型
        params.put("fileType", "Img");
        // The reply is parsed by UploadSignatureHandler; the signature is fetched up front so it
        // is ready when the user picks a photo.
        HttpHelper.post("https://www.app-server.example/CommonController/saveFileSignature", params, new UploadSignatureHandler(this));
    }

    public BundingTaoBaoActivity getActivity(){
        return this;
    }


    /**
     * 获取去掉空格的字段
     */
    public String getTrimmedText(EditText field){
        // Returns null when the field has no text object, otherwise the text without surrounding
        // whitespace, e.g. "  tb_user " becomes "tb_user".
        return field.getText()!=null?field.getText().toString().trim():null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 is the request code PickPhotoClickListener passes to startActivityForResult.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageInfo> pickedPhotoList = (ArrayList<ImageInfo>) data
                    .getSerializableExtra("photoList");
            // Only index 0 is handled, matching EXTRA_MAX of 1; any further picked entries fall
            // through the switch and are ignored.
            for(int i=0;i<pickedPhotoList.size();i++){
                switch(i){
                    case 0:
                        try{
                            loadingDialog.show();

                            String pickedImage = pickedPhotoList.get(i).path;
                            String imagePath = ImageInfo.toFileUrl(pickedImage);
                            imagePath = new String (imagePath.substring(imagePath.indexOf("file://")+7));

                            //指定postForm中携带的policy和signature的值
                            RequestParams params = new RequestParams();
                            params.put("policy",policy);
                            params.put("signature",signature);
                            params.put("file",new File(imagePath));
                            // The local path is handed to the handler so the picked image can be
                            // drawn into the button after the upload succeeds.
                            HttpHelper.post("https://v0.api.upyun.com/demo-bucket", params, new ImageUploadHandler(this, imagePath));
                }catch(Exception e){
                    e.printStackTrace();
                }break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the URL left by an earlier instance, since the static field outlives the activity
        // and would otherwise be submitted again.
        imageUrl = null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bunding_taobao);

        // On KitKat and later the status bar is made translucent and tinted with the theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }

        //窗口填充status height而已经启用设置为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_bunding_taobao);
            // Pads the root layout by the status bar height so content does not sit under the now
            // translucent bar.
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }

        initViews();
        // Runs last, after the views and listeners are ready.
        requestUploadSignature();
    }

    static class SampleClickListener implements View.OnClickListener {
        final BundingTaoBaoActivity activity;

        SampleClickListener(BundingTaoBaoActivity activity) {
            this.activity = activity;
        }
        @Override
        public void  onClick(View view){
            // Opens the screen that shows an example screenshot.
            Intent intent = new Intent(activity.getActivity(), TBScreenShotSampleActivity.class);
            activity.startActivity(intent);
        }
    }

    static class PickPhotoClickListener implements View.OnClickListener {
        final BundingTaoBaoActivity activity;

        PickPhotoClickListener(BundingTaoBaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity.getActivity(), PhotoPickActivity.class);
            // Mode 12, a limit of one photo and an empty pre-picked list configure
            // PhotoPickActivity; its result arrives in onActivityResult under code 14.
            intent.putExtra("EXTRA_MODE", 12);
            intent.putExtra("EXTRA_MAX", 1);
            intent.putExtra("EXTRA_PICKED", new ArrayList());
            activity.startActivityForResult(intent, 14);
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final BundingTaoBaoActivity activity;

        SubmitClickListener(BundingTaoBaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            //淘宝账号绑定接口
            RequestParams params = new RequestParams();
            // name may be null from getTrimmedText, and imgPath is null if no upload has succeeded
            // yet.
            params.put("name", activity.getTrimmedText(activity.accountInput));
            params.put("imgPath", BundingTaoBaoActivity.imageUrl);
            // Sent as a GET request; the text reply is parsed by BindAccountHandler.
            HttpHelper.getRequest("https://www.app-server.example/TbAccountController/bindAccount", params,
                    new BindAccountHandler(this));
        }

        static class BindAccountHandler extends TextHttpResponseHandler {
            final SubmitClickListener clickHandler;

            BindAccountHandler(SubmitClickListener clickHandler) {
                this.clickHandler = clickHandler;
            }
            @Override
            public void  onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable){
                // A failed request gives the user no feedback; only an empty line is printed.
                System.out.println("");
            }

            @Override
            public void  onSuccess(int statusCode, Header[] headers, String responseString){
                try {
                    JSONObject response = new JSONObject(responseString);
                    // The server reports success with the boolean isOk; on false its msg text is
                    // shown as a toast instead.
                    if (response.getBoolean("isOk")) {
                        ((TextView) clickHandler.activity.bindDialog.getContentView().findViewById(R.id.warning)).setText("成功绑定淘宝，等待管理审核，是否继续绑定");
                        // The dialog asks whether to keep binding; its listener decides between
                        // staying and closing.
                        clickHandler.activity.bindDialog.setListener(new BindResultDialogListener(this));
                        clickHandler.activity.bindDialog.show();
                        return;
                    }
                    Toast.makeText(clickHandler.activity.getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            static class BindResultDialogListener implements ResultDialogListener {
                final BindAccountHandler responseHandler;

                BindResultDialogListener(BindAccountHandler responseHandler) {
                    this.responseHandler = responseHandler;
                }
                @Override
                public void  onPositiveClick(ResultDialog dialog,View v){
                    dialog.dismiss();
                }

                @Override
                public void  onNegativeClick(ResultDialog dialog,View v){
                    dialog.dismiss();
                    // RESULT_OK tells the launching screen that a binding was submitted before
                    // this one closes.
                    responseHandler.clickHandler.activity.setResult(Activity.RESULT_OK);
                    responseHandler.clickHandler.activity.finish();
                }
            }
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final BundingTaoBaoActivity activity;

        BackClickListener(BundingTaoBaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Closes without setting a result, so the caller sees the default canceled result.
            activity.finish();
        }
    }

    static class UploadSignatureHandler extends JsonHttpResponseHandler {
        final BundingTaoBaoActivity activity;

        UploadSignatureHandler(BundingTaoBaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                // getString throws if either key is missing, leaving the fields null and falling
                // into the catch.
                activity.policy = response.getString("policy");
                activity.signature = response.getString("signature");
            } catch (Exception e) {
                e.printStackTrace();
                activity.loadingDialog.dismiss();
            }
        }
    }

    static class ImageUploadHandler extends JsonHttpResponseHandler {
        final BundingTaoBaoActivity activity;
        private final String imagePath;

        ImageUploadHandler(BundingTaoBaoActivity activity, String imagePath) {
            this.activity = activity;
            this.imagePath = imagePath;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            activity.loadingDialog.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            activity.loadingDialog.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            activity.loadingDialog.dismiss();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                activity.loadingDialog.dismiss();
                BundingTaoBaoActivity.imageUrl = "http://demo-bucket.cdn.example" + response.getString("url");
                // Displays the local file rather than the CDN copy, sized to the button's current
                // width and height.
                ImageLoader.getInstance().display(imagePath, activity.pickPhotoButton, activity.pickPhotoButton.getWidth(), activity.pickPhotoButton.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
