/*
 * Shares a web page link to WeChat through its SDK. The constructor reads the saved invite code
 * from PreferenceUtil and registers the app with the WeChat API. shareWebpage then builds a
 * webpage message with a fixed title, a description that contains the invite code, and the logo as
 * its thumbnail. It sends the message with a transaction id built from the current time.
 */
package com.sl.cbclient.platform;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.sl.cbclient.R;
import com.sl.cbclient.net.PreferenceUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatShare {

    /**
     * These public constants are the scene values that callers pass to shareWebpage. Its mapping
     * turns them into the SDK's request scene.
     */
    public static int SCENE_SESSION = 0;
    public static int SCENE_TIMELINE = 1;
    public static int SCENE_FAVORITE = 3;

    private Context context;
    String inviteCode;
    private IWXAPI wxApi;

    public WeChatShare(Context context) {
        this.context = context;
        // The invite code is read once here, with an empty string as the default. A code saved
        // after construction does not appear in this instance's shares.
        inviteCode = (String) PreferenceUtil.get("inviteCode", "", context);
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Appends the current time in milliseconds to type: for example, "webpage" at time 123456
     * gives "webpage123456". A null type gives only the time.
     */
    public String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
    }

    public void shareWebpage(String weburl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "天天魔盒";
        msg.description = "邀请码：" + inviteCode + " 每天半小时，轻松月收入2000";
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = buildTransaction("webpage");
        // Maps SCENE_SESSION to 0 and SCENE_TIMELINE to 1. Every other value, including
        // SCENE_FAVORITE (3), becomes 2.
        req.scene = scene == SCENE_SESSION ? 0 : scene == SCENE_TIMELINE ? 1 : 2;
        wxApi.sendReq(req);
    }
}
