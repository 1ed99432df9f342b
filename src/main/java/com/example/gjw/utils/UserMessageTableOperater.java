/*
 * Reads and writes rows of the user table (name and password columns, looked up by user_id or
 * name) through MyDatabaseOpenHelper. Each method opens a handle into the shared database field,
 * does one insert, delete or query, and closes the handle before returning. The name lookups only
 * report whether a matching row exists.
 */
package com.example.gjw.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作，对user表的具体实现
 *
 */
public class UserMessageTableOperater {
	private MyDatabaseOpenHelper mOpenHelper;
	/**
	 * Reassigned by every method; each call opens it, and the success paths close it before
	 * returning.
	 */
	private SQLiteDatabase database;
	private final static String TABLE="user";
	private static final String TAG = "UserMessageTableOperater";
	public UserMessageTableOperater(Context context){
		mOpenHelper=new MyDatabaseOpenHelper(context);
	}
	
	/**
	 * @function 往数据库表中添加数据
	 * @param usermessage
	 */
	public void insert(UserMessage usermessage){
		// Only name and password are written; user_id is not set here.
		database=mOpenHelper.getWritableDatabase();
		if(database.isOpen()){
			ContentValues values = new ContentValues(); 
			values.put("name",usermessage.getName());
			values.put("password",usermessage.getPassword());
			// SQLiteDatabase.insert returns the new row id, or -1 on failure; the value is only
			// logged.
			long i=database.insert(TABLE, null, values);
			Log.e(TAG, "插入到第"+i+"行");
			database.close();
		}	
	}
	
	/**
	 * @function 按照指定id从数据库表中删除一个用户的信息
	 * @param id
	 */
	public void delete(int id){
		database=mOpenHelper.getWritableDatabase();
		if(database.isOpen()){
			// An id with no row deletes 0 rows and is not treated as an error.
			int i=database.delete(TABLE, "user_id=?", new String[]{String.valueOf(id)});
			Log.e(TAG, "删除了："+i+"条");
			database.close();
		}
	}
	
	/**
	 * @function 按照指定id查找用户信息
	 * @param id
	 * @return
	 */
	public UserMessage query(int id){
		database=mOpenHelper.getReadableDatabase();
		if(database.isOpen()){
			// Returned even when no row matches, with its name and password left unset.
			UserMessage usermessage=new UserMessage();
			//从表中按照指定的id查询相应的信息
			Cursor cursor=database.query(
					TABLE, null, "user_id=?", new String[]{String.valueOf(id)}, null, null, null);
			if(cursor!=null){
				// Only the first matching row is read.
				if(cursor.moveToFirst()){
					int nameIdx=cursor.getColumnIndex("name");
					String name=cursor.getString(nameIdx);
					usermessage.setName(name);
					int passwordIdx=cursor.getColumnIndex("password");
					String password=cursor.getString(passwordIdx);
					usermessage.setPassword(password);
				}
				cursor.close();
			}
			database.close();
			return usermessage;
		}else{
			return null;
		}
	}
	
	/**
	 * @function 从user表中查询是否指定name的记录存在
	 * @param name
	 * @return
	 */
	public boolean query(String name){
		// True when the name is already present; the registration screen uses this to reject a
		// taken name.
		database=mOpenHelper.getReadableDatabase();
		Cursor cursor;
		if(database.isOpen()){
			cursor=database.query(TABLE, null, "name=?", new String[]{name}, null, null, null);
			if(cursor!=null){
				if(cursor.moveToFirst()){
					cursor.close();
					database.close();
					return true;
				}else{
					cursor.close();
					database.close();
					return false;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	
	/**
	 * @function 从user表中查询是否指定name与password的记录存在
	 * @param name
	 * @param password
	 * @return
	 */
	public boolean query(String name,String password){
		database=mOpenHelper.getReadableDatabase();
		Cursor cursor;
		if(database.isOpen()){
			try{				
				// Name and password go in as bind arguments rather than being spliced into the SQL
				// text.
				cursor=database.query(TABLE, null, "name=? and password=?", new String[]{name,password}, null, null, null);
				if(cursor!=null){
					if(cursor.moveToFirst()){
						cursor.close();
						database.close();
						return true;
					}
					cursor.close();
				}
				database.close();
				return false;
			}catch(Exception e){
				// Any query error is logged and reported as no match.
				Log.e("Exception:", e.toString());
			}
		}	
		return false;
			
	}
	
	/**
	 * @function 返回数据库user表中所有用户的信息
	 * @return
	 */
	public List<UserMessage> queryAll(){
		database=mOpenHelper.getReadableDatabase();
		Cursor cursor;
		UserMessage usermessage;
		if(database.isOpen()){
			// No selection is given, so the query returns every row in the table.
			cursor=database.query(TABLE, null, null, null, null, null, null);
			if(cursor!=null){
				List<UserMessage> userlist=new ArrayList<UserMessage>();
				// The cursor starts before the first row, so moveToNext visits each row once, and
				// an empty table gives an empty list.
				while(cursor.moveToNext()){
					usermessage=new UserMessage();
					int nameIdx=cursor.getColumnIndex("name");
					String name=cursor.getString(nameIdx);
					usermessage.setName(name);
					int passwordIdx=cursor.getColumnIndex("password");
					String password=cursor.getString(passwordIdx);
					usermessage.setPassword(password);
					userlist.add(usermessage);
				}
				cursor.close();
				database.close();
				return userlist;
			}else{
				return null;
			}
		}
		return null;
	}
}
