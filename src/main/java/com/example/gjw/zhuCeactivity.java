/*
 * Registration screen that checks a username, a password with its confirmation and a phone number.
 * A new user is stored in the user table through UserMessageTableOperater, and the credentials are
 * saved in SharedPreferences. A taken name or mismatched passwords show a toast, and an empty
 * field shows an incomplete-input toast and stops. On success the tijiao layout is shown for three
 * seconds, then hidden, a success toast appears and main_activity opens.
 */
package com.example.gjw;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.gjw.utils.UserMessage;
import com.example.gjw.utils.UserMessageTableOperater;

public class zhuCeactivity extends Activity implements View.OnClickListener {
	/**
	 * Refers to this activity, for use by toasts and intents inside the delayed Runnable.
	 */
	private zhuCeactivity istance;
	private EditText phone;
	private EditText edituser;
	private EditText editpassword;
	private EditText editcfpas;
	private ImageButton ljzc;
	private RelativeLayout rel;
	/**
	 * Built during field initialization with this activity as its context, then used only from
	 * onClick.
	 */
	UserMessageTableOperater usertable=new UserMessageTableOperater(this); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		istance = this;
		// 去除标题栏
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuce);
		// Runs after setContentView so that findViewById can find the input fields.
		init();
		rel = (RelativeLayout) findViewById(R.id.tijiao);
		
		ljzc = (ImageButton) findViewById(R.id.ljzc);
		ljzc.setOnClickListener(this);
	}

	// 初始化控件
	private void init() {
		edituser = (EditText) findViewById(R.id.inuser);
		editpassword = (EditText) findViewById(R.id.input_password);
		editcfpas = (EditText) findViewById(R.id.input_cfpassword);
		phone = (EditText) findViewById(R.id.inphone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ljzc:
			
			final String user = edituser.getText().toString();
			final String pas = editpassword.getText().toString();
			final String cfpas = editcfpas.getText().toString();
			String telphone = phone.getText().toString();
			// 第一种情况，输入的用户名和密码都没有输入
			if (user.equals("") && user == null && pas.equals("")
					&& pas == null && cfpas.equals("") && cfpas == null) {
				
			} else if(usertable.query(user)){// 第二种情况，注册用户名已经存在
				Toast.makeText(istance, "用户名已经被注册",
						Toast.LENGTH_SHORT).show();
			}
			 else if (!pas.equals(cfpas)) {// 第二种情况，两次输入的密码不正确
				Toast.makeText(istance, "密码不一致，请重新输入！",
						Toast.LENGTH_SHORT).show();
				// Only the confirmation box is cleared, so the user retypes just that field.
				editcfpas.setText("");
			} else {// 全部输入正确
				// Name and both passwords must be non-empty, and then the phone number, before
				// anything is written; break leaves the switch with nothing saved and no progress
				// shown.
				if(!user.equals("")&&!pas.equals("")&&!cfpas.equals("")){
					if(!telphone.equals("")){
						//插入数据库
						UserMessage usermessage=new UserMessage();
						// Only name and password reach the table; the phone number is checked but
						// not stored.
						usermessage.setName(user);
						usermessage.setPassword(pas);
						usertable.insert(usermessage);
					}else{
						Toast.makeText(getApplicationContext(), "信息输入不完整", Toast.LENGTH_SHORT).show();
						break;
					}
				}else{
					Toast.makeText(getApplicationContext(), "信息输入不完整", Toast.LENGTH_SHORT).show();
					break;
				}
				// 注册成功后模拟数据上传进度
				rel.setVisibility(View.VISIBLE);
				// 存储相关注册信息
				SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
				// Stores username and password under the preferences file SP, after the database
				// insert.
				SharedPreferences.Editor editor = sp.edit();// 处理存储
				editor.putString("username", user);
				editor.putString("password", pas);
				// commit writes synchronously and returns a success flag, which is not checked
				// here.
				editor.commit();// 提交
				// 用延时操作实现上述进度
				Handler handler = new Handler();
				// The 3000 ms delay keeps the progress layout visible before moving on; the
				// Runnable runs on the main thread because the Handler was created there.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 执行的操作
						rel.setVisibility(View.GONE);
						// 提示注册成功
						Toast.makeText(istance, "注册成功", Toast.LENGTH_SHORT)
								.show();
						// 跳转到主界面
						Intent it_ljzc = new Intent(istance,
								main_activity.class);
						startActivity(it_ljzc);
					}
				}, 3000);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁当前activity
		finish();
	}
}
