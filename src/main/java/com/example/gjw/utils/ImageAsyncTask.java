/*
 * Downloads one image over HTTP on a background thread and shows it in the given ImageView. The
 * URL comes from the constructor; doInBackground ignores its params.
 */
package com.example.gjw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载图片
 */
public class ImageAsyncTask extends AsyncTask<String, Integer, Bitmap> {
	// 要显示图片的控件
	private ImageView image;
	// 图片的URL地址
	private String urls;

	public ImageAsyncTask(ImageView image, String urls) {
		this.urls = urls;
		this.image = image;
	}

	// 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
	// doInBackground 中返回的结果传给onPostExecute
	@Override
	protected void onPostExecute(Bitmap result) {
		image.setImageBitmap(result);
	}

	// 在异步线程中执行耗时任务
	@Override
	public Bitmap doInBackground(String... params) {
		// Stays null if connecting or decoding fails; onPostExecute then passes null to
		// setImageBitmap, which leaves the view without an image.
		Bitmap bitmap = null;
		try {
			URL url = new URL(urls);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
