/*
 * Holds one recommended app's id, name, image URL, size and bonus points. Only size and integrate
 * have getters, so the other fields are set here but never read.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

/**
 * A recommended app. size is in MB and integrate is its bonus points.
 */
public class AppDetailEntity extends BaseEntity {
	private static final long serialVersionUID = -1005L;
	private Long id;
	private String name;
	private String imageUrl;
	private int size;
	private int integrate;
	public int getIntegrate() {
		return integrate;
	}
	public int getSize() {
		return size;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setIntegrate(int integrate) {
		this.integrate = integrate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSize(int size) {
		this.size = size;
	}
}
