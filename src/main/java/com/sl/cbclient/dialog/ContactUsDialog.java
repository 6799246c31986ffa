/*
 * Contact dialog with qq, weixin and cancel buttons that shakes in when shown. The two contact
 * buttons forward to a ContactUsListener set later, and the cancel button dismisses. It is built
 * non-cancelable with no cancel listener.
 */
package com.sl.cbclient.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;

public class ContactUsDialog extends BaseDialog implements View.OnClickListener{
	
	ContactUsListener listener ;
	TextView negativeButton;
	TextView qqButton;
	TextView weixinButton;
	
	public ContactUsDialog(Context context) {
		// Delegates to the two-argument constructor for the layout, then finds and wires the three
		// buttons; the two-argument constructor alone leaves them without click listeners.
		this(context,0);
		negativeButton = (TextView) findViewById(R.id.nagetive);
		qqButton = (TextView) findViewById(R.id.add_qq_circle);
		weixinButton = (TextView) findViewById(R.id.add_weixin_circle);
		negativeButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
	}

	public ContactUsDialog(Context context,int state) {
		super(context, false, null);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_dialog_contactus;
	}
	
	public void setListener(ContactUsListener listener){
		this.listener = listener;
	}

	@Override
	public EffectStyle getEffectStyle() {
		return EffectStyle.Shake;
	}

	
	public ContactUsDialog self(){
		return this;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.add_qq_circle:
			// Without a listener, the contact buttons do nothing.
			if(listener != null){
				listener.onQqClick();
			}
			break;
		case R.id.add_weixin_circle:
			if(listener != null){
				listener.onWeixinClick();
			}
			break;
		case R.id.nagetive:
			self().dismiss();
			break;
		}
		
	}
}
