/*
 * Mutable name and password pair, used to insert rows into the user table and to read them back.
 */
package com.example.gjw.utils;

/**
 * user表中的一个用户
 */
public class UserMessage {
	private String name;
	private String password;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
