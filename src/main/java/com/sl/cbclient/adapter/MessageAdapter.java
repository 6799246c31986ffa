/*
 * Shows a list of MessageEntity items as rows of message text, date and title, reusing row views
 * through the MessageViewHolder kept in each view's tag. Row clicks go to a MessageItemListener,
 * which reads the message at click time and passes its id, position and text to the
 * MessageClickListener set with setClickListener, if one is set.
 */
package com.sl.cbclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sl.cbclient.R;
import com.sl.cbclient.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	/**
	 * Held by reference; setMessages swaps it, and row listeners read it only when clicked.
	 */
	List messages;
	private LayoutInflater inflater;
	MessageClickListener clickListener;

	public MessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;
		inflater = LayoutInflater.from(this.context);
	}
	public List getMessages(){
		return messages;
	}
	public void setClickListener(MessageClickListener listener){
		this.clickListener=listener;
	}
	public void setMessages(List messages) {
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageEntity message=(MessageEntity)messages.get(position);
		MessageViewHolder viewHolder;
		// A fresh row is inflated and its text views cached in the tag once; a recycled row reuses
		// them, so every text must be set again on each call, as below.
		if (convertView == null) {
			viewHolder= new MessageViewHolder(this);
			convertView = this.inflater.inflate(R.layout.item_my_meg, null);
			viewHolder.message=(TextView)convertView.findViewById(R.id.my_msg);
			viewHolder.date=(TextView)convertView.findViewById(R.id.date);
			viewHolder.title=(TextView)convertView.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(MessageViewHolder)convertView.getTag();
		}
		// bind the listener on every call so recycled rows report their current position
		convertView.setOnClickListener(new MessageItemListener(this,position));
		
		viewHolder.message.setText(message.getMsg());
		viewHolder.date.setText(message.getDate());
		viewHolder.title.setText(message.getTitle());
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}

}
