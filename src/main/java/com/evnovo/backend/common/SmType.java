package com.evnovo.backend.common;

import java.util.HashMap;
import java.util.Map;

public class SmType {
	public static final int EC_SUCCESS = 0;
	public static final int MT_SR_SERVER_ERROR = 1; // error reported by server, error code: n; error text: somthing...
	public static final int EC_LOGIN_FAILED = 2;
	public static final int EC_PLAYER_NOT_FOUND = 3;
	public static final int EC_ALIAS_NOT_AVEILBLE = 4;
	public static final int EC_INVALID_PASSWORD = 5;

	// data type constants. Used by EpMessage to understand data format
	public static final int FT_JSON = 1; 
	public static final int FT_BDATA = 2;
	public static final int FT_OBJECT = 3;
	
	/**
	 * Maps codes to their names for error payloads. EC_SUCCESS has no entry, so get(0) returns
	 * null.
	 */
	public static Map<Integer, String> errors = new HashMap<Integer, String>();
	static {
		errors.put(MT_SR_SERVER_ERROR, "MT_SR_SERVER_ERROR");
		errors.put(EC_LOGIN_FAILED, "EC_LOGIN_FAILED");
		errors.put(EC_PLAYER_NOT_FOUND, "EC_PLAYER_NOT_FOUND");
		errors.put(EC_ALIAS_NOT_AVEILBLE, "EC_ALIAS_NOT_AVEILBLE");
		errors.put(EC_INVALID_PASSWORD, "EC_INVALID_PASSWORD");
		
	}
}
