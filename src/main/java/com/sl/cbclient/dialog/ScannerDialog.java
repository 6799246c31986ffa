/*
 * Dialog offering scan, upload and cancel buttons that shakes in when shown. Scan and upload
 * forward to a ScannerListener set later, cancel dismisses, and the dialog is built
 * non-cancelable.
 */
package com.sl.cbclient.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;

public class ScannerDialog extends BaseDialog implements View.OnClickListener{
	
	ScannerListener listener ;
	TextView negativeButton;
	TextView scanButton;
	TextView uploadButton;
	
	public ScannerDialog(Context context) {
		// Delegates to the two-argument constructor for the layout, then finds and wires the three
		// buttons; the two-argument constructor alone leaves them without click listeners.
		this(context,0);
		negativeButton = (TextView) findViewById(R.id.nagetive);
		scanButton = (TextView) findViewById(R.id.scanner_image);
		uploadButton = (TextView) findViewById(R.id.upload_image);
		negativeButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
	}

	public ScannerDialog(Context context,int state) {
		super(context, false, null);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_dialog_scanner;
	}
	
	public void setListener(ScannerListener listener){
		this.listener = listener;
	}

	@Override
	public EffectStyle getEffectStyle() {
		return EffectStyle.Shake;
	}

	
	public ScannerDialog self(){
		return this;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.scanner_image:
			// Without a listener, the scan and upload buttons do nothing.
			if(listener != null){
				listener.onScanClick();
			}
			break;
		case R.id.nagetive:
			self().dismiss();
			break;
		case R.id.upload_image:
			if(listener != null){
				listener.onUploadClick();
			}
			break;
		}
		
	}
}
