/*
 * Detail screen that reads a page URL and a title from the intent extras each time it starts. It
 * fetches that page on a background thread and turns the first pdetail element's HTML into styled
 * text with inline images. handler then shows the title and text on the main thread.
 */
package com.example.gjw;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class one_data extends Activity {

	private String url;
	private String text1;
	/**
	 * Written by runnable before the message is sent and read by handler; a failed fetch leaves it
	 * at its previous value.
	 */
	private Spanned sp;
	private Spanned sp1;
	private String title1;

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			TextView title = (TextView) findViewById(R.id.title);
			TextView text = (TextView) findViewById(R.id.text);
			title.setText(title1);
			text.setText(sp);
		};
	};

	Runnable runable = new Runnable() {

		@Override
		public void run() {
			try {
				Document doc = Jsoup.connect(url).get();
				Element ele = doc.getElementsByClass("pdetail").first();
				Log.d("ele=======================",ele.toString());
				text1 = ele.toString();
				// fromHtml runs on the background thread here, so the ImageGetter below may block
				// on a network read for each img tag.
				sp = Html.fromHtml(text1, new Html.ImageGetter() {
		            public Drawable getDrawable(String source) {
		                Drawable drawable = null;
		                try {
		                    InputStream is = (InputStream) new URL(source).getContent();
		                    drawable = Drawable.createFromStream(is, "src");                    
		                    is.close();
		                    // Bounds are set to the image's own size so it draws at full size; any
		                    // error, including a stream that cannot be decoded, makes this image
		                    // null.
		                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		                } catch (Exception e) {
		                    drawable = null;
		                }
		                return drawable;
		            }
		        }, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.one_data);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The intent must carry extras with one and title1; since onStart fires on every return to
		// the screen, the page is fetched again each time.
		url = getIntent().getExtras().getString("one");
		title1 = getIntent().getExtras().getString("title1");
		new Thread(runable).start();

	}
	

}
