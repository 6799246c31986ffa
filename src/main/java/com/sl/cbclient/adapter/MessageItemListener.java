/*
 * Click handler for one message row; it fetches the message at its stored position from the
 * adapter's current list and reports it to the adapter's click listener.
 */
package com.sl.cbclient.adapter;

import android.view.View;

import com.sl.cbclient.entity.MessageEntity;

class MessageItemListener implements View.OnClickListener {

	final MessageAdapter owner;
	private final  int position;
	MessageItemListener(MessageAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if(this.owner.clickListener!=null){
			this.owner.clickListener.onMessageClick(((MessageEntity)this.owner.messages.get(position)).getId(),position,((MessageEntity)this.owner.messages.get(position)).getMsg());
		}
	}

}
