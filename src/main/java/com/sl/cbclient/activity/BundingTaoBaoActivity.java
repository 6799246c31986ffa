package com.sl.cbclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.photopick.ImageInfo;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.view.ResultDialog;

import java.io.File;
import java.util.ArrayList;

public class BundingTaoBaoActivity extends BaseActivity{

    private ImageView backButton;

    private TextView submitButton;
    private TextView sampleButton; //查看示例
    EditText accountInput; //淘宝账号
    ImageView pickPhotoButton;

    ResultDialog bindDialog;

    String policy,signature;

    LoadingDialog loadingDialog;

    static String imageUrl;
    private void initViews(){
        accountInput = (EditText) findViewById(R.id.taobao_account);
        pickPhotoButton = (ImageView) findViewById(R.id.image_one);

        submitButton = (TextView) findViewById(R.id.submit);
        backButton = (ImageView) findViewById(R.id.taobao_back);
        sampleButton = (TextView) findViewById(R.id.sample_tb);
        sampleButton.setOnClickListener(new BundingTaoBaoActivity$1(this));
        pickPhotoButton.setOnClickListener(new BundingTaoBaoActivity$2(this));


        submitButton.setOnClickListener(new BundingTaoBaoActivity$3(this));

        backButton.setOnClickListener(new BundingTaoBaoActivity$4(this));
    }

    /**
     * 请求又拍云的提交的签名
     */
    private void requestUploadSignature(){
        //指定Dialog的layout
        bindDialog = new ResultDialog(this ,null, true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        //窗口宽充满
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = bindDialog.getWindow().getAttributes();
        p.width = d.getWidth();
        bindDialog.getWindow().setAttributes(p);

        getStatusBarHeight(this);

        loadingDialog = createLoadingDialog();

        RequestParams params = new RequestParams();
        //文件类型
        params.put("fileType", "Img");
        HttpHelper.post("https://www.app-server.example/CommonController/saveFileSignature", params, new BundingTaoBaoActivity$5(this));
    }

    public BundingTaoBaoActivity getActivity(){
        return this;
    }


    /**
     * 获取去掉空格的字段
     */
    public String getTrimmedText(EditText field){
        return field.getText()!=null?field.getText().toString().trim():null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageInfo> pickedPhotoList = (ArrayList<ImageInfo>) data
                    .getSerializableExtra("photoList");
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
                            HttpHelper.post("https://v0.api.upyun.com/demo-bucket", params, new BundingTaoBaoActivity$6(this, imagePath));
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
        imageUrl = null;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bunding_taobao);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }

        //窗口填充status height而已经启用设置为透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_bunding_taobao);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }

        initViews();
        requestUploadSignature();
    }

}
