/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package com.calvadex.erb.exception;

public class HttpForbiddenException extends Exception {

	private static final long serialVersionUID = -2801134554287771245L;

	public HttpForbiddenException(String msg) {
		super(msg);
	}

}
