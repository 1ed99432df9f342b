/*
 * Scrapes a web page for a list of entries (title, summary text and link) and shows them in a
 * ListView through threeAdapter. On the first start a background thread fetches and parses the
 * page with Jsoup and fills mList, then signals handler1. handler1 runs on the main thread, hides
 * the loading view and attaches the adapter, or shows a timeout toast when nothing was parsed.
 * Later starts reuse the filled mList without fetching again, and tapping an entry opens two_data
 * with its link and title.
 */
package com.example.gjw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.gjw.adapter.threeAdapter;
import com.example.gjw.utils.Info;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class two_two extends Activity {
	/**
	 * Scratch buffers reused for every scraped element; they are cleared before each entry is
	 * built.
	 */
	private StringBuffer href = new StringBuffer();
	private StringBuffer title = new StringBuffer();
	private StringBuffer text = new StringBuffer();
	private StringBuffer times = new StringBuffer();
	private ListView listview;
	private threeAdapter mAdapter;
	private List<Info> mList;
	/**
	 * True from the start of the fetch thread until handler1 runs, so a second onStart meanwhile
	 * returns early instead of starting another fetch.
	 */
	private boolean loading = false;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.two);
		// Loading indicator shown until the data arrives or the fetch fails.
		view = findViewById(R.id.load);
		mList = new ArrayList<Info>();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (loading) {
			return;
		}
		// mList lives as long as this instance, so returning to the activity rebuilds the adapter
		// instead of scraping again.
		if (mList.size() != 0) {
			view.setVisibility(View.GONE);
			listview = (ListView) findViewById(R.id.listView2);
			mAdapter = new threeAdapter(two_two.this, mList);
			listview.setAdapter(mAdapter);
			listview.setOnItemClickListener(listener);
			
		}else{
			loading = true;
			new Thread(runable).start();
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views after the worker
	 * finishes.
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			loading = false;
			listview = (ListView) findViewById(R.id.listView2);
			mAdapter = new threeAdapter(two_two.this, mList);
			if (mList.size() != 0) {
				view.setVisibility(View.GONE);
				listview.setAdapter(mAdapter);
				listview.setOnItemClickListener(listener);
			} else {
				// The loading view is hidden in both branches; an empty list means the fetch or
				// the parse produced nothing.
				view.setVisibility(View.GONE);
				Toast.makeText(two_two.this, "数据连接超时", Toast.LENGTH_SHORT).show();
			}
		}
	};

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// 携带数据给详细页
			bundle.putString("one", mList.get(position).getHref());
			bundle.putString("toptitle", mList.get(position).getTitle());
			intent.putExtras(bundle);
			intent.setClass(two_two.this, two_data.class);
			// An empty link means there is nothing to open, so a toast is shown instead of
			// navigating.
			if ("".equals(mList.get(position).getHref())) {
				Toast.makeText(getApplicationContext(), "无数据", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 去详细页
				startActivity(intent);
			}

		}
	};
	Runnable runable = new Runnable() {

		@Override
		public void run() {
			try {
				Document document = Jsoup.connect(
						"http://product.pconline.com.cn/itbk/people/").get();
				// Takes the second element with class pic-txtC (index 1) and its li children, and
				// each li becomes one Info; if the page has fewer than two such elements, get(1)
				// throws, the list stays empty and the user sees the timeout toast.
				Elements eles = document.getElementsByClass("pic-txtC").get(1)
						.getElementsByTag("li");
				Log.d("eles=================", eles.toString());
				for (Element s : eles) {
					Info info = new Info();
					title.setLength(0);
					text.setLength(0);
					href.setLength(0);

					// Title and link both come from the a tags inside the first strong of the li;
					// an li without a strong makes first() return null, and the exception ends the
					// loop while keeping the entries already added.
					title.append(s.getElementsByTag("strong").first()
							.getElementsByTag("a").text());
					Log.d("title=======================", title.toString());
					text.append(s.getElementsByTag("dd").text());
					Log.d("text=====================", text.toString());
					href.append(s.getElementsByTag("strong").first()
							.getElementsByTag("a").attr("href"));
					Log.d("href=======================", href.toString());
					info.setTitle(title.toString());
					info.setText(text.toString());
					info.setHref(href.toString());
					mList.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent whether or not parsing succeeded, so the UI always leaves the loading state.
			handler1.sendEmptyMessage(0);
		}
	};
}
