/*
 * Shows a list of scraped search results. onStart starts runnable on a background thread. It
 * fetches a fixed search page with Jsoup and fills mList with one Info per result item: title,
 * link, downloaded bitmap and image URL. It then signals handler, which swaps the loading layout
 * for the list on the main thread. The loading flag and mList decide, on each start, whether to
 * wait, reuse the list or fetch again; tapping a row opens ContentShow1, and Back asks before
 * ending the process.
 */
package com.example.gjw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.gjw.adapter.twoAdapter;
import com.example.gjw.utils.Info;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Tabtwo_activity extends Activity {

	private ListView listview;
	/**
	 * Only runnable adds to it, on the background thread; the main thread reads it after handler's
	 * message or in a later onStart.
	 */
	private List<Info> mList;
	/**
	 * Set when a fetch thread starts and cleared in handler, so onStart never starts a second
	 * thread while one is still running.
	 */
	private boolean loading = false;
	private twoAdapter mAdapter;
	/**
	 * Scratch buffers shared by every loop pass; each is cleared at the top of the loop so one
	 * item's text never carries into the next.
	 */
	private StringBuffer href = new StringBuffer();
	private StringBuffer title = new StringBuffer();
	private StringBuffer image = new StringBuffer();
	private StringBuffer imageurl = new StringBuffer();

	/**
	 * Built on the main thread, so handleMessage runs there and may touch views; runnable sends
	 * exactly one message per fetch, whether it succeeded or failed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loading = false;
			setContentView(R.layout.tabtwo);
			listview = (ListView) findViewById(R.id.listView2);
			mAdapter = new twoAdapter(Tabtwo_activity.this, mList);
			// An empty list means the fetch failed or found nothing, so the list layout stays
			// without an adapter and only the timeout toast is shown.
			if (mList.size() != 0) {
				listview.setAdapter(mAdapter);
				listview.setOnItemClickListener(listener);
			}else {
				Toast.makeText(Tabtwo_activity.this, "数据连接超时", Toast.LENGTH_SHORT).show();
			}
		};
	};

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// position indexes mList directly because the adapter was built over the same list;
			// ContentShow1 is started with the keys two and imgurl.
			bundle.putString("two", mList.get(position).getHref());
			bundle.putString("imgurl", mList.get(position).getImageurl());
			intent.putExtras(bundle);
			intent.setClass(Tabtwo_activity.this, ContentShow1.class);
			if ("".equals(mList.get(position).getHref())) {
				Toast.makeText(getApplicationContext(), "无数据", Toast.LENGTH_SHORT).show();
			} else {
				startActivity(intent);
			}
		}
	};

	Runnable runable = new Runnable() {

		@Override
		public void run() {
			try {
				String url = "http://weigou.baidu.com/search?q=%E6%95%B0%E7%A0%81%E4%BA%A7%E5%93%81&fr=ps-zhixin-weigou-b&psid=1437_5224_6023_4760_6018_6256_6270&qid=aa213a9b00065901&frq=%E6%95%B0%E7%A0%81%E4%BA%A7%E5%93%81";
				// Any network or parsing failure from here on jumps to the outer catch and ends
				// the loop, keeping the items already added.
				Document doc = Jsoup.connect(url).get();
				Element ele = doc.getElementById("search-result-content");
				// Each result-item-position element inside search-result-content is one row; a
				// missing container makes ele null, and the fetch ends in the catch with an empty
				// list.
				Elements eles = ele.getElementsByClass("result-item-position");
				Log.d("ele=================", ele.toString());
				for (Element s : eles) {
					Info info = new Info();
					title.setLength(0);
					href.setLength(0);
					image.setLength(0);
					imageurl.setLength(0);
					title.append(s.getElementsByClass("result-info").first()
							.getElementsByTag("a").text());
					Log.d("title=======================", title.toString());
					// The anchor's href is appended to the site root in the literal, so an href of
					// /x becomes that root followed by /x.
					href.append("http://weigou.baidu.com"
							+ s.getElementsByClass("result-pic").first()
									.getElementsByTag("a").attr("href"));
					Log.d("href=======================", href.toString());
					image.append(s.getElementsByClass("result-pic").get(0)
							.getElementsByTag("img").attr("data-original"));
					Log.d("image=======================", image.toString());
					
					// The same data-original value is used twice: downloaded into a bitmap for the
					// row, and kept as text for the detail screen.
					imageurl.append(s.getElementsByClass("result-pic").get(0)
							.getElementsByTag("img").attr("data-original"));
					
					info.setTitle(title.toString());
					info.setHref(href.toString());
					// A failed image download is caught here, so the item is still added, only
					// without a bitmap.
					try {
						info.setImage(downloadImage(image.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					info.setImageurl(imageurl.toString());
					mList.add(info);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent even after an exception, so handler always clears loading and leaves the
			// loading layout.
			handler.sendEmptyMessage(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading2);
		mList = new ArrayList<Info>();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to this screen; a filled list is rebound to a fresh adapter
		// without network access, and only an empty one triggers a download.
		if (loading) {
			return;
		}
		if (mList.size() != 0) {
			setContentView(R.layout.tabtwo);
			listview = (ListView) findViewById(R.id.listView2);
			mAdapter = new twoAdapter(this, mList);
			listview.setAdapter(mAdapter);
			listview.setOnItemClickListener(listener);
		} else {
			loading = true;
			new Thread(runable).start();
		}

	}

	/**
	 * Blocks until the whole response is read, so it is called only from runnable's thread;
	 * decodeStream yields null for undecodable data, and connection errors reach the caller.
	 */
	private Bitmap downloadImage(String url) throws Exception {// 将网络图片URL地址转换成图片格式的方法
		URL myUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
		conn.setDoInput(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		Bitmap bit = BitmapFactory.decodeStream(is);
		is.close();
		return bit; // 返回个图片格式
	}

	// 下面是监听返回键的方法
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event opens the dialog, so a held key does not stack several
		// dialogs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			dialog();
		}
		// Returning true for every Back event consumes it, so Back alone never closes this screen;
		// other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming ends the whole app process at once, not just this activity.
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

}
