/*
 * Screen for binding a mobile number: the user asks for an SMS code, which starts a 60-second
 * countdown on the button, then submits the number and the code. Both steps post to the server and
 * read an isOk flag from the JSON reply. The code request locks the button only when isOk is true,
 * while submission shows a loading dialog that the handled reply paths dismiss. onCreate registers
 * with EventBus before setting up views and onDestroy unregisters, so a FlagHolder event with a
 * true flag can close the screen from elsewhere.
 */
package com.sl.cbclient.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.dialog.LoadingDialog;
import com.sl.cbclient.event.FlagHolder;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.JsonHttpResHandler;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class BundingPhoneActivity extends BaseActivity implements View.OnClickListener{

	private EditText phoneEdit;
	private EditText codeEdit;
	private ImageView backButton;
	
	private TextView submitButton;
	TextView getCodeButton;
	LoadingDialog loadingDialog;
	/**
	 * Gates requestSmsCode; cleared on each countdown tick and set again when the countdown ends.
	 */
	boolean canRequestCode=true;
	//检查当前数据表单是否有提交
	private boolean isSubmitting=false;

	private void initData(){
		initSystemBar(this);

		//加载对话框
		loadingDialog=createLoadingDialog();
		
	}
	
	private void initViews(){
		phoneEdit=(EditText) findViewById(R.id.member_phone);
		codeEdit=(EditText) findViewById(R.id.member_code);
		getCodeButton=(TextView) findViewById(R.id.get_member_code);
		submitButton=(TextView) findViewById(R.id.submit);
		backButton = (ImageView) findViewById(R.id.bunding_phone_back);
		
		getCodeButton.setOnClickListener(BundingPhoneActivity.this);
		submitButton.setOnClickListener(BundingPhoneActivity.this);
		backButton.setOnClickListener(BundingPhoneActivity.this);
	}
	
	//检查手机号合法性
	public boolean isValidPhone(String str){
		// Accepts every string, so the phone checks in requestSmsCode and canSubmit come down to
		// the text being non-null and, for submit, non-empty.
		return true;
	}
	
	//获取短信验证码
	public void requestSmsCode(){
		
		String url ="https://www.app-server.example/UserProfileController/getBindMobileSms";
		RequestParams params=new RequestParams();

		if(phoneEdit.getText()!=null&&isValidPhone(phoneEdit.getText().toString())){
			params.put("mobile", phoneEdit.getText().toString());
			HttpHelper.post(url, params, new JsonHttpResHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
									   Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					// Only a 200 reply is handled. The countdown starts only when isOk is true, so
					// a refused request leaves the button usable at once and shows the server's
					// msg instead.
					if(statusCode==200){
						if(!response.isNull("isOk")){
							try {
								if(response.getBoolean("isOk")){
									startCountdown(getCodeButton);
									
								}else{
									String msg=response.getString("msg");
									Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				}

			});
			
			
		}
		
		
		
	}
	
	//更改获取短信按钮状态
	public void startCountdown(final TextView view){
		// Counts down 60000 ms in 1000 ms steps, and each tick shows whole seconds left; for
		// example, 42700 ms gives 42 by integer division. While it runs the button turns red on
		// grey and clicks are ignored through canRequestCode. onFinish restores the label and
		// style.
		CountDownTimer cdt=new CountDownTimer(60000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				canRequestCode=false;
				view.setText(millisUntilFinished/1000+"s后重新获取");
				view.setTextColor(Color.parseColor("#FF0000"));
				
				view.setBackgroundResource(R.drawable.selected_grey_account_onclick_button);
			}
			
			@Override
			public void onFinish() {
				canRequestCode=true;
				view.setText("获取验证码");
				view.setTextColor(Color.parseColor("#FFFFFF"));
				view.setBackgroundResource(R.drawable.selector_grey_account_corners_button);

			}
		};
		cdt.start();
	}
	
	/**
	 * Does not trim, so a field holding only spaces counts as filled, while getText trims it to an
	 * empty string.
	 */
	public boolean isEmpty(EditText edit){
		return edit.getText()==null||"".equals(edit.getText().toString());
	}
	
	public String getText(EditText edit){
		return  edit.getText()!=null?edit.getText().toString().trim():null;
	}
	
	/**
	 * Example: a phone field of three spaces passes both checks here and is sent as an empty
	 * mobile number.
	 */
	public boolean canSubmit(){
		return !isEmpty(phoneEdit)&&!isEmpty(codeEdit)&&isValidPhone(getText(phoneEdit));
	}
	
	
	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.get_member_code:
			if(canRequestCode)
				requestSmsCode();
			break;
			
		case R.id.submit:
			//表单不合法，直接返回
			if(!canSubmit()){
				Toast.makeText(getApplicationContext(), "正确填写登录信息", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String phone=getText(phoneEdit);
			String code=getText(codeEdit);
			
			String url ="https://www.app-server.example/UserProfileController/bindMobile";
			RequestParams params=new RequestParams();

			params.put("mobile", phone);
			params.put("smsCode", code);
			// Shown before posting; the JSON failure callback, the finally block and the
			// missing-isOk branch each dismiss it.
			loadingDialog.show();
			
			HttpHelper.post(url, params, new JsonHttpResponseHandler() {
				

				@Override
				public void onFailure(int statusCode, Header[] headers,
									   Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					loadingDialog.dismiss();
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if(!response.isNull("isOk")){
						try {
								if(response.getBoolean("isOk")){				
									Toast.makeText(getApplicationContext(), "绑定手机成功", Toast.LENGTH_SHORT).show();
									finish();
								}else{
									// A refusal without msg just closes the loading dialog with no
									// toast.
									if(!response.isNull("msg")){
										String msg=response.getString("msg");
										Toast.makeText(getApplicationContext(),msg , Toast.LENGTH_LONG).show();
									}
								}
						} catch (JSONException e) {
								e.printStackTrace();
						}finally{
								loadingDialog.dismiss();
						}
					}else{
						loadingDialog.dismiss();
						Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_LONG).show();
					}
				}

			});

			break;

		case R.id.bunding_phone_back:
			finish();
			break;
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bunding_phone);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Translucent status bar
			setTranslucentStatus(true);
			// Second: apply tint
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Status bar's height
			int statusBarHeight =getStatusBarHeight(this);
			LinearLayout mainView = (LinearLayout) findViewById(R.id.activity_bunding_phone);
			mainView.setPadding(0, statusBarHeight, 0, 0);
		}
		// Registered here and released in onDestroy; without the unregister, EventBus would keep
		// this activity as a subscriber after it is destroyed.
		EventBus.getDefault().register(this);
		initViews();
		initData();
	}
	
	 @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	EventBus.getDefault().unregister(this);
	    }
	 
	 /**
	  * EventBus calls this on the main thread for posted FlagHolder events while the activity is
	  * registered; a true flag finishes this screen and false is ignored.
	  */
	 public void onEventMainThread(FlagHolder flag) {
			boolean isOk=flag.getFlag();
			if(isOk){
				finish();
			}
		}
}
