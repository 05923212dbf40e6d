/*
 * Checked exception that carries only a caller-supplied message and no cause.
 */
package com.calvadex.erb.exception;

public class HttpFailException extends Exception{

	private static final long serialVersionUID = -6750080355791265064L;

	public HttpFailException(String msg) {
		super(msg);
	}
	
}
