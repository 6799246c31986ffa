/*
 * Serializable data holder for one try-buyer record: an id, its product, an award amount, a limit,
 * a status and two application counts, each with a plain getter and setter.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

/**
 * @desc 一个试客
 * */
public class TryBuyerEntity extends BaseEntity {
	
	private static final long serialVersionUID = -6281929493384438185L;
	Long id;
	/**
	 * product is created eagerly, so getProduct returns a non-null object on a fresh instance.
	 * Only setProduct(null) makes it null.
	 */
	ProductEntity product = new ProductEntity();
	int awardMoney;
	int limit;
	int status;
	/**
	 * nowApplyNum and validApplyCount are separate ints. Neither setter changes the other or
	 * checks either count against limit.
	 */
	int nowApplyNum;
	int validApplyCount;// 有效申请个数
	
	public int getAwardMoney() {
		return awardMoney;
	}
	public Long getId() {
		return id;
	}
	public int getLimit() {
		return limit;
	}
	public int getNowApplyNum() {
		return nowApplyNum;
	}
	public ProductEntity getProduct() {
		return product;
	}
	public int getStatus() {
		return status;
	}
	public int getValidApplyCount() {
		return validApplyCount;
	}
	public void setAwardMoney(int awardMoney) {
		this.awardMoney = awardMoney;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setNowApplyNum(int nowApplyNum) {
		this.nowApplyNum = nowApplyNum;
	}
	public void setProduct(ProductEntity product) {
		this.product = product;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setValidApplyCount(int validApplyCount) {
		this.validApplyCount = validApplyCount;
	}

}
