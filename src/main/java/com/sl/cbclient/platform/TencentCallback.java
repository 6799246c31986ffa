/*
 * The listener passed to the Tencent SDK share calls. All three callbacks (cancel, complete and
 * error) have empty bodies, so every share outcome is ignored.
 */
package com.sl.cbclient.platform;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentCallback implements IUiListener {
    final TencentLogin tencentLogin;

    TencentCallback(TencentLogin tencentLogin) {
        this.tencentLogin = tencentLogin;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {

    }
}
