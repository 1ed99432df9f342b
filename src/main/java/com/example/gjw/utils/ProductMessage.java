/*
 * Plain holder that pairs a content string with a count m, which stays 0 when the no-argument
 * constructor is used.
 */
package com.example.gjw.utils;

public class ProductMessage {
      private String content;
      private int m=0;
	public ProductMessage(String content, int m) {
		super();
		this.content = content;
		this.m = m;
	}
	public ProductMessage(){
		
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getM() {
		return m;
	}
	public void setM(int m) {
		this.m = m;
	}
}
