/*
 * Lets the user pick one of their bound qq entries and one of their ww accounts, then asks the
 * server to join the task whose id came in the intent. loadData requests the qq list (event type
 * 0), and a non-empty reply chains the account request (type 1); each reply fills one name array,
 * and the spinners are filled once both qqNames and wwNames are set. Spinner selection updates
 * selectedQq and accountId, which the submit click checks; when one is missing, a dialog offers to
 * bind it, and pendingAction tells onDialogClick which binding screen to open. onEventMainThread
 * routes each reply by its event type, and type 2 carries the join result.
 */
package com.sl.cbclient.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.event.LogoutEvent;
import com.sl.cbclient.model.base.BaseActivityNew;
import com.sl.cbclient.model.base.BaseEffects;
import com.sl.cbclient.model.base.SystemBarTintManager;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.view.ResultDialog;
import com.sl.cbclient.view.ResultDialogListener;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BundingWWActivity extends BaseActivityNew implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * These view fields are assigned by BundingWWActivity$$ViewBinder and set back to null by its
     * unbind.
     */
    Spinner qqSpinner;
    Spinner wwSpinner;
    TextView submitButton;
    ResultDialog dialog;
    ImageView backButton;

    /**
     * An empty string means no qq has been chosen, and the submit click then offers the qq binding
     * dialog instead of joining.
     */
    private String selectedQq = "";
    private String selectedWw;
    /**
     * Stays null until a non-empty qq list arrives; populateSpinners runs only once both name
     * arrays are non-null.
     */
    private String[] qqNames;
    private String[] wwNames;
    /**
     * Parallel to wwNames: wwIds[i] is the id of the account shown as wwNames[i].
     */
    private Long[] wwIds;
    /**
     * -1 means no account has been chosen, and the submit click then offers the account binding
     * dialog instead of joining.
     */
    private Long accountId = -1L;//淘宝ID

    /**
     * Read from the "id" intent extra, or -1 when the extra is absent, and sent as "id" with the
     * join request.
     */
    private Long taskId;//任务ID

    /**
     * Set just before the dialog is shown from the submit click, so onDialogClick opens the
     * matching binding screen.
     */
    private int pendingAction;// 1:绑定淘宝 0:绑定QQ
    /**
     * Makes the first onStart skip the reload, because loadData already requests the lists; every
     * later start reloads both.
     */
    private boolean firstStart = true;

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
        // Pads the root layout by the status bar height so the content is not drawn under the
        // translucent status bar enabled above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout layout = (LinearLayout) findViewById(R.id.activity_bunding_wangwang);
            layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        }
        dialog = new ResultDialog(this, null,
                true, R.layout.layout_dialog_three, BaseEffects.EffectStyle.Slideleft);
        // Widens the single shared dialog to the full display width; every prompt in this class
        // reuses this one dialog and swaps its text and listener.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        taskId = getIntent().getLongExtra("id", -1L);

        submitButton.setOnClickListener(this);
        qqSpinner.setOnItemSelectedListener(this);
        wwSpinner.setOnItemSelectedListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bunding_wangwang;
    }

    @Override
    public void loadData() {
        // 主动请求绑定QQ列表
        RequestParams params = new RequestParams();
        // Type 0 marks the reply as the qq list for onEventMainThread; a non-empty reply then
        // requests the account list, so the two lists load one after the other.
        LogoutEvent logoutEvent = new LogoutEvent();
        logoutEvent.setType(0);
        sendRequest(params, "https://www.taskserver.example/ContactController/listQQ", logoutEvent, true);
    }

    /**
     * Needs both qqNames and wwNames to be non-null, because each adapter is built straight from
     * its array; both callers check this first.
     */
    private void populateSpinners() {
        ArrayAdapter<String> qqAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, qqNames);
        qqSpinner.setAdapter(qqAdapter);

        ArrayAdapter<String> wwAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, wwNames);
        wwSpinner.setAdapter(wwAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.submit:
                RequestParams params = new RequestParams();

                // Joining needs both a chosen qq and an account id. The qq check comes first, so
                // when neither is chosen the user is offered qq binding (pendingAction 0), and
                // account binding (pendingAction 1) is offered only once a qq is set.
                if (!"".equals(selectedQq)) {
                    if (accountId != -1) {
                        params.put("id", taskId);
                        params.put("buyerQQ", selectedQq);
                        params.put("accountId", accountId);
                        LogoutEvent joinEvent = new LogoutEvent();
                        joinEvent.setType(2);
                        // Type 2 routes the server's reply to the join-result branch of
                        // onEventMainThread.
                        sendRequest(params, "https://www.taskserver.example/BuyerShowMissionController/joinMission", joinEvent, true);
                    } else { // 弹出对话框 引导绑定淘宝
                        pendingAction = 1;
                        setDialogMessage("\u672a\u7ed1\u5b9a\u65fa\u65fa,\u662f\u5426\u7ed1\u5b9a\uff1f");
                        getDialog().show();
                    }
                } else {// 弹出对话框 引导绑定QQ
                    pendingAction = 0;
                    setDialogMessage("\u672a\u7ed1\u5b9aQQ,\u662f\u5426\u7ed1\u5b9a\uff1f");
                    getDialog().show();
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spinner_qq:
                // The spinner holds plain strings, so the chosen item's text is the value later
                // sent as "buyerQQ".
                selectedQq = parent.getItemAtPosition(position).toString();
                break;
            case R.id.spinner_ww:
                selectedWw = parent.getItemAtPosition(position).toString();
                // Turns the chosen name into its id by scanning the parallel arrays; the loop
                // never stops early, so if names repeat the last match sets accountId.
                for (int i = 0; i < wwNames.length; i++) {
                    if (wwNames[i] == selectedWw) {
                        accountId = wwIds[i];
                    }
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDialogClick(ResultDialog resultDialog, View v) {
        super.onDialogClick(resultDialog, v);
        // Value 0 opens qq binding and 1 opens account binding; any other value does nothing here
        // apart from the base class handling.
        switch (pendingAction) {
            case 0:
                startActivity(new Intent(BundingWWActivity.this, BundingQQActivity.class));
                getDialog().dismiss();
                break;
            case 1:
                startActivity(new Intent(BundingWWActivity.this, BundingTaoBaoActivity.class));
                getDialog().dismiss();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads both lists on every start after the first, for example on returning from a
        // binding screen. Both requests go out at once, and a non-empty qq reply sends one more
        // account request as well.
        if (!firstStart) {
            // 主动请求绑定QQ列表
            RequestParams listQqRequestParams = new RequestParams();
            LogoutEvent listQqLogoutEvent = new LogoutEvent();
            listQqLogoutEvent.setType(0);
            sendRequest(listQqRequestParams, "https://www.taskserver.example/ContactController/listQQ", listQqLogoutEvent, true);

            // 主动请求淘宝账号
            RequestParams effectiveAccountRequestParams = new RequestParams();
            LogoutEvent effectiveAccountLogoutEvent = new LogoutEvent();
            effectiveAccountLogoutEvent.setType(1);
            sendRequest(effectiveAccountRequestParams, "https://www.taskserver.example/TbAccountController/effectiveAccount", effectiveAccountLogoutEvent, true);
        } else {
            firstStart = false;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LogoutEvent event) {
        try {
            JSONObject jsonObject = new JSONObject(event.getResponse());
            switch (event.getType()) {
                case 0:
                    // On success with entries, stores the qq names and requests the account list.
                    // An empty list instead shows the dialog with a prompt whose positive button
                    // opens qq binding, and a failed reply shows the server's "msg" as a toast.
                    if (jsonObject.getBoolean("isOk")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        if (jsonArray.length() > 0) {
                            qqNames = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                qqNames[i] = jsonArray.getString(i);
                            }
                            RequestParams params = new RequestParams();
                            LogoutEvent logoutEvent = new LogoutEvent();
                            logoutEvent.setType(1);
                            sendRequest(params, "https://www.taskserver.example/TbAccountController/effectiveAccount", logoutEvent, true);
                        } else {
                            TextView warning = (TextView) dialog.getContentView().findViewById(R.id.warning);
                            warning.setText("\u672a\u7ed1\u5b9aqq,\u662f\u5426\u7acb\u5373\u7ed1\u5b9aqq");
                            dialog.setListener(new ResultDialogListener() {
                                @Override
                                public void onPositiveClick(ResultDialog resultDialog, View v) {
                                    Intent intent = new Intent(BundingWWActivity.this, BundingQQActivity.class);
                                    startActivity(intent);
                                    resultDialog.dismiss();
                                }

                                @Override
                                public void onNegativeClick(ResultDialog resultDialog, View v) {
                                    resultDialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Whichever reply arrives second finds both arrays set and fills the spinners.
                    // An empty or failed reply leaves its array as it was (null on the first
                    // load), so the spinners stay empty.
                    if (qqNames != null && wwNames != null) {
                        populateSpinners();
                    }
                    break;
                case 1:
                    if (jsonObject.getBoolean("isOk")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("res");
                        // Each entry is an object with "name" and "id", copied into the parallel
                        // wwNames and wwIds arrays at the same index.
                        if (jsonArray.length() > 0) {
                            wwNames = new String[jsonArray.length()];
                            wwIds = new Long[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                wwNames[i] = jsonArray.getJSONObject(i).getString("name");
                                wwIds[i] = jsonArray.getJSONObject(i).getLong("id");
                            }
                        } else {
                            // For an empty account list, the positive button opens account binding
                            // and also finishes this screen, unlike the qq prompt, which leaves it
                            // open.
                            TextView warning = (TextView) dialog.getContentView().findViewById(R.id.warning);
                            warning.setText("\u672a\u7ed1\u5b9a\u6dd8\u5b9d\u6216\u8005\u672a\u5ba1\u6838\uff0c\u662f\u5426\u7acb\u5373\u7ed1\u5b9a");
                            dialog.setListener(new ResultDialogListener() {
                                @Override
                                public void onPositiveClick(ResultDialog resultDialog, View v) {
                                    Intent intent = new Intent(BundingWWActivity.this, BundingTaoBaoActivity.class);
                                    startActivity(intent);
                                    resultDialog.dismiss();
                                    BundingWWActivity.this.finish();
                                }

                                @Override
                                public void onNegativeClick(ResultDialog resultDialog, View v) {
                                    resultDialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    if (qqNames != null && wwNames != null) {
                        populateSpinners();
                    }
                    break;
                case 2://申请任务返回
                    // The listener is installed before the text is set because the positive
                    // handler reads the warning text only at click time to decide whether to start
                    // the photo upload flow.
                    dialog.setListener(new ResultDialogListener() {
                        @Override
                        public void onPositiveClick(ResultDialog resultDialog, View v) {
                            TextView warning = (TextView) BundingWWActivity.this.dialog.getContentView().findViewById(R.id.warning);
                            warning.getText().toString();
                            // Matches exactly the warning text set in the first branch below. A
                            // match fetches the photo list and passes the raw response to the
                            // upload screen, a failed fetch does nothing, and the dialog is
                            // dismissed in both cases.
                            if ("\u5c1a\u672a\u4e0a\u4f20\u4e2a\u4eba\u7167\u7247\u6216\u8005\u5ba1\u6838\u672a\u901a\u8fc7".equals(warning.getText().toString())) {
                                HttpHelper.getRequest("https://www.taskserver.example/UserProfileController/listPhotos", new RequestParams(), new TextHttpResponseHandler() {
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                        Intent intent = new Intent(BundingWWActivity.this, UpLoadMemberImageActivity.class);
                                        intent.putExtra("response", responseString);
                                        startActivity(intent);
                                    }
                                });

                            }
                            resultDialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(ResultDialog resultDialog, View v) {
                            resultDialog.dismiss();
                        }
                    });
                    TextView warning = (TextView) dialog.getContentView().findViewById(R.id.warning);
                    TextView positiveButton = dialog.getPositiveButton();
                    TextView negativeButton = dialog.getNegativeButton();

                    // When "msg" is absent or null, the dialog is shown with whatever text and
                    // buttons it had from its previous use.
                    if (!jsonObject.isNull("msg")) {

                        try {
                            // Only one exact server message switches the dialog to the two-button
                            // upload prompt with a shorter warning; any other message is shown as
                            // it is, in single-button mode.
                            if ("\u5c1a\u672a\u4e0a\u4f20\u4e2a\u4eba\u7167\u7247\u6216\u8005\u5ba1\u6838\u672a\u901a\u8fc7\uff0c\u4e0d\u80fd\u63a5\u624b\u4e70\u5bb6\u79c0\u4efb\u52a1".equals(jsonObject.getString("msg"))) {
                                warning.setText("\u5c1a\u672a\u4e0a\u4f20\u4e2a\u4eba\u7167\u7247\u6216\u8005\u5ba1\u6838\u672a\u901a\u8fc7");
                                positiveButton.setText("\u7acb\u5373\u4e0a\u4f20");
                                negativeButton.setText("\u7a0d\u540e\u4e0a\u4f20");
                            } else {
                                dialog.setSingleButton();
                                warning.setText(jsonObject.getString("msg"));
                                positiveButton.setText("\u786e\u5b9a");
                                negativeButton.setText("\u53d6\u6d88");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dialog.show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
