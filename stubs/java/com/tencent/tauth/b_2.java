// Stand-in for the QQ open SDK's IUiListener, under the short names the app implements:
// a() = onCancel, a(Object) = onComplete, a(d) = onError.
package com.tencent.tauth;

public interface b_2 {

    void a();

    void a(Object response);

    void a(d error);
}
