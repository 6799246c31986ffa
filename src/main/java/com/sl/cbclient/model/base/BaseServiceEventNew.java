package com.sl.cbclient.model.base;

/**
 * A request sent through NetService and, filled with its reply, posted back on EventBus.
 * type tags the request so the subscriber can tell its replies apart.
 */
public class BaseServiceEventNew {

	private boolean success;
	private String response;
	private int type;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getResponse() {
		return response;
	}

	public void setResponseString(String response) {
		this.response = response;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
