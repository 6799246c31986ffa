/*
 * Withdraws cash from the user's balance. On creation it requests the balance. On confirm it
 * either probes the withdrawal endpoint with an empty password or, once a pay password is known to
 * be set, shows a password dialog whose positive button posts the real withdrawal. The balance
 * request and the password withdrawal travel as a -1001 handler message carrying params, URL and a
 * result code; handleMessage posts it and, on an isOk reply, reposts the JSON under that code
 * (-1002 for the balance, 0 for a finished withdrawal). The canSubmit flag is shared by the dialog
 * and the response callbacks and blocks a second submit until a reply resets it.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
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
import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.model.callback.MessageCallback;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import java.text.DecimalFormat;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawCashActivity extends BaseActivity implements View.OnClickListener, MessageCallback,ResultDialogListener{
	private ImageView backButton;
	private TextView confirmButton;
	private EditText nameInput,accountInput,amountInput;
	private Handler handler;
	private TextView balanceText;
	private ResultDialog dialog;
	/**
	 * Cleared when a withdrawal is sent and set back when the reply fails, is refused, is
	 * malformed or succeeds, so a second positive tap in between only shows a toast.
	 */
	boolean canSubmit = true;
	/**
	 * Balance expected after the withdrawal in flight, computed before sending so the success case
	 * can show it without asking the server again.
	 */
	private double pendingAmount;
	/**
	 * Last known balance in currency units; being static, it is shared by every instance of this
	 * activity within the process.
	 */
	private static double balance = 0.0;
	
	private void sendRequest(RequestParams params,String url,int todoAnalysis){
		Message message = handler.obtainMessage();
		message.what = -1001;
		message.obj = params;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("todo_analysis", todoAnalysis);
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	private void loadBalance(){
		// Must be set before the sendRequest call below, which reads this field.
		handler = getHandler();
		// A decimal keypad lets through only what parseAmount can parse.
		amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Password dialog shown by case -1003; this activity receives its positive and negative
		// clicks.
		dialog = new ResultDialog(WithDrawCashActivity.this, getHandler(), true, R.layout.layout_dialog_two, EffectStyle.Sidefall);
		dialog.setListener(this);
		//获取余额
		sendRequest(new RequestParams(), "https://www.server.example/FinanceController/queryUserBalance", -1002);
		
	}
	
	/**
	 * Binds the form views; only the back and confirm buttons get click handling here.
	 */
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.withdraw_cash_back);
		confirmButton = (TextView) findViewById(R.id.withdraw_cash_confirm);
		amountInput = (EditText) findViewById(R.id.value);
		balanceText = (TextView) findViewById(R.id.withdraw_cash_value);
		accountInput = (EditText) findViewById(R.id.me_account_name);
		nameInput = (EditText) findViewById(R.id.me_account_rellay_name);
		
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题---这句一定要写在setContentView之前
		setContentView(R.layout.activity_withdraw_cash);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			// 使用颜色资源
			tintManager.setStatusBarTintResource(R.color.theme_color);
		}
		// Pads the root layout by the status bar height so content is not drawn beneath the
		// translucent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.activity_withdraw_cash);
	        // 获取到状态栏的高度
	        int statusHeight = getStatusBarHeight(this);
	        // 顶部留出状态栏的高度
	        layout.setPadding(0, statusHeight, 0, 0);
		}
		// initViews must precede loadBalance, which configures amountInput and so needs it bound.
		initViews();
		loadBalance();
		setMessageCallback(this);

	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case -1001:
			//发送数据请求
			RequestParams params = (RequestParams) msg.obj;
			Bundle bundle = msg.getData();
			final String url = bundle.getString("url");
			final int todoAnalysis = bundle.getInt("todo_analysis");
			HttpHelper.post(url, params, new JsonHttpResponseHandler(){

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, JSONObject errorResponse) {
					super.onFailure(statusCode, headers, throwable, errorResponse);
					Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT).show();
					canSubmit = true; //防止没网状态下不能提交。
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
					super.onSuccess(statusCode, headers, obj);
					if(statusCode == 200){
						if(!obj.isNull("isOk")){
							try {
								if(obj.getBoolean("isOk")){
									//表示请求完成的回应
									Message msg = getHandler().obtainMessage();
									msg.obj = obj;
									msg.what = todoAnalysis;
									getHandler().sendMessage(msg);
								}else{
									String content = obj.getString("msg");
									// If needWarnLogin is absent, getBoolean throws and the catch
									// only resets canSubmit, so the msg toast is skipped.
									if(obj.getBoolean("needWarnLogin")){
										Toast.makeText(getApplicationContext(), content,Toast.LENGTH_SHORT).show();
										//如果需要提醒登录
										PreferenceUtil.remove("loginStatus", getApplicationContext());
										Intent it = new Intent(getApplicationContext(), HomeActivity.class);
										startActivity(it);
									}else{
										Toast.makeText(getApplicationContext(), content,Toast.LENGTH_SHORT).show();
									}
									canSubmit = true;
								}
							} catch (JSONException e) {
								canSubmit = true;
								e.printStackTrace();
							}
						}else{
							canSubmit = true;
							Toast.makeText(getApplicationContext(), "数据异常",Toast.LENGTH_SHORT).show();
						}
					}
				}
				
			});
			break;
		case -1002:
			JSONObject balanceObj = (JSONObject) msg.obj;
			try {
				JSONObject resOb = balanceObj.getJSONObject("res");
				// money arrives in hundredths: 12345 becomes 123.45, and 500 becomes 5.0, which
				// the 0.00 pattern shows as 5.00.
				double balanceRemain = resOb.getDouble("money") / 100;
				balance = balanceRemain;
				DecimalFormat df = new DecimalFormat("0.00");
			    String str = "<html>可提现金额：<strong><font color=\"#EA8010\">"+df.format(balanceRemain)+"</font><strong/></html>" ;
			    balanceText.setText(Html.fromHtml(str));
			    // Stores the formatted balance text under drawCash in preferences.
			    PreferenceUtil.put("drawCash", df.format(balanceRemain)+"", getApplicationContext());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case -1003://确认兑现
			// Only checks that the three fields are non-empty; the amount is not compared with the
			// balance here.
			if(this.isFormValid()){
				Display display = getWindowManager().getDefaultDisplay();
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// Stretches the dialog to the full display width; it is made non-cancelable so
				// only its buttons close it.
				lp.width = display.getWidth();
				dialog.getWindow().setAttributes(lp);
				dialog.setCancelable(false);
				dialog.show();
			}else{
				Toast.makeText(getApplicationContext(), "必填项未填写",Toast.LENGTH_SHORT).show();
			}
			break;
		// Withdrawal posted from onPositiveClick succeeded: shows the precomputed remaining
		// balance instead of querying it again.
		case 0:
			dialog.dismiss();
			Toast.makeText(getApplicationContext(), "提现成功", Toast.LENGTH_SHORT).show();
			canSubmit = true;
			DecimalFormat df= new DecimalFormat("0.00");
		    String str = "<html>可提现金额：<strong><font color=\"#EA8010\">"+ df.format(pendingAmount) +"</font><strong/></html>" ;
		    balanceText.setText(Html.fromHtml(str));
		    PreferenceUtil.put("drawCash", df.format(pendingAmount), getApplicationContext());
		    balance = pendingAmount;
		    break;
		}
	}

	@Override
	public void onPositiveClick(ResultDialog dialog, View contentView) {
		EditText pwInput = (EditText) contentView.findViewById(R.id.textValue);
		if(canSubmit){
			canSubmit = false;
			RequestParams params = new RequestParams();
			params.put("password",this.getText(pwInput));
			params.put("amount",this.parseAmount(amountInput));
			// Example: a balance of 100.00 and an amount of 30.5 give 69.5, shown as 69.50 after
			// success.
			this.pendingAmount = (balance - this.parseAmount(amountInput));
			params.put("aliAccount",this.getText(accountInput));
			params.put("name",this.getText(nameInput));
			sendRequest(params, "https://www.server.example/FinanceController/withdrawal", 0);
			dialog.dismiss();
		}else{
			Toast.makeText(getApplicationContext(), "请不要重复提交",Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * True when amount, account and name each contain at least one character; whitespace alone
	 * counts as filled because isEmpty does not trim.
	 */
	public boolean isFormValid(){
		return !(
				this.isEmpty(amountInput)
				|| this.isEmpty(accountInput)
				|| this.isEmpty(nameInput)
				);
	}
	
	public boolean isEmpty(EditText input){
		if(input.getText() == null 
				|| "".equals(input.getText().toString())){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Trimmed text for request params, or null when the field has no Editable.
	 */
	public String getText(EditText input){
		return input.getText() != null ?input.getText().toString().trim() : null;
	}

	@Override
	public void onNegativeClick(ResultDialog dialog, View contentView) {
		this.dialog.dismiss();
	}
	
	/**
	 * Strips spaces and parses, and an empty field yields 0; for example "1 000.5" gives 1000.5.
	 * Text that is still not a number makes Double.parseDouble throw NumberFormatException.
	 */
	public double parseAmount(EditText input){
		String str = input.getText()!=null && !"".equals(input.getText().toString()) ?
				input.getText().toString().replace(" ", "") : "0";
		return Double.parseDouble(str);
	}
	

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.withdraw_cash_back:
			this.finish();
			break;
		case R.id.withdraw_cash_confirm:
			//已设置支付密码时直接弹出密码框
			boolean isSetPw = (boolean) PreferenceUtil.get("isSetPw", false, getApplicationContext());
			if(isSetPw){
				Message msg = getHandler().obtainMessage();
				msg.what = -1003;
				getHandler().sendMessage(msg);
			}else{
				//如果未设置，走接口的输入密码
				RequestParams params = new RequestParams();
				// Probe with an empty password. errorCode 1 opens SetPayPwActivity. Any other
				// errorCode shows the password dialog via -1003 and records isSetPw, so later
				// confirms skip this probe. A reply without errorCode, or a failure, does nothing
				// visible.
				params.put("password","");
				params.put("amount",this.parseAmount(amountInput));
				params.put("aliAccount",this.getText(accountInput));
				params.put("name",this.getText(nameInput));
				HttpHelper.post("https://www.server.example/FinanceController/withdrawal", params, new JsonHttpResponseHandler(){
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
						super.onSuccess(statusCode, headers, obj);						
						if(!obj.isNull("errorCode")){
							try {
								if( obj.getInt("errorCode") == 1 ){
									//跳转到设置支付密码的界面
									Intent it = new Intent(WithDrawCashActivity.this,SetPayPwActivity.class);
									startActivity(it);
								}else{
									Message msg = getHandler().obtainMessage();
			                        msg.obj = obj;
			                        msg.what = -1003;
			                        getHandler().sendMessage(msg);
			                        PreferenceUtil.put("isSetPw", true, getApplicationContext());
								}
							} catch (Exception e) {
								e.printStackTrace();
							} 
						}
					}
					
				});
				
			}
			break;
		}
		
	}
	
}
