/*
 * Shows each Info's bitmap and title in a two_data row. It replaces oneAdapter's getView entirely,
 * so the inherited layout field is never used.
 */
package com.example.gjw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.gjw.R;
import com.example.gjw.utils.Info;

import java.util.List;

/**
 * 商品列表，每行显示下载好的图片和标题
 */
public class twoAdapter extends oneAdapter {

	public twoAdapter(Context context, List<Info> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.two_data, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.two_image);
		TextView title = (TextView) convertView.findViewById(R.id.two_title);
		// No download starts here: the bitmap must already be on the Info, and a null image leaves
		// the view empty.
		image.setImageBitmap(list.get(position).getImage());
		title.setText(list.get(position).getTitle());
		return convertView;
	}
}
