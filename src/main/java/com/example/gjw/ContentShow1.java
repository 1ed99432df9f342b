/*
 * Shows one product page: onCreate reads the page address ("two") and an image address ("imgurl")
 * from the intent, and onStart starts a thread that downloads the page. The thread turns its first
 * table into styled text, fetching inline images as it goes, then signals the handler. On the main
 * thread the handler swaps in the product layout, shows the text, starts the image load and wires
 * the share, login, save and add-to-cart buttons. Cart clicks keep a per-image count in the map
 * reached through the class, keyed by imgurl.
 */
package com.example.gjw;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.gjw.utils.CountNum;
import com.example.gjw.utils.ImageAsyncTask;
import com.example.gjw.utils.ProductMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ContentShow1 extends CountNum {

	/**
	 * url holds the page address read in onCreate. s holds the combined page text and is what each
	 * cart entry stores.
	 */
	String con = "", url = "", s = "";
	private StringBuffer image;
	private String imgurl = "";
	private TextView textcount;
	/**
	 * Map size recorded after this screen's last cart click. The cart handler compares it with the
	 * current size to decide whether to search the map.
	 */
	private int k = 0;
	private String text, text1, text2, text3, text4, text5, text6, imurl;
	private Spanned sp, sp1, sp2, sp3, sp4, sp5, sp6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.newinf);

		// These extras are read before onStart runs, so url is set by the time the download thread
		// uses it.
		Intent intent = getIntent();
		url = intent.getStringExtra("two");
		imgurl = intent.getStringExtra("imgurl");

	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			try {

				// This is a blocking network call, which is why it runs on a separate thread and
				// not on the main one.
				Document doc = Jsoup.connect(url).get();

				// get(0) throws when the page has no table. The catch below takes that case, and
				// sp then stays unset.
				Element ele = doc.getElementsByTag("table").get(0);
				Log.d("ele=============================", ele.toString());

				text = ele.toString();
				// fromHtml calls the ImageGetter once for each image tag while it parses, so every
				// image download also happens on this thread.
				sp = Html.fromHtml(text, new Html.ImageGetter() {

					@Override
					public Drawable getDrawable(String source) {

						InputStream is = null;
						Drawable drawable = null;
						try {
							is = (InputStream) new URL(source).getContent();
							drawable = Drawable.createFromStream(is, "src");
							is.close();
							// Bounds are set to the image's own size because a Drawable with empty
							// bounds draws nothing.
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						} catch (Exception e) {
							// A failed image only drops that picture; parsing of the rest of the
							// HTML goes on.
							return null;

						}
						return drawable;
					}
				}, null);
				s = sp + "    " + sp1;
			} catch (Exception e) {
				Log.e("EEEE", e.toString());
				e.printStackTrace();

			}

			// This is sent outside the try, so the product layout appears even when the fetch or
			// parse failed, with empty detail text.
			handler.sendEmptyMessage(0);

		}
	};

	/**
	 * The Handler is created as a field while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler() {
		private int i = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// This replaces the layout set in onCreate, so every view lookup must come after it.
			ContentShow1.this.setContentView(R.layout.productshow);
			final TextView text = (TextView) findViewById(R.id.detialtext);
			TextView text1 = (TextView) findViewById(R.id.detialtext1);
			TextView text2 = (TextView) findViewById(R.id.detialtext2);
			TextView text3 = (TextView) findViewById(R.id.detialtext3);
			TextView text4 = (TextView) findViewById(R.id.detialtext4);
			TextView text5 = (TextView) findViewById(R.id.detialtext5);
			TextView text6 = (TextView) findViewById(R.id.detialtext6);
			ImageView img = (ImageView) findViewById(R.id.productimage);
			ImageAsyncTask imageAsyncTask = new ImageAsyncTask(img, imgurl);
			imageAsyncTask.execute("");
			text.setText(sp);
			ImageButton btnshare = (ImageButton) findViewById(R.id.sharemessage);
			Button btncomshop = (Button) findViewById(R.id.comshopping);
			ImageButton btnsavemessage = (ImageButton) findViewById(R.id.savemessage);
			ImageButton joincar = (ImageButton) findViewById(R.id.joinshoppingcar);
			textcount = (TextView) findViewById(R.id.textviewcount);

			// The count badge shows only when imgurl is non-empty and the map already holds a
			// nonzero count for it.
			if (imgurl != null && !imgurl.equals("")) {
				if (storedCount() != 0) {
					ContentShow1.this.textcount.setText(storedCount() + "");
					textcount.setVisibility(View.VISIBLE);
				}

			}
			btnshare.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/*");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
					intent.putExtra(Intent.EXTRA_TEXT,
							"我正在使用一款叫做“Baidu_Guards”的软件，用的挺好，在安卓和安智市场都可以下载");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(intent, getTitle()));
				}
			});
			btncomshop.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ContentShow1.this,
							dengLuactivity.class);
					startActivity(intent);

				}
			});

			btnsavemessage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Toast toast = Toast.makeText(ContentShow1.this, "已收藏",
							Toast.LENGTH_SHORT);
					toast.show();

				}
			});
			joincar.setOnClickListener(new OnClickListener() {

				ProductMessage p;

				@Override
				public void onClick(View v) {

					// add 1 to the stored count for this product, or start again at 1 when it is new
					if (k != ContentShow1.map.size()) {
						// Example: the map is {"a":2}, imgurl is "b" and k is 0. The sizes differ,
						// "a" does not match, and the last-key check sets m to 1. With imgurl "a",
						// m would become 3.
						Set<String> key = ContentShow1.map.keySet();
						int j = 1;
						Iterator<String> iterator = key.iterator();
						while (iterator.hasNext()) {

							String s = iterator.next();
							if (s.equals(imgurl)) {
								m = ContentShow1.map.get(s).getM() + 1;

								break;
							}

							// This is reached on the last key only when that key did not match,
							// because a match breaks first, so a new image restarts at 1.
							if (ContentShow1.map.size() == j) {
								m = 0;
								m++;
							}

							j++;
						}

					} else {
						// When the map size still equals k, nothing else has changed the map since
						// this screen's last click, so m is just incremented.
						m++;
					}

					// s here is the activity's page-text field, since the loop's s is out of
					// scope.
					p = new ProductMessage(s, m);
					// Putting by imgurl replaces any earlier entry, so each image address keeps
					// one entry. Recording k lets the next click skip the search.
					ContentShow1.map.put(imgurl, p);
					Log.e("map", ContentShow1.map.size() + "");
					k = ContentShow1.map.size();
					ContentShow1.this.textcount.setText(m + "");
					textcount.setVisibility(View.VISIBLE);

				}

			});

		}

	};

	@Override
	protected void onStart() {

		super.onStart();
		new Thread(runnable).start();

	}

	@Override
	protected void onResume() {

		super.onResume();
		Log.e("ContentShow1", "onResume");
	}

	/**
	 * Scans the keys for imgurl and returns its stored count, or 0 when it is absent or the map is
	 * empty.
	 */
	private int storedCount() {
		int i = 0;

		Set<String> key = ContentShow1.map.keySet();

		Iterator<String> iterator = key.iterator();
		while (iterator.hasNext()) {

			String s = iterator.next();
			if (s.equals(imgurl)) {
				i = ContentShow1.map.get(s).getM();
				break;
			}
		}

		return i;
	}

}
