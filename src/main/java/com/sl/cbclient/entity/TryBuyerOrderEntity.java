/*
 * Serializable entity type that declares no fields or methods of its own, only a serialization id.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

public class TryBuyerOrderEntity extends BaseEntity {

	private static final long serialVersionUID = 4713557452885169344L;

}
