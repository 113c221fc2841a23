/*
 * Checked exception that Security catches around Base64Codec decoding.
 */
package com.km.totalrecall.billing;

public class VerificationException extends Exception {
	public VerificationException() { super(); }
	public VerificationException(String message) { super(message); }
}
