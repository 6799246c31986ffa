/*
 * Sends a complaint text for one task. initViews reads the task id from the intent, the submit
 * click sends the trimmed message together with that id, and onEventMainThread reads the reply
 * from a ShareEvent, showing a fixed success toast or the server's "msg". Blank input sends
 * nothing.
 */
package com.sl.cbclient.activity;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.R;
import com.sl.cbclient.event.ShareEvent;
import com.sl.cbclient.entity.TaskEntity;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.SystemBarTintManager;

import org.json.JSONObject;

public class BuyerComplainActivity extends BaseActivityNew implements View.OnClickListener {
    TextView submitButton;
    EditText messageInput;
    ImageView backButton;

    /**
     * Only the id is used; it comes from the "id" intent extra and is -1 when the extra is
     * missing.
     */
    private TaskEntity task;

    /**
     * Returns null only when the field's text is null; otherwise it returns the text with leading
     * and trailing whitespace removed, so "  late  " becomes "late".
     */
    public String getTrimmedText(EditText editText) {
        if (editText.getText() != null) {
            return editText.getText().toString().trim();
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buyer_complain;
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews() {
        // 状态栏微透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 设置状态栏的颜色，和你的app主题或者标题栏颜色设置一致就ok了
            tintManager.setStatusBarTintResource(R.color.theme_color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_buyer_complain);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        task = new TaskEntity();
        task.setId(getIntent().getLongExtra("id", -1));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.submit:
                String text = getTrimmedText(messageInput);
                // Input of only spaces trims to "" and is skipped silently, so no request is made
                // and no message appears.
                if (text != null && !"".equals(text)) {
                    RequestParams params = new RequestParams();
                    params.put("id", task.getId());
                    params.put("msg", text);
                    sendRequest(params, "https://www.taskserver.example/BuyerShowMissionController/buyerComplain", new ShareEvent(), true);
                }
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ShareEvent event) {
        // The screen stays open after a successful complaint. A reply that is not JSON, or that
        // lacks "isOk", is only printed and nothing is shown to the user.
        try {
            JSONObject jsonObject = new JSONObject(event.getResponse());
            if (jsonObject.getBoolean("isOk")) {
                Toast.makeText(this, "\u63d0\u4ea4\u7533\u8bc9\u6210\u529f", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
