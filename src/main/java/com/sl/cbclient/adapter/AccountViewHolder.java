/*
 * Holds references to one account row's views together with the AccountAdapter it belongs to. The
 * view fields are package-visible and are assigned outside this class.
 */
package com.sl.cbclient.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountViewHolder {
	final AccountAdapter owner;
	
	LinearLayout bindLayout;
	
	TextView nameText;
	
	RelativeLayout defaultLayout;
	CheckBox defaultCheckBox;
	
	AccountViewHolder(AccountAdapter owner) {
	    this.owner = owner;
    }
}
