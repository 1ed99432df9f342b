package com.example.gjw.utils;

public class ProductMessage {
      private String imageurl;
      private int m=0;
	public ProductMessage(String imageurl, int m) {
		super();
		this.imageurl = imageurl;
		this.m = m;
	}
	public ProductMessage(){
		
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public int getM() {
		return m;
	}
	public void setM(int m) {
		this.m = m;
	}
}
