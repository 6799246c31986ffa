/*
 * Serializable data holder for one month's totals: year, month, income and defray as Strings, plus
 * a dayDetails list.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

import java.util.List;

public class MonthDetailEntity extends BaseEntity {
	private static final long serialVersionUID = -1001L;
	private String year;
	private String month;
	private String income;
	private String defray;
	/**
	 * dayDetails is a raw List, so element types are not checked at compile time and readers must
	 * cast each element. It stays null until setDayDetails runs.
	 */
	private List dayDetails;

	public List getDayDetails() {
		return dayDetails;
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

	public String getYear() {
		return year;
	}

	public void setDayDetails(List dayDetails) {
		this.dayDetails = dayDetails;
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

	public void setYear(String year) {
		this.year = year;
	}

}
