/*
 * Holds a trial product's name, image URL, price and specification text, with only a setter for
 * specifications. price stays a string, so any division by 100 is left to the reader: "1990" would
 * be 19.90.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

/**
 * The product of a trial. price is a string in cents, kept as given.
 */
public class ProductEntity extends BaseEntity {
	private static final long serialVersionUID = -1006L;
	private String name;
	private String imgUrl;
	private String price;
	private String specifications;
	public String getImgUrl() {
		return imgUrl;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}
}
