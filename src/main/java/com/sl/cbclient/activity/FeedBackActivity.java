/*
 * Lets the user type feedback and post it to the server. onCreate sets up the window and status
 * bar, then the views; a click on submit sends the trimmed text, and FeedbackHandler reports the
 * server's answer and closes the screen on success.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.os.Bundle;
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
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText feedbackInput;
	private TextView submitButton;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requesting the no-title feature has to come before setContentView, which Android
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);

		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
			 setTranslucentStatus(true);
			 SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
			 systemBarTintManager.setStatusBarTintEnabled(true);
			 systemBarTintManager.setStatusBarTintResource(R.color.theme_color);
			 }
			
			// From KitKat on, the root layout is padded by the status bar height so the
			// translucent bar does not cover the content.
			int statusBarHeight = 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
				statusBarHeight = getStatusBarHeight(this);
			}if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
				LinearLayout mContent = (LinearLayout) findViewById(R.id.activity_feedback);
				mContent.setPadding(0, statusBarHeight, 0, 0);
			}
			
		initViews();
		initData();
	}

	private void initViews() {
		feedbackInput = (EditText) findViewById(R.id.feedback);
		submitButton = (TextView) findViewById(R.id.submit);
		backButton = (ImageView) findViewById(R.id.feedback_back);

		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initData() {

	}

	/**
	 * Returns the text trimmed of surrounding whitespace, or null when the editor has no text
	 * object.
	 */
	public String getTextValue(EditText editor) {
		if (editor.getText() != null) {
			return editor.getText().toString().trim();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			String message = getTextValue(feedbackInput);
			// Input that is empty after trimming is not sent; a toast asks for feedback instead.
			if (message != null && message.length() > 0) {
				RequestParams params = new RequestParams();
				// The request carries the message and a fixed device value of android.
				params.put("msg", message);
				params.put("device", "android");
				HttpHelper.post("https://www.appserver.example/FeedbackController/feed", params,
						new FeedbackHandler(this));
			} else {
				Toast.makeText(getApplicationContext(), "请填写你的建议或者意见",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.feedback_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Static nested class holding the activity, so it can show toasts and finish the screen when
	 * the response arrives.
	 */
	static class FeedbackHandler extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode,
				Header[] headers, Throwable throwable,
				JSONObject errorResponse) {
			// Any failure response or network error shows the same network-error toast.
			super.onFailure(statusCode, headers, throwable, errorResponse);
			Toast.makeText(activity.getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
					.show();
		}

		FeedbackHandler(final FeedBackActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode,
				Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// With isOk true the screen shows success and closes; with false it shows the server's
			// msg; with isOk missing or null nothing is shown.
			if (!response.isNull("isOk")) {
				try {
					if (response.getBoolean("isOk")) {
						Toast.makeText(activity.getApplicationContext(), "提交建议成功",
								Toast.LENGTH_SHORT).show();
						activity.finish();
					} else {
						String msg = response.getString("msg");
						Toast.makeText(activity.getApplicationContext(), msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		private final FeedBackActivity activity;
	}
}
