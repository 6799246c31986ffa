package com.sl.cbclient.platform;

import android.app.Activity;
import android.os.Bundle;

public class TencentLogin {

    private Activity activity;
    private com.tencent.tauth.c tencent;

    public TencentLogin(Activity activity) {
        this.activity = activity;
        tencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
    }

    public void shareToQq(Bundle bundle, int type) {
        if (type == 1001) {
            tencent.a(activity, bundle, new TencentCallback(this));
        } else {
            tencent.b(activity, bundle, new TencentCallback(this));
        }
    }
}
