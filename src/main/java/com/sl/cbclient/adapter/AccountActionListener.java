/*
 * Callbacks that the account listeners in this package send for bind, unbind and default-changed
 * actions.
 */
package com.sl.cbclient.adapter;

public interface AccountActionListener {
	public abstract void onBindAccount();

	public abstract void onUnbindAccount(Long id);
	
	public abstract void onDefaultChanged(String name, boolean isChecked, long id);
}
