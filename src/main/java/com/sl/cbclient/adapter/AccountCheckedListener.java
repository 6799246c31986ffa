/*
 * Reacts to a row's default checkbox only while the adapter has a listener. When the box is
 * checked on a row other than defaultPosition, the old default account is cleared and
 * defaultPosition moves to this row. This row's account is then marked default, and the listener
 * gets its name, the checked state and its id.
 */
package com.sl.cbclient.adapter;

import android.widget.CompoundButton;

import com.sl.cbclient.entity.TBAccountEntity;

class AccountCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AccountAdapter owner;
	
	private final int position;
	
	AccountCheckedListener(AccountAdapter owner, int position) {
	    this.owner = owner;
	    this.position = position;
    }

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (owner.listener != null) {
			// defaultPosition must index an existing account, since the old default is fetched
			// from accounts before it is cleared.
			if (isChecked && owner.defaultPosition != this.position) {
				((TBAccountEntity) owner.accounts
						.get(owner.defaultPosition)).setDefault(false);

				owner.defaultPosition = this.position;
			}

			((TBAccountEntity) owner.accounts.get(this.position))
					.setDefault(true);

			owner.listener.onDefaultChanged(((TBAccountEntity) owner.accounts
					.get(this.position)).getName(), isChecked,
					((TBAccountEntity) owner.accounts.get(this.position)).getId());
		}
	}
}
