/*
 * Receives the entered order number together with the dialog that produced it.
 */
package com.sl.cbclient.dialog;

public interface OrderSubmitListener {
	public void onOrderSubmit(BaseDialog orderInputDialog,String orderNum);
}
