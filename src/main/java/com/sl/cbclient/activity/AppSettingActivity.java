/*
 * Settings screen that routes six rows to one click handler: logout, update check, password
 * change, payment-password change, back, and cache clearing. onCreate applies the tinted
 * translucent status bar on KitKat and later. It caches the PackageManager and package name, which
 * both show the installed version and build the update request. It also prepares the clear-cache
 * dialog once, so later clicks only fill in its text and show it. The update check posts the
 * installed version, and the reply leads to a forced update dialog, an optional one, nothing, or
 * an up-to-date toast.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.platform.ApkUpdater;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.HashMap;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener  {
    private TextView outLoginText;          //退出登录
    private RelativeLayout checkUpdateLayout;//检查更新
    private RelativeLayout updatePwLayout;   //修改密码
    private RelativeLayout updatePayPwLayout;   //修改支付密码
    private ImageView backButton;            //返回
    private RelativeLayout clearCacheLayout;   //清除缓存
    private TextView visionText;              //版本信息
    private TextView clearCacheText;          //清除缓存


    /**
     * Built once in onCreate and reused; the clear-cache click resets its warning text before each
     * show.
     */
    private ResultDialog cacheDialog;
    PackageManager packageManager;
    String packageName ;
    /**
     * Holds the most recent updater so it stays referenced after the response callback returns;
     * replaced each time an update check opens one.
     */
    ApkUpdater updateDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            setTranslucentStatus(true);
            // Second: apply tint
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }

        // Padding the root LinearLayout by the status bar height keeps the top of the screen from
        // drawing under the translucent bar enabled above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Status bar's height
            int statusBarHeight =getStatusBarHeight(this);
            LinearLayout mainView = (LinearLayout) findViewById(R.id.activity_setting);
            mainView.setPadding(0, statusBarHeight, 0, 0);
        }
        //版本升级
        packageManager = this.getPackageManager();
        packageName = getPackageName();
        //查找控件
        outLoginText = (TextView)findViewById(R.id.out_login);
        checkUpdateLayout = (RelativeLayout)findViewById(R.id.check_update);
        updatePwLayout = (RelativeLayout)findViewById(R.id.update_pw);
        updatePayPwLayout = (RelativeLayout) findViewById(R.id.update_pay_pw);
        backButton = (ImageView)findViewById(R.id.app_setting_back);
        clearCacheLayout = (RelativeLayout)findViewById(R.id.clear_cache_layout);
        visionText = (TextView)findViewById(R.id.vision);
        clearCacheText = (TextView)findViewById(R.id.clear_cache);

        //设置点击监听
        outLoginText.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        updatePwLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        updatePayPwLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);

        //展示版本号
        try {
            // If the package lookup fails, the exception is only printed and the label keeps the
            // text from the layout.
            visionText.setText("当前版本：v"+packageManager.getPackageInfo(packageName,0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //清除缓存弹窗
        cacheDialog = new ResultDialog(this,null,true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        cacheDialog.setListener(new ResultDialogListener() {
            @Override
            public void onPositiveClick(ResultDialog dialog, View v) {
                // Only these two preference keys are removed and the rest of the stored
                // preferences stay, unlike logout, which clears all of them.
                PreferenceUtil.remove("isChooseAutoFresh",getApplicationContext());
                PreferenceUtil.remove("isSellerFirstVisit",getApplicationContext());
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(ResultDialog dialog, View v) {
                dialog.dismiss();
            }
        });

        //获取屏幕宽度来设置弹出框的宽度，高度会自适应
        Display disp = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams alertP = cacheDialog.getWindow().getAttributes();
        alertP.width = disp.getWidth();
        cacheDialog.getWindow().setAttributes(alertP);

    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.out_login:       //退出登录
                // Local session state is wiped first: cookies, every stored preference, and the
                // static flag HomeActivity reads to require a new login. finish() only schedules
                // the end of the activity, so the asynchronous logout post below is still sent.
                HttpHelper.clearCookies();
                PreferenceUtil.clearAll(getApplicationContext());
                HomeActivity.loginRequired=true;
                finish();
                //发送后台请求
                String logoutUrl = "https://www.app-server.example/Login/doLogout";
                RequestParams params = new RequestParams();
                HttpHelper.post(logoutUrl,params,new JsonHttpResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // isOk is checked for null first because getBoolean throws on a missing
                        // key; the screen has already finished, so nothing here updates the UI.
                        boolean isNullOk = response.isNull("isOk");
                        try {
                            if(!isNullOk){
                                response.getBoolean("isOk");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.check_update:     //检查更新
                String updateUrl = "https://www.app-server.example/VersionController/checkUpdate";
                RequestParams updateParams = new RequestParams();
                // Both params sit in one try, so if the package lookup fails neither the version
                // nor deviceType is sent.
                try {
                    updateParams.put("version",packageManager.getPackageInfo(packageName,0).versionName);
                    updateParams.put("deviceType","Android");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                HttpHelper.post(updateUrl,updateParams,new JsonHttpResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        boolean isNullOk = response.isNull("isOk");
                        try {
                            if(!isNullOk){
                                // isOk true means an update is on offer and res carries its
                                // details; false shows the up-to-date toast, and a missing isOk
                                // does nothing.
                                if(response.getBoolean("isOk")){
                                    HashMap<String,String> versionInfo = new HashMap<String,String>();
                                    versionInfo.put("name","cbclient");
                                    JSONObject jsonRes = response.getJSONObject("res");
                                    String versionType = jsonRes.getString("versionType");
                                    String newVersion  = jsonRes.getString("version");
                                    String msg = jsonRes.getString("msg");
                                    String download = jsonRes.getString("downloadUrl");
                                    versionInfo.put("url",download);
                                    // BugFix and ImportantUpdate open the updater with the flag
                                    // true, the path the inline note marks as must-update, without
                                    // comparing version numbers.
                                    if(versionType.equals("BugFix")||versionType.equals("ImportantUpdate")){//紧急修复或重大功能更新：必须更新
                                            updateDialog = new ApkUpdater(getActivityContext(),getActivityContext(),versionInfo,true,msg);
                                            updateDialog.checkUpdate();
                                    }else{ //功能更新
                                        // Versions are compared as major.minor.patch integers. A
                                        // higher minor or a higher major gives the forced dialog:
                                        // for example, installed 1.2.3 against 1.3.0 (minor 3 > 2)
                                        // or against 2.0.0 (major 2 > 1). Otherwise only a higher
                                        // patch gives the optional dialog, as with 1.2.3 against
                                        // 1.2.5. Equal versions show nothing. A version with fewer
                                        // than three parts, or with a non-numeric part, throws;
                                        // the catch below prints it and no dialog appears.
                                        String[] newVersionParts = newVersion.split("\\.");
                                        int newPatch = Integer.parseInt(newVersionParts[2]);
                                        String[] oldVersionParts = packageManager.getPackageInfo(packageName,0).versionName.split("\\.");
                                        int oldPatch = Integer.parseInt(oldVersionParts[2]);
                                        if(Integer.parseInt(newVersionParts[1])>Integer.parseInt(oldVersionParts[1])||
                                                Integer.parseInt(newVersionParts[0])>Integer.parseInt(oldVersionParts[0])){
                                            updateDialog = new ApkUpdater(getActivityContext(),getActivityContext(),versionInfo,true,msg);
                                            updateDialog.checkUpdate();
                                        }else if(newPatch>oldPatch){ //修复更新   选择更新
                                            updateDialog = new ApkUpdater(getActivityContext(),getActivityContext(),versionInfo,false,msg);
                                            updateDialog.checkUpdate();
                                        }
                                    }

                                }else{
                                    Toast.makeText(getApplicationContext(),"已更新到最新版本",Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            case R.id.update_pw:    //修改密码
                  // Both password rows open their own activities, and this screen stays on the
                  // back stack beneath them.
                  Intent intentPw = new Intent(this, UpdatePwActivity.class);
                  startActivity(intentPw);
                  break;
            case R.id.app_setting_back:    //返回
                finish();
                break;
            case R.id.update_pay_pw:       //修改支付密码
                Intent intentPayPw = new Intent(this, SetPayPwActivity.class);
                startActivity(intentPayPw);
                break;
            case R.id.clear_cache_layout:
                ((TextView)cacheDialog.getContentView().findViewById(R.id.warning)).setText("确定要清除所有缓存？");
                cacheDialog.show();
                break;
        }

    }

}
