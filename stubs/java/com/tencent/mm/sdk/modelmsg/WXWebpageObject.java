// Stand-in for the WeChat SDK's WXWebpageObject: the shared page's address. No WeChat here.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
