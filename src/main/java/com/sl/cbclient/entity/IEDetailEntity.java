/*
 * Serializable data holder pairing an id and a Long date with two BigDecimal amounts, expense and
 * comein, which keep exact decimal values. All four fields are private and stay null until their
 * setters run.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

import java.math.BigDecimal;

public class IEDetailEntity extends BaseEntity {
	private static final long serialVersionUID = 951187727745805762L;
	private Long id;
	private Long date;
	private BigDecimal expense;
	private BigDecimal comein;
	public Long getId() {
		return id;
	}
	public Long getDate() {
		return date;
	}
	public BigDecimal getExpense() {
		return expense;
	}
	public BigDecimal getComein() {
		return comein;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setDate(Long date) {
		this.date = date;
	}
	public void setExpense(BigDecimal expense) {
		this.expense = expense;
	}
	public void setComein(BigDecimal comein) {
		this.comein = comein;
	}
}
