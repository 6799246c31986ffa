/*
 * Creates a Tencent SDK instance bound to the given activity and shares a Bundle through it. A
 * type of 1001 sends it with shareToQQ, and any other value sends it with shareToQzone; each call
 * gets a fresh TencentCallback.
 */
package com.sl.cbclient.platform;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public class TencentLogin {

    private Activity activity;
    private Tencent tencent;

    public TencentLogin(Activity activity) {
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
    }

    public void shareToQq(Bundle bundle, int type) {
        if (type == 1001) {
            tencent.shareToQQ(activity, bundle, new TencentCallback(this));
        } else {
            tencent.shareToQzone(activity, bundle, new TencentCallback(this));
        }
    }
}
