package com.km.totalrecall.billing;

/**
 * Result of an in-app billing operation: a response code (0 is success) and a message.
 */
public class Selection {
	private final int response;
	private final String value;

	public Selection(int response, String value) {
		this.response = response;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
