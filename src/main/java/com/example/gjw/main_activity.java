/*
 * Main screen that ties each of five buttons to one screen. onCreate registers the activity as
 * their click listener, and onClick finds the clicked id's index in buttons and starts the class
 * at that same index in screens.
 */
package com.example.gjw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 主界面：从这里打开新闻、数码产品和IT百科的列表
 */
public class main_activity extends Activity implements View.OnClickListener {
	// 按钮和它打开的界面一一对应
	private int[] buttons = { R.id.main_tab_home, R.id.main_tab_catagory,
			R.id.one_radio_one1, R.id.one_radio_one2, R.id.one_radio_one3 };
	/**
	 * Must match buttons in length and order; a button id with no class at its index would index
	 * past this array in onClick.
	 */
	private Class<?>[] screens = { Tabone_activity.class, Tabtwo_activity.class,
			two_one.class, two_two.class, two_three.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < buttons.length; i++) {
			if (v.getId() == buttons[i]) {
				startActivity(new Intent(this, screens[i]));
			}
		}
	}
}
