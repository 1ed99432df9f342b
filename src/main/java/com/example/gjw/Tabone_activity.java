/*
 * Shows a news list. onCreate shows a loading layout, and onStart either rebinds an already filled
 * list or starts a thread that scrapes a fixed page. For each element with class content6 inside
 * the first mcontent block, the thread stores the first link's text and absolute address in an
 * Info. It then signals the handler, which shows a timeout toast when nothing was collected or
 * binds the list. Tapping a row opens one_data with that row's address and title. The back key
 * asks for confirmation before the process is ended.
 */
package com.example.gjw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.example.gjw.adapter.oneAdapter;
import com.example.gjw.utils.Info;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Tabone_activity extends Activity {
	private ListView listview;
	private oneAdapter mAdapter;
	private List<Info> mList;
	/**
	 * Set by onStart when a fetch starts and cleared by the handler, so returning to the screen
	 * mid-fetch does not start a second thread.
	 */
	private boolean loading = false;
	/**
	 * These buffers are reused for every scraped element and cleared before each one.
	 */
	private StringBuffer href = new StringBuffer();
	private StringBuffer title = new StringBuffer();
	private StringBuffer address = new StringBuffer();
	private StringBuffer times = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.loading2);

		mList = new ArrayList<Info>();

	}

	/**
	 * Runs on the main thread only after the fetch thread has finished adding to mList, so the
	 * list is complete when it is read here.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading = false;

			Tabone_activity.this.setContentView(R.layout.tabone);
			listview = (ListView) findViewById(R.id.listView1);
			mAdapter = new oneAdapter(Tabone_activity.this, mList);
			// An empty list means the fetch failed or found nothing. No adapter is set, and the
			// next onStart fetches again.
			if (mList.size() == 0) {
				Toast.makeText(Tabone_activity.this, "数据连接超时",
						Toast.LENGTH_SHORT).show();

			} else {
				listview.setAdapter(mAdapter);
				listview.setOnItemClickListener(listener);

			}

		}
	};

	OnItemClickListener listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// one_data receives the row's address under "one" and its title under "title1".
			bundle.putString("one", mList.get(position).getHref());
			bundle.putString("title1", mList.get(position).getTitle());
			intent.putExtras(bundle);
			intent.setClass(Tabone_activity.this, one_data.class);
			if (mList.get(position).getHref() == "") {
				Toast toast = Toast.makeText(getApplicationContext(), "无数据",
						Toast.LENGTH_SHORT);
				toast.show();
			} else {

				startActivity(intent);

			}
		}
	};

	Runnable runable = new Runnable() {

		@Override
		public void run() {

			Document doc;
			try {
				doc = Jsoup.connect("http://www.lqsdzcp.roboo.com/web/news/341746.htm")
						.get();

				// If the page has no mcontent element, first() yields null and the call throws.
				// The catch below handles it, leaving the list empty.
				Elements eles = doc.getElementsByClass("mcontent").first()
						.getElementsByClass("content6");
				
				Log.d("eles=================", eles.toString());


				for (Element s : eles) {

					Info info = new Info();
					// Clearing both buffers keeps text from earlier elements out of this Info.
					title.setLength(0);
					href.setLength(0);
					title.append(s.getElementsByTag("a").get(0).text());
					Log.d("title=======================", title.toString());
					// The link's href is joined to the site host, so a path such as
					// "/web/news/1.htm" becomes a full address.
					href.append("http://www.lqsdzcp.roboo.com"+s.getElementsByTag("a")
							.get(0).attr("href"));

					Log.d("href=======================", href.toString());

					info.setTitle(title.toString());
					info.setHref(href.toString());

					// Items added before an exception stay in the list and are shown.
					mList.add(info);

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			// This is sent outside the try, so the loading layout is always replaced, even after a
			// failure.
			handler.sendEmptyMessage(0);

		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to this screen. While the first fetch still runs nothing
		// more starts, as its handler shows the list. A filled list is bound again without
		// refetching, and an empty one triggers a new fetch.
		if (loading) {
			return;
		}
		if (mList.size() != 0) {
			setContentView(R.layout.tabone);
			listview = (ListView) findViewById(R.id.listView1);
			mAdapter = new oneAdapter(this, mList);

			listview.setAdapter(mAdapter);
			listview.setOnItemClickListener(listener);

		} else {

			loading = true;
			new Thread(runable).start();

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 means holding the key down opens only one dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dialog();
		}
		// The back key is consumed, and every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming ends the whole app process, not just this activity.
						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

}
