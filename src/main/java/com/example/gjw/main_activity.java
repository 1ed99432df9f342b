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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		findViewById(R.id.main_tab_home).setOnClickListener(this);
		findViewById(R.id.main_tab_catagory).setOnClickListener(this);
		findViewById(R.id.one_radio_one1).setOnClickListener(this);
		findViewById(R.id.one_radio_one2).setOnClickListener(this);
		findViewById(R.id.one_radio_one3).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_home:
			startActivity(new Intent(this, Tabone_activity.class));
			break;
		case R.id.main_tab_catagory:
			startActivity(new Intent(this, Tabtwo_activity.class));
			break;
		case R.id.one_radio_one1:
			startActivity(new Intent(this, two_one.class));
			break;
		case R.id.one_radio_one2:
			startActivity(new Intent(this, two_two.class));
			break;
		case R.id.one_radio_one3:
			startActivity(new Intent(this, two_three.class));
			break;
		}
	}
}
