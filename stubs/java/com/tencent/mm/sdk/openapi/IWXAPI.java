// Stand-in for the WeChat SDK's IWXAPI: registerApp and sendReq as the share code calls them.
// No WeChat app or service here: a request is kept as sent in lastReq, where a run or test
// reads it, and nothing answers (the app ignores the answer).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {

    public static SendMessageToWX.Req lastReq;

    public void registerApp(String appId) {
    }

    public void sendReq(SendMessageToWX.Req req) {
        lastReq = req;
    }
}
