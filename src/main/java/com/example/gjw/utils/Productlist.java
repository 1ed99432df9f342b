/*
 * Immutable cart row holding the picture URL, the content text and the count; all three are set
 * once in the constructor and then only read.
 */
package com.example.gjw.utils;

/**
 * 购物车中的一件商品
 */
public class Productlist {
	private String imgurl;
	private String content;
	private int count;

	public Productlist(String imgurl, String content, int count) {
		this.imgurl = imgurl;
		this.content = content;
		this.count = count;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}
}
