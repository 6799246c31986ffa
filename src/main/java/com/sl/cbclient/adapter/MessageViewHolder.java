/*
 * Caches the three text views of one message row, stored as its tag.
 */
package com.sl.cbclient.adapter;

import android.widget.TextView;

class MessageViewHolder {

	final MessageAdapter owner;
	TextView message;
	TextView date;
	TextView title;

	MessageViewHolder(MessageAdapter owner) {
		this.owner = owner;
	}

}
