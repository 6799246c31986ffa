/*
 * Carries one notice's id, title, message text and display date through plain getters and setters.
 * Nothing is parsed or checked, so date is shown exactly as it was set.
 */
package com.sl.cbclient.entity;

import com.sl.cbclient.model.base.BaseEntity;

/**
 * A notice. date holds the text shown, already formatted by the caller.
 */
public class MessageEntity extends BaseEntity {
	private static final long serialVersionUID = -1004L;
	private Long id;
	private String title;
	private String msg;
	private String date;
	public String getDate() {
		return date;
	}
	public Long getId() {
		return id;
	}
	public String getMsg() {
		return msg;
	}
	public String getTitle() {
		return title;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
