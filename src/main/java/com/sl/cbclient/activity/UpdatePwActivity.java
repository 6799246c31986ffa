/*
 * Password-change screen: three fields for the old, new and confirmed password, and a submit
 * button that posts all three trimmed. The form is sent only when no field is empty; otherwise a
 * toast says it is incomplete. ModifyPasswordHandler reads the JSON answer, and on success it
 * removes the stored login status and opens HomeActivity.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class UpdatePwActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

    private EditText oldPwEdit;
    private EditText newPwEdit;
    private EditText confirmPwEdit;
    private TextView submitButton;
    private ImageView backButton;
    /**
     * Records whether all three fields hold text and is recomputed in afterTextChanged. onClick
     * checks the form again on its own and does not read this flag.
     */
    private boolean canSubmit = false;

    private void initData(){

    }

    /**
     * Looks views up by id in activity_updatepw, so it must run after setContentView in onCreate.
     */
    private void bindViews(){
        oldPwEdit = (EditText)findViewById(R.id.updatapw_old_pw);
        newPwEdit = (EditText)findViewById(R.id.updatapw_new_pw);
        confirmPwEdit = (EditText)findViewById(R.id.updatapw_confirm_pw);
        submitButton = (TextView)findViewById(R.id.updatapw_context_btn);
        backButton = (ImageView)findViewById(R.id.updatapw_back);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public boolean isFormFilled() {
        return !isEmpty(oldPwEdit)
                && !isEmpty(newPwEdit)
                && !isEmpty(confirmPwEdit);
    }
    /**
     * Null or zero-length text counts as empty, so whitespace counts as filled. A field holding "
     * " passes isFormFilled but is sent as "" by getTrimmedText.
     */
    public boolean isEmpty(EditText editText) {
        return editText.getText() == null
                || "".equals(editText.getText().toString());
    }
    @Override
    public void afterTextChanged(Editable s) {
        // The flag is reset on every edit so that clearing a field makes the button grey again.
        // Only the background drawable changes; the text stays white either way.
        canSubmit = false;
        int backgroundId = R.drawable.selected_grey_account_onclick_button;
        if (isFormFilled()) {
            canSubmit = true;
            backgroundId = R.drawable.selector_grey_account_corners_button;
        }
        submitButton.setBackgroundResource(backgroundId);
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
    }
    /**
     * Returns the trimmed text, or null when the field has no text object.
     */
    public String getTrimmedText(EditText editView) {
        return editView.getText() != null ? editView.getText().toString().trim() : null;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updatapw_back:
                finish();
                break;
            case R.id.updatapw_context_btn:
                // The form is checked again at click time, whatever canSubmit says.
                if(isFormFilled()){
                    RequestParams params = new RequestParams();
                    params.put("oldPassword", getTrimmedText(oldPwEdit));
                    params.put("password",getTrimmedText(newPwEdit));
                    params.put("rePassword",getTrimmedText(confirmPwEdit));

                    // The confirmation is sent as rePassword alongside the new password, and no
                    // local comparison of the two is made here.
                    HttpHelper.post("https://www.member-app.example/UserProfileController/modifyPwd", params, new ModifyPasswordHandler(this));
                }else{
                    Toast.makeText(getApplicationContext(), "信息未填写完整", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_updatepw);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        // Pads the root below the translucent status bar so the form is not drawn underneath it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.activity_updatepw);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        bindViews();
        initData();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Routes the modify-password reply. Only the JSONObject success callback acts on the reply;
     * the string and array overloads just pass it up.
     */
    static class ModifyPasswordHandler extends JsonHttpResponseHandler {
        ModifyPasswordHandler(UpdatePwActivity activity) {
            this.activity = activity;
        }

        final UpdatePwActivity activity;

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, java.lang.Throwable throwable, org.json.JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // A failed request shows a fixed message in a toast, whatever the error response
            // holds.
            Toast.makeText(activity.getApplicationContext(),"修改密码失败",Toast.LENGTH_LONG).show();
        }
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, java.lang.String responseString) {
            super.onSuccess(statusCode, headers, responseString);
        }
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONArray response) {
            super.onSuccess(statusCode, headers, response);
        }
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, org.json.JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try{
                // When isOk is missing or null, nothing is shown at all.
                if(!response.isNull("isOk")){
                    if(response.getBoolean("isOk")){
                        Toast.makeText(activity.getApplicationContext(),"修改密码成功",Toast.LENGTH_LONG).show();
                        // Clears the stored loginStatus preference, then opens HomeActivity. This
                        // activity itself is not finished here.
                        PreferenceUtil.remove("loginStatus",activity.getApplicationContext());
                        Intent intentHome = new Intent(activity,HomeActivity.class);
                        activity.startActivity(intentHome);
                    }else{
                        // Shows the server's msg when it has one, and a fixed fallback message
                        // otherwise.
                        if(!response.isNull("msg")){
                            Toast.makeText(activity.getApplicationContext(),response.getString("msg"),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(activity.getApplicationContext(),"数据异常",Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
