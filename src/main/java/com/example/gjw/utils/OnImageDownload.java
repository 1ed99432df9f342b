/*
 * Callback for a finished image download, receiving the bitmap, its URL and a view.
 */
package com.example.gjw.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	public void onDownloadSucc(Bitmap bitmap, String c_url,ImageView mimageView);
}
