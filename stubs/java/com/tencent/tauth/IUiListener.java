// Stand-in for the QQ open SDK's IUiListener, with the callbacks the app implements.
package com.tencent.tauth;

public interface IUiListener {

    void onCancel();

    void onComplete(Object response);

    void onError(UiError error);
}
