/*
 * Holds static state for the whole process: a count m, a name and a map of ProductMessage by
 * string key. The instance getters and setters read and write those statics, so every instance
 * sees the same values.
 */
package com.example.gjw.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class CountNum extends Activity {
	// 存储商品数量
	public static int m = 0;
	public static String name;
	public static Map<String,ProductMessage> map=new HashMap<String,ProductMessage>();
	public String getName() {
		return name;
	}
	public void setName(String names) {
		name = names;
	}

	public int getM() {
		return m;
	}
	
	public void setM(int count) {
		m = count;
	}

	
}
