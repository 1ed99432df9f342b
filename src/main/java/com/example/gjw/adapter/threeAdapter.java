/*
 * Shows each Info's title and text by letting oneAdapter inflate list_item1 and set textView1,
 * then filling textView2 in the same row.
 */
package com.example.gjw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gjw.R;
import com.example.gjw.utils.Info;

import java.util.List;

/**
 * IT百科列表，每行显示标题和简介
 */
public class threeAdapter extends oneAdapter {

	public threeAdapter(Context context, List<Info> list) {
		super(context, list);
		// Set after super() because oneAdapter's field initializer assigns list_item first; this
		// layout must hold both textView1 and textView2.
		layout = R.layout.list_item1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		TextView text = (TextView) convertView.findViewById(R.id.textView2);
		text.setText(list.get(position).getText());
		return convertView;
	}
}
