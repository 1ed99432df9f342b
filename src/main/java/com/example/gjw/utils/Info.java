/*
 * Mutable holder for one list entry. oneAdapter reads the title, threeAdapter the text and
 * twoAdapter the bitmap, while href and imageurl are kept for other code.
 */
package com.example.gjw.utils;

import android.graphics.Bitmap;

/**
 * 列表中的一条数据
 */
public class Info {
	private String title;
	private String href;
	private String text;
	/**
	 * Holds a decoded bitmap rather than a path, so each Info keeps its picture in memory while
	 * the list lives.
	 */
	private Bitmap image;
	private String imageurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
