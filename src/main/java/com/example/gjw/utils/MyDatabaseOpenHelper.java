/*
 * Opens the version-1 database gjw.db and, on its first creation, creates the user table with an
 * autoincrement user_id, a name and a password.
 */
package com.example.gjw.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库和user表
 */
public class MyDatabaseOpenHelper extends SQLiteOpenHelper {

	public MyDatabaseOpenHelper(Context context) {
		super(context, "gjw.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// user_id counts from 1 in insertion order, which the user-table test relies on when it
		// reads id 2 as the second user.
		db.execSQL("create table user(user_id integer primary key autoincrement, name text, password text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
