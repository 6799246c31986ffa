package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

/**
 * A bound Taobao account: its id, name and whether it is the default one.
 */
public class TBAccountEntity extends BaseEntity {
	private static final long serialVersionUID = -1003L;
	private Long id;
	private String name;
	private boolean isDefault;
	public boolean getDefault() {
		return isDefault;
	}
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
