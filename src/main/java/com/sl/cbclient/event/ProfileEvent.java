/*
 * A subclass of BaseServiceEventNew that declares nothing beyond what it inherits.
 */
package com.sl.cbclient.event;

import com.sl.cbclient.model.base.BaseServiceEventNew;

public class ProfileEvent extends BaseServiceEventNew {


}
