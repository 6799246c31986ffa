/*
 * Screen for saving the user's QQ number, built on BaseActivityNew's hooks: getLayoutId names the
 * layout, initViews sets up the status bar, the views and numeric input, and loadData asks for the
 * saved QQ list. Requests go through sendRequest with a LoginEvent whose type matches a branch of
 * onEventMainThread: 1 for saving and 2 for the list.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.event.LoginEvent;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BundingQQActivity extends BaseActivityNew implements View.OnClickListener{

	private EditText qqEdit;
	private ImageView backButton;
	
	private TextView submitButton;
	
	
	private void setQqInputType(){
		// Restricts the keyboard to digits; the submitted text gets no other check.
		qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
	
	private void initLayout(){
		backButton = (ImageView) findViewById(R.id.qq_back);
		qqEdit=(EditText) findViewById(R.id.qq);
		submitButton=(TextView) findViewById(R.id.submit);
		
		backButton.setOnClickListener(BundingQQActivity.this);
		submitButton.setOnClickListener(BundingQQActivity.this);
		
	}


	@Override
	public void onClick(final View v){
		switch (v.getId()){
			case R.id.submit:
				
				RequestParams params = new RequestParams();
				// The field text goes under the key qqs as one string, even when empty.
				params.put("qqs",qqEdit.getText().toString());
				
				LoginEvent event=new LoginEvent();
				event.setType(1);
				
				sendRequest(params, "https://www.app-server.example/ContactController/saveContactQQ", event,true);
				
				break;
	
			case R.id.qq_back:
				finish();
				break;
	
		}
	}

	@Override
	public void initViews() {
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
			LinearLayout mainView=(LinearLayout)findViewById(R.id.activity_bunding_qq);
			mainView.setPadding(0, statusBarHeight, 0, 0);
		}

		initLayout();
		setQqInputType();
	}

	@Override
	public void initListeners() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bunding_qq;
	}

	@Override
	public void loadData() {
		RequestParams params = new RequestParams();
		LoginEvent event = new LoginEvent();
		event.setType(2);
		sendRequest(params, "https://www.app-server.example/ContactController/listQQ",event,false);
	}
	
	public void onEventMainThread(LoginEvent event){
    	int eventType=event.getType();
    	
    	switch (eventType){
    	case 1:
    		//保存QQ
    		try {
    			// Saving succeeds only on isOk true, which toasts and finishes; false does nothing
    			// visible, and a missing key or bad JSON throws and is printed.
    			JSONObject response=new JSONObject(event.getResponse());
			if(response.getBoolean("isOk")){				
				Toast.makeText(getApplicationContext(), "绑定QQ成功", Toast.LENGTH_SHORT).show();
				finish();
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
    		
    		break;
    		
    	case 2:
    		//加载用户QQ
    		try {
    			JSONObject response=new JSONObject(event.getResponse());
			if(response.getBoolean("isOk")){				
				// Only the first saved QQ is shown, and only as a hint, so the field stays empty
				// and submitting without typing sends an empty string; an empty list shows the
				// default hint.
				if(!response.isNull("res")){
					JSONArray ja=response.getJSONArray("res");
					if(ja.length()>0){
						qqEdit.setHint(ja.getString(0));
					}else{
						qqEdit.setHint("输入常用qq");
					}
					
				}
			}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			
    		
    		break;
    	}

    }
}
