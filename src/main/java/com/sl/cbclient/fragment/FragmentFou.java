/*
 * Drives an account screen of ten tappable rows, dispatched by view id in onClick. Seven rows open
 * an activity at once. The notification, bunding_taobao and upload_image rows first request data
 * from the server, and their handlers open the matching activity with the reply. bindViews must
 * run before showUserName and onStart, because it fills the view fields and context they use.
 * onStart refreshes the cash text and the binding label from preferences every time the fragment
 * starts.
 */
package com.sl.cbclient.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sl.cbclient.R;
import com.sl.cbclient.activity.AppSettingActivity;
import com.sl.cbclient.activity.BundingPhoneActivity;
import com.sl.cbclient.activity.BundingQQActivity;
import com.sl.cbclient.activity.FeedBackActivity;
import com.sl.cbclient.activity.InviteFriendActivity;
import com.sl.cbclient.activity.MemberInfoActivity;
import com.sl.cbclient.activity.NotificationActivity;
import com.sl.cbclient.activity.TBAcountActivity;
import com.sl.cbclient.activity.UpLoadMemberImageActivity;
import com.sl.cbclient.activity.WithDrawCashActivity;
import com.sl.cbclient.net.HttpHelper;
import com.sl.cbclient.net.PreferenceUtil;
import com.sl.cbclient.model.base.BaseFragment;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentFou extends BaseFragment implements View.OnClickListener {
    /**
     * Each row is wired to onClick in bindViews and told apart there by its id.
     */
    private RelativeLayout memberInfoLayout, drawingLayout, inviteFriendLayout, settingLayout, notificationLayout,
            qqBindingLayout, bankBindingLayout, taobaoBindingLayout, feedbackLayout, uploadImageLayout;
    private ImageView flagImage;

    private TextView accountNameText, drawCashText, tbBindingText;;

    /**
     * The root view's context, set in bindViews; most rows and NoticeListHandler start their
     * activities through it.
     */
    Context context;

    /**
     * Reads userName from preferences, passing a fixed fallback text as the default.
     */
    private void showUserName() {
        String userName = (String) PreferenceUtil.get("userName", "用户名", getContext());
        accountNameText.setText(userName);
    }

    /**
     * Looks up every view by id and registers this fragment as the click listener of all ten rows;
     * flagImage is looked up but gets no listener.
     */
    private void bindViews(View view) {

        context = view.getContext();
        memberInfoLayout = (RelativeLayout) view.findViewById(R.id.to_member_info);
        drawingLayout = (RelativeLayout) view.findViewById(R.id.to_drawing);
        inviteFriendLayout = (RelativeLayout) view.findViewById(R.id.to_invite_friend);
        settingLayout = (RelativeLayout) view.findViewById(R.id.to_setting);
        notificationLayout = (RelativeLayout) view.findViewById(R.id.notification);
        qqBindingLayout = (RelativeLayout) view.findViewById(R.id.bunding_qq);
        bankBindingLayout = (RelativeLayout) view.findViewById(R.id.bunding_bank);
        taobaoBindingLayout = (RelativeLayout) view.findViewById(R.id.bunding_taobao);
        feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedback);
        flagImage = (ImageView) view.findViewById(R.id.flag);
        uploadImageLayout = (RelativeLayout) view.findViewById(R.id.upload_image);
        drawCashText = (TextView) view.findViewById(R.id.drawCash);
        tbBindingText = (TextView) view.findViewById(R.id.TBIsBunding);
        accountNameText = (TextView) view.findViewById(R.id.account_name);

        drawingLayout.setOnClickListener(this);
        memberInfoLayout.setOnClickListener(this);
        inviteFriendLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        qqBindingLayout.setOnClickListener(this);
        bankBindingLayout.setOnClickListener(this);
        taobaoBindingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        uploadImageLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        RequestParams params = null;
        switch (v.getId()) {
            case R.id.to_member_info:
                intent = new Intent(getContext(), MemberInfoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.to_drawing:
                intent = new Intent(getContext(), WithDrawCashActivity.class);
                context.startActivity(intent);
                break;
            case R.id.to_invite_friend:
                intent = new Intent(getContext(), InviteFriendActivity.class);
                context.startActivity(intent);
                break;
            case R.id.to_setting:
                intent = new Intent(getContext(), AppSettingActivity.class);
                // Started through the activity with request code 10, so the result reaches the
                // host activity's onActivityResult rather than this fragment.
                getActivity().startActivityForResult(intent, 10);
                break;
            case R.id.notification:
                params = new RequestParams();
                // Asks for the first page of notices only.
                params.put("pn", 1);
                HttpHelper.getRequest("https://www.shop-server.example/NoticeController/listNotice", params,
                        new NoticeListHandler(this));

                break;
            case R.id.bunding_qq:
                intent = new Intent(getContext(), BundingQQActivity.class);
                context.startActivity(intent);
                break;
            case R.id.bunding_bank:
                intent = new Intent(getContext(), BundingPhoneActivity.class);
                context.startActivity(intent);
                break;
            case R.id.bunding_taobao:
                // Sent with empty parameters; TbAccountListHandler opens the account screen with
                // the reply.
                HttpHelper.getRequest("https://www.shop-server.example/TbAccountController/allAccount", new RequestParams(),
                        new TbAccountListHandler(this));

                break;
            case R.id.upload_image:
                // A POST with empty parameters, unlike the two GET requests above;
                // PhotoListHandler checks the reply before opening anything.
                HttpHelper.post("https://www.shop-server.example/UserProfileController/listPhotos", new RequestParams(),
                        new PhotoListHandler(this));
                break;
            case R.id.feedback:
                intent = new Intent(getContext(), FeedBackActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root's XML layout attributes apply.
        View rootView = inflater.inflate(R.layout.layout_fou, container, false);
        bindViews(rootView);
        showUserName();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        String drawCash = (String) PreferenceUtil.get("drawCash", "", getContext());
        drawCashText.setText(drawCash);

        // The label is only changed when the key exists, so otherwise the layout's own text stays.
        if (PreferenceUtil.contains2("TBIsBunding", getContext())) {
            boolean tbIsBunding = (Boolean) PreferenceUtil.get("TBIsBunding", false, getContext());
            if (tbIsBunding) {
                tbBindingText.setText("已绑定");
            } else {
                tbBindingText.setText("未绑定");
            }
        }
    }

    /**
     * Parses the reply with JSONObject, so a reply that is not a JSON object throws, is printed,
     * and opens nothing; failures are ignored.
     */
    static class NoticeListHandler extends TextHttpResponseHandler {
        final FragmentFou fragment;

        NoticeListHandler(FragmentFou fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                Intent intent = new Intent(fragment.getContext(), NotificationActivity.class);
                intent.putExtra("data", jsonObject.toString());
                // Started through the fragment's stored context, not through the fragment.
                fragment.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class TbAccountListHandler extends TextHttpResponseHandler {
        final FragmentFou fragment;

        TbAccountListHandler(FragmentFou fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        /**
         * Passes the raw reply text on as resource without parsing it.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                Intent intent = new Intent(fragment.getContext(), TBAcountActivity.class);
                intent.putExtra("resource", responseString);
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class PhotoListHandler extends JsonHttpResponseHandler {
        final FragmentFou fragment;

        PhotoListHandler(FragmentFou fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        /**
         * Opens the upload screen only when isOk is true; otherwise shows the server's msg as a
         * short toast. A missing isOk or msg key throws, is printed, and nothing is shown.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            try {
                if (response.getBoolean("isOk")) {
                    Intent intent = new Intent(fragment.getContext(), UpLoadMemberImageActivity.class);
                    // The whole reply goes on as text under response.
                    intent.putExtra("response", response.toString());
                    fragment.startActivity(intent);
                    return;
                } else {
                    Toast.makeText(fragment.getContext(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
