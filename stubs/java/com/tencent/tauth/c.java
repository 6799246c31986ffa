// Stand-in for the QQ open SDK's Tencent class, under the short name the share code uses:
// a(appId, context) = createInstance, a(...) = shareToQQ, b(...) = shareToQzone. No QQ app or
// service here: each share's bundle is kept as sent in lastShare (lastShareToQzone says which
// call), where a run or test reads it, and the listener is not called (it does nothing anyway).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {

    public static Bundle lastShare;
    public static boolean lastShareToQzone;

    public static c a(String appId, Context context) {
        return new c();
    }

    public void a(Activity activity, Bundle params, b_2 listener) {
        lastShare = params;
        lastShareToQzone = false;
    }

    public void b(Activity activity, Bundle params, b_2 listener) {
        lastShare = params;
        lastShareToQzone = true;
    }
}
