/*
 * Serializable data holder for one day's figures: day, month, income and defray, all kept as
 * Strings, so any number formatting or parsing is left to the code that fills and reads them.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

public class DayDetailEntity extends BaseEntity {
	private static final long serialVersionUID = -1002L;
	private String day;
	private String income;
	private String defray;
	private String month;
	public String getDay() {
		return day;
	}
	public String getDefray() {
		return defray;
	}
	public String getIncome() {
		return income;
	}
	public String getMonth() {
		return month;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setDefray(String defray) {
		this.defray = defray;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public void setMonth(String month) {
		this.month = month;
	}
}
