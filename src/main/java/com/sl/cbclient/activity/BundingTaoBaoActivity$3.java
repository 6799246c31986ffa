package com.sl.cbclient.activity;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.net.HttpHelper;

 class BundingTaoBaoActivity$3   implements View.OnClickListener {
    final BundingTaoBaoActivity activity;

    BundingTaoBaoActivity$3(BundingTaoBaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //淘宝账号绑定接口
        RequestParams params = new RequestParams();
        params.put("name", activity.getTrimmedText(activity.accountInput));
        params.put("imgPath", BundingTaoBaoActivity.imageUrl);
        HttpHelper.getRequest("https://www.app-server.example/TbAccountController/bindAccount", params,
                new BundingTaoBaoActivity$3$1(this));
    }
}
