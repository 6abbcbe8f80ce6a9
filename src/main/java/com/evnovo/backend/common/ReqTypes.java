/*
 * Request type codes that DbController matches against a message's subtype.
 */
package com.evnovo.backend.common;

public class ReqTypes {
	
	public static final int TYPE_REQ_ADD_USER = 1;
	public static final int TYPE_REQ_GET_USER = 2;
	
}
