package com.sl.cbclient.platform;

class TencentCallback implements com.tencent.tauth.b_2 {
    final com.sl.cbclient.platform.TencentLogin tencentLogin;

    TencentCallback(com.sl.cbclient.platform.TencentLogin tencentLogin) {
        this.tencentLogin = tencentLogin;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Object o) {

    }

    @Override
    public void a(com.tencent.tauth.d dd) {

    }
}
