/*
 * Serializable data holder for a member: a Long id, a String name and a BigDecimal
 * account_balance. The underscore in the field name carries into getAccount_balance and
 * setAccount_balance, so anything that binds by property name must use that spelling.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

import java.math.BigDecimal;

public class MemberEntity extends BaseEntity{
	private static final long serialVersionUID = -5139602164793439623L;
	private Long id;
	private BigDecimal account_balance;
	private String name;
	public BigDecimal getAccount_balance() {
		return account_balance;
	}
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setAccount_balance(BigDecimal account_balance) {
		this.account_balance = account_balance;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
