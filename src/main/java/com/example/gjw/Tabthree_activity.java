/*
 * Builds the cart screen: when created it turns every entry of the shared static CountNum.map into
 * a Productlist row (key, content, count) and hands the rows to MyAdapter to show in listview4.
 */
package com.example.gjw;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.example.gjw.adapter.MyAdapter;
import com.example.gjw.utils.CountNum;
import com.example.gjw.utils.ProductMessage;
import com.example.gjw.utils.Productlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车：列出在商品页加入购物车的每件商品和数量
 */
public class Tabthree_activity extends Activity {
	private ListView listview;
	/**
	 * Filled once in onCreate, so products added to CountNum.map later appear only when the screen
	 * is created again.
	 */
	private List<Productlist> mList = new ArrayList<Productlist>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab04);
		listview = (ListView) findViewById(R.id.listview4);
		// ContentShow1 存的是以图片地址为键的商品介绍和数量
		for (Map.Entry<String, ProductMessage> entry : CountNum.map.entrySet()) {
			mList.add(new Productlist(entry.getKey(),
					entry.getValue().getContent(), entry.getValue().getM()));
		}
		listview.setAdapter(new MyAdapter(this, mList, listview));
	}
}
