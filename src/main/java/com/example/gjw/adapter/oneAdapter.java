/*
 * Adapts a list of Info to rows that show only the title in textView1. Subclasses reuse the
 * inflater, the list and this getView, either by replacing the protected layout field or by
 * overriding getView.
 */
package com.example.gjw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.gjw.R;
import com.example.gjw.utils.Info;

import java.util.List;

/**
 * 新闻列表，每行显示标题
 */
public class oneAdapter extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected List<Info> list;
	/**
	 * Read at each inflate, so a subclass constructor may replace it after super(), as
	 * threeAdapter does.
	 */
	protected int layout = R.layout.list_item;

	public oneAdapter(Context context, List<Info> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its title text is set again.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.textView1);
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
