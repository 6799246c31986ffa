/*
 * Dialog for entering an order number that slides in with the Sidefall effect. The positive button
 * hands non-empty text, together with the dialog itself, to an OrderSubmitListener; the negative
 * button dismisses. Callers may prefill the number and set the warning title text. The dialog does
 * not dismiss itself on submit, which leaves that to the listener.
 */
package com.sl.cbclient.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sl.cbclient.R;
import com.sl.cbclient.model.base.BaseEffects.EffectStyle;

/**
 * @desc 输入订单号的dialog
 */
public class OrderInputDialog extends BaseDialog implements View.OnClickListener{
	
	/**
	 * Field initializers run after BaseDialog's constructor has set the content view, so these
	 * lookups find views from layout_trybuyerdialog.
	 */
	EditText orderNumInput = (EditText) findViewById(R.id.order_num);
	Context context;
	TextView positiveButton = (TextView) findViewById(R.id.positive);
	TextView warnTitle = (TextView) findViewById(R.id.warn_title);
	TextView negativeButton = (TextView) findViewById(R.id.nagetive);
	OrderSubmitListener listener ;
	
	public OrderInputDialog(Context context) {
		this(context,0);
	}

	public OrderInputDialog(Context context,int state) {
		this(context,false,null);
	}
	
	public OrderInputDialog(Context context,boolean cancelable,OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_trybuyerdialog;
	}
	
	public void setListener(OrderSubmitListener listener){
		this.listener = listener ;
	}
	
	public void setOrderNum(String orderNum){
		orderNumInput.setText(orderNum);
	}

	@Override
	public EffectStyle getEffectStyle() {
		return EffectStyle.Sidefall;
	}
	
	public void setWarnTitle(String msg){
		warnTitle.setText(msg);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.positive:
			// Without a listener the positive button does nothing, not even the empty-field
			// warning.
			if(listener != null){
				// An empty field shows the warning instead of reaching the listener.
				if(orderNumInput.getText().length() > 0){
					listener.onOrderSubmit(this, orderNumInput.getText().toString());
				}else{
					Toast.makeText(context,"请输入订单号", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.nagetive:
			dismiss();
			break;
		}
		
	}
}
