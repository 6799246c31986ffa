package com.sl.cbclient.model.base;

import java.io.Serializable;

/**
 * Superclass of the entities; Serializable so they can travel in Intents and Bundles.
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
