// Stand-in for the QQ open SDK's UiError, under the short name the app's listener takes; the app
// reads none of its members.
package com.tencent.tauth;

public class d {
}
