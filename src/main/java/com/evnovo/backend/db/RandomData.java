/*
 * Builds random GenInfo records for test data. Username, password and name come from
 * RandomEntity.random_name, while os and country are picked uniformly from small fixed lists.
 */
package com.evnovo.backend.db;

import com.evnovo.backend.common.GenInfo;

import java.util.Random;

public class RandomData {

	RandomEntity r = new RandomEntity();
	Random rand = new Random();
	
	// some select data
	public final static String[] os = {"Windows", "Linux"};
	public final static String[] countries = {"US", "DE", "RU"};
	
	public GenInfo rand_user() {
		
		GenInfo info = new GenInfo();
		
		String alias = r.random_name();

		info.username = alias;
		info.password = r.random_name();
		info.ip = "127.0.0.1";
		// The index is 0 or 1, so each os is equally likely.
		info.os = os[rand.nextInt(os.length)];
		
		info.name = r.random_name();
		info.mail = "player@mail.example";
		info.country = countries[rand.nextInt(countries.length)]; 
		info.profile = "profile text";
		
		return info;
	}
	
	
	
}
