/*
 * Binds a list of Productlist items to rows of a ListView, showing each item's content, count and
 * an image fetched by ImageDownloader. Rows are recycled through a ViewHolder kept in the row's
 * tag. Each ImageView is also tagged with its item's image URL. When a download finishes, the
 * callback finds the view in the ListView by that URL, so it only updates a row that still shows
 * the same item.
 */
package com.example.gjw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjw.R;
import com.example.gjw.utils.OnImageDownload;
import com.example.gjw.utils.Productlist;

import java.util.List;

public class MyAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<Productlist> list;
	private Context context;
	/**
	 * Kept so that download callbacks can find the current ImageView by its URL tag, since the row
	 * may have been recycled by then.
	 */
	private ListView listview;
	/**
	 * Created lazily on the first getView call, then reused for every row.
	 */
	private ImageDownloader mDownloader;
	public MyAdapter(Context context,List<Productlist> list,ListView listview){
		this.context=context;
		mInflater = LayoutInflater.from(context);
		this.list=list;
		this.listview=listview;
		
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
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params from the parent are not applied to the
			// row.
			convertView = mInflater.inflate(R.layout.productlistviewllitem, null);
			convertView.setMinimumHeight(100);
			holder.img = (ImageView)convertView.findViewById(R.id.image001);
			holder.count= (TextView)convertView.findViewById(R.id.text009);
			holder.content = (TextView)convertView.findViewById(R.id.text003);
			convertView.setTag(holder);
		} else {
			holder =(ViewHolder)convertView.getTag();
		}
		// Set before the download starts, because the callback matches on this URL and so never
		// paints a bitmap into a row that now shows another item.
		holder.img.setTag(list.get(position).getImgurl());
		if(mDownloader==null){
			mDownloader = new ImageDownloader();
		}
		// Placeholder shown until the callback replaces it, so a recycled row never keeps the
		// previous item's image.
		holder.img.setImageResource(R.drawable.ic_launcher);
		if(mDownloader!=null){
		mDownloader.imageDownload(
				list.get(position).getImgurl(), 
				holder.img, 
				"/imaglist", (Activity)context, 
				new OnImageDownload() {
					@Override
					public void onDownloadSucc(Bitmap bitmap, String c_url,
							                            ImageView mimageView) {
						ImageView img = (ImageView) listview
								.findViewWithTag(c_url);
						if (img != null) {
							img.setImageBitmap(bitmap);
							img.setTag(list.get(position).getImgurl());
						}
					}
				});
		}
		holder.content.setText(list.get(position).getContent());
		// The empty-string concatenation turns the count into text for setText.
		holder.count.setText(list.get(position).getCount()+"");
		return convertView;
	}
	
	public final class ViewHolder {
		public ImageView img;
		public TextView count;
		public TextView content;

	}
}
