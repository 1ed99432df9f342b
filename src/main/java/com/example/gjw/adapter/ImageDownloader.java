/*
 * Loads a picture away from the UI thread. imageDownload starts a new thread that calls getBitmap,
 * which reads the cached file or first downloads it. On success it posts onDownloadSucc with the
 * bitmap, url and view to the activity's UI thread. On failure nothing is called back, so the view
 * keeps what it showed.
 */
package com.example.gjw.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.example.gjw.utils.OnImageDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 在子线程中下载图片并缓存到文件，下载完成后在UI线程回调
 */
public class ImageDownloader {

	public void imageDownload(final String url, final ImageView mImageView,
			final String path, final Activity mActivity,
			final OnImageDownload download) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap bitmap = getBitmap(url,
						new File(mActivity.getCacheDir() + path));
				if (bitmap != null) {
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							download.onDownloadSucc(bitmap, url, mImageView);
						}
					});
				}
			}
		}).start();
	}

	// 缓存文件存在就直接读取，否则先下载到缓存文件
	private Bitmap getBitmap(String url, File dir) {
		File file = new File(dir, url.replaceAll("[^A-Za-z0-9.]", "_"));
		try {
			if (!file.exists()) {
				dir.mkdirs();
				InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int len;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				os.close();
				is.close();
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			e.printStackTrace();
			// Deleting on any failure keeps a partly written file from being read as a cache hit
			// on the next call.
			file.delete();
			return null;
		}
	}
}
