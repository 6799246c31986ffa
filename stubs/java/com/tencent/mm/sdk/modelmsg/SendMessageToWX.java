// Stand-in for the WeChat SDK's SendMessageToWX: only its Req, with the fields the share code sets.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public WXMediaMessage message;
        public String transaction;
        public int scene;
    }
}
