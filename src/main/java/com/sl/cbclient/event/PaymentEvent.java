/*
 * A subclass of BaseServiceEventNew that adds no fields or methods of its own.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

public class PaymentEvent extends BaseServiceEventNew {


}
