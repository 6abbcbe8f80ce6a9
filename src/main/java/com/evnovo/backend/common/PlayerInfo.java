/*
 * Plain holder for a player's profile fields, filled from stored entities.
 */
package com.evnovo.backend.common;

public class PlayerInfo {
	public String name;
	public String mail;
	public String country;
	public String profile;
	
	public PlayerInfo() {}
}
