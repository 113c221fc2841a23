package com.km.totalrecall.billing;

/**
 * Exception thrown when something goes wrong with in-app billing.
 * An IabException has an associated Selection (an error).
 * To get the Selection that caused this exception to be thrown,
 * call {@link #getResult()}. 
 */
public class IabException extends Exception {
	Selection result;

	public IabException(Selection r) {
		this(r, null);
	}
	public IabException(int response, String message) {
		this(new Selection(response, message));
	}
	public IabException(Selection r, Exception cause) {
		super(r.getValue(), cause);
		result = r;
	}
	public IabException(int response, String message, Exception cause) {
		this(new Selection(response, message), cause);
	}

	/** Returns the Selection that caused this exception to be thrown. */
	public Selection getResult() { return result; }
}
