/*
 * Main screen that, on creation, initializes HttpHelper with itself, posts fileType=Img to the
 * signature endpoint and gives the upload button an UploadClickListener. PolicyResponseHandler
 * handles the reply asynchronously and writes the policy and signature fields.
 */
package com.sl.cbclient;

import android.os.Bundle;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.sl.cbclient.model.base.BaseActivity;
import com.sl.cbclient.net.HttpHelper;

public class MainActivity extends BaseActivity{

	public MainActivity self() {
	    return this;
    }

	@Override
    public BaseActivity getActivityContext() {
	    return self();
    }

	private Button uploadButton;
	
	/**
	 * Both stay null until a successful reply arrives, so an upload click before then reads nulls.
	 */
	String policy;
	
	String signature;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        HttpHelper.init(this);
        uploadButton = (Button) this.findViewById(R.id.button_2);
        
        RequestParams params = new RequestParams();
        params.put("fileType", "Img");
        
        HttpHelper.post("https://www.app-server.example/CommonController/saveFileSignature", params, new PolicyResponseHandler(this));
        
        uploadButton.setOnClickListener(new UploadClickListener(this));
    }

}
