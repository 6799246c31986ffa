package com.sl.cbclient.activity;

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

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;

public class UpdatePwActivity extends BaseActivity implements TextWatcher,View.OnClickListener{

    private EditText oldPwEdit;
    private EditText newPwEdit;
    private EditText confirmPwEdit;
    private TextView submitButton;
    private ImageView backButton;
    private boolean canSubmit = false;

    private void initData(){

    }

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
    public boolean isEmpty(EditText editText) {
        return editText.getText() == null
                || "".equals(editText.getText().toString());
    }
    @Override
    public void afterTextChanged(Editable s) {
        canSubmit = false;
        int backgroudId = R.drawable.selected_grey_account_onclick_button;
        if (isFormFilled()) {
            canSubmit = true;
            backgroudId = R.drawable.selector_grey_account_corners_button;
        }
        submitButton.setBackgroundResource(backgroudId);
        submitButton.setTextColor(Color.parseColor("#FFFFFF"));
    }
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
                if(isFormFilled()){
                    RequestParams params = new RequestParams();
                    params.put("oldPassword", getTrimmedText(oldPwEdit));
                    params.put("password",getTrimmedText(newPwEdit));
                    params.put("rePassword",getTrimmedText(confirmPwEdit));

                    HttpHelper.post("https://www.member-app.example/UserProfileController/modifyPwd", params, new UpdatePwActivity$1(this));
                }else{
                    Toast.makeText(getApplicationContext(), "信息未填写完整", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_updatepw);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            RelativeLayout aboutLay = (RelativeLayout) findViewById(R.id.activity_updatepw);
            aboutLay.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        bindViews();
        initData();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
