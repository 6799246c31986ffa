// Stand-in for the QQ open SDK's Tencent class: createInstance, shareToQQ and shareToQzone as the
// share code calls them. No QQ app or service here: each share's bundle is kept as sent in
// lastShare (lastShareToQzone says which call), where a run or test reads it, and the listener is
// not called (it does nothing anyway).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Bundle lastShare;
    public static boolean lastShareToQzone;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        lastShareToQzone = false;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastShare = params;
        lastShareToQzone = true;
    }
}
