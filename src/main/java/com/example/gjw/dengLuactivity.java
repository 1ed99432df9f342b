/*
 * Login screen that pre-fills the fields with the username and password saved in the SP
 * preferences. It opens Tabthree_activity only when both entered values match the saved ones and
 * neither is empty. Tapping textView2 opens zhuCeactivity instead.
 */
package com.example.gjw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class dengLuactivity extends Activity implements View.OnClickListener {
	private TextView zhuche;
	private Button dlu;
	private EditText uname;
	private EditText upas;
	private String username;
	private String password;
	private String username1;
	private String password1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		
		// Both values default to empty when nothing was saved; the non-empty check in onClick then
		// rejects every attempt until an account is stored.
		SharedPreferences sp = this.getSharedPreferences("SP",
				MODE_PRIVATE);
		username = sp.getString("username", "");
		Log.d("username=========", username);
		password = sp.getString("password", "");
		
		dlu = (Button) findViewById(R.id.dlu);
		uname = (EditText) findViewById(R.id.inusername);
		upas = (EditText) findViewById(R.id.input_password);
		zhuche = (TextView) findViewById(R.id.textView2);
		uname.setText(username);
		upas.setText(password);
		dlu.setOnClickListener(this);
		zhuche.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(dengLuactivity.this,zhuCeactivity.class);
				startActivity(intent1);
			}
			
		});
		

	}

	@Override
	public void onClick(View v) {
		username1 = uname.getText().toString();
		password1 = upas.getText().toString();
		// Example: with a/b saved, typing a/b passes; with nothing saved, typing two empty fields
		// matches the stored values but still fails the non-empty test.
		if (username1.equals(username) && password1.equals(password)&&!username1.equals("")&&!password1.equals("")) {
			Intent intent = new Intent(dengLuactivity.this,
					Tabthree_activity.class);
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), "用户信息输入不正确", Toast.LENGTH_SHORT)
					.show();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

}
