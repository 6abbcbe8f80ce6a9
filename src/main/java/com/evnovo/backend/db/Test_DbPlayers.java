/*
 * Fills the shared DbPlayers store with random users and prints what it holds. main adds 100
 * generated users, then lists the users and the player profiles. DbController also creates one of
 * these to list users after an add.
 */
package com.evnovo.backend.db;

import com.evnovo.backend.common.GenInfo;
import com.evnovo.backend.common.PlayerInfo;
import com.evnovo.backend.common.UserInfo;
import com.evnovo.kvs.store.Entity;

import java.util.ArrayList;
import java.util.Date;

public class Test_DbPlayers {
	
	DbPlayers datastore = DbPlayers.get_instance();
	
	public Test_DbPlayers() {
		
	}
	
	private void add_users() {
		for (int i=0; i < 100; i++) {
			
			GenInfo gen_info = new RandomData().rand_user();
			
			// Random aliases of 1 to 5 letters can repeat; add_user then returns false and the
			// duplicate is skipped, so fewer than 100 users may be stored.
			datastore.add_user(gen_info.username, gen_info.password, gen_info.ip, gen_info.os, gen_info.name,
					gen_info.mail, gen_info.country, gen_info.profile);
		}
	}
	
	public void get_users() {
		ArrayList<UserInfo> users = datastore.get_users();
		
		for (int i=0; i < users.size(); i++) {
			UserInfo s = users.get(i);
			System.out.println(s.username+"\t"+s.os+"\t"+s.ip+"\t"+new Date(s.created));	
		}
	}
	
	public void get_players() {
		
		ArrayList<PlayerInfo> persons = datastore.get_players();
		
		for (int i=0; i < persons.size(); i++) {
			PlayerInfo p = persons.get(i);
			System.out.println(p.name+"\t"+p.country+"\t"+p.mail+"\t"+p.profile);	
		}
	}
	
	
	public void get_user(String alias) {
		// The alias must exist; otherwise get_user returns null and the property read throws.
		Entity e = datastore.get_user(alias);
		
		String a = (String)e.get_property(DbPlayers.PROP_USERNAME);
		System.out.println("alias: "+a);
		System.out.println("e.get_key().get_path(): "+e.get_key().get_path());
	}
	
	public static void main(String[] args) {
		Test_DbPlayers test = new Test_DbPlayers();
		
		test.add_users();
		test.get_users();
		test.get_players();
		
	}
}
