/*
 * Plain serializable data holder for one buyer-show record: an id, image URL, search tip, three
 * double amounts (price, fee, commission), a sendback flag and an int status. Each field has a
 * getter and setter with no checks or conversion.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

public class BuyerShowEntity extends BaseEntity {
	private static final long serialVersionUID = -6281929493384438185L;
	/**
	 * id is a boxed Long and stays null until set, while the primitive amounts and status default
	 * to 0 and sendback to false. All fields are package-private, so code in this package can also
	 * reach them without the accessors.
	 */
	Long id;
	String imageUrl;
	String searchTip;
	double price;
	double fee;
	double commission;
	boolean sendback;
	int status;
	
	public double getCommission() {
		return commission;
	}
	public double getFee() {
		return fee;
	}
	public Long getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public double getPrice() {
		return price;
	}
	public String getSearchTip() {
		return searchTip;
	}
	public boolean getSendback() {
		return sendback;
	}
	public int getStatus() {
		return status;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setSearchTip(String searchTip) {
		this.searchTip = searchTip;
	}
	public void setSendback(boolean sendback) {
		this.sendback = sendback;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
