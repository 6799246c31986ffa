/*
 * Handles a click on an account row. The position one past the last account is the add slot, which
 * asks the listener to bind unless boundCount has reached 5, in which case it shows a toast
 * instead. An existing account's row asks the listener to unbind that account's id.
 */
package com.sl.cbclient.adapter;

import android.view.View;
import android.widget.Toast;

import com.sl.cbclient.entity.TBAccountEntity;

class AccountBindClickListener implements View.OnClickListener {
	final AccountAdapter owner;
	
	private final int position;
	
	AccountBindClickListener(AccountAdapter owner, int position) {
	    this.owner = owner;
	    this.position = position;
    }

	@Override
	public void onClick(View view) {
		// Example: with 3 accounts, position 3 is the bind slot, positions 0 to 2 unbind, and any
		// larger position does nothing.
		if (this.owner.accounts.size() == position) {
			if (this.owner.boundCount < 5) {
				if (this.owner.listener != null) {
					this.owner.listener.onBindAccount();
				}
			} else {
				Toast.makeText(this.owner.context, "无法绑定更多账号", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (this.owner.accounts.size() > position) {
			if (this.owner.listener != null) {
				this.owner.listener.onUnbindAccount(
						((TBAccountEntity) this.owner.accounts.get(position))
								.getId());
			}
		}
	}
}
