// Stand-in for the QQ open SDK's UiError, as the app's listener takes it; the app reads none of
// its members.
package com.tencent.tauth;

public class UiError {
}
