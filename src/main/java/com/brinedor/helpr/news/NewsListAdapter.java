/*
 * Turns a JSONArray of news items into list rows, each showing a title and a cover image. A row is
 * inflated once and reused through a ViewHolder kept as the view's tag. Each bind reads the item's
 * title and asks NewsManager for its cover URL, which Universal Image Loader loads; the image is
 * cleared when there is no cover. updateItems swaps in a new array and refreshes the list.
 */
package com.brinedor.helpr.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.hourhome.R;
import com.brinedor.json.JsonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater inflater;
	/**
	 * No placeholder on loading or on failure, no reset before loading, and results are cached
	 * both in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(null).showImageOnFail(null).resetViewBeforeLoading(false)
			.cacheInMemory(true).cacheOnDisk(true).build();
	
	private JSONArray items;

	public NewsListAdapter(Context context, JSONArray items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}
	

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows.
		return items != null ? items.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		if(items != null){
			try {
				return items.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// The cast assumes every element is a JSONObject. When item is null, binding is skipped
		// and a reused row keeps its old content.
		JSONObject item = (JSONObject)getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_news_list_cell,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.image  = (ImageView)convertView.findViewById(R.id.row_image);
			viewHolder.title  = (TextView)convertView.findViewById(R.id.row_text);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(item != null){
			bindView(viewHolder, item);
		}
		
		return convertView;
		

	}
	

	/**
	 * May receive null, for example after NewsManager.release; getCount then reports zero rows.
	 */
	public void updateItems(JSONArray items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	
	private void bindView(ViewHolder holder, JSONObject item) {
		if(item == null || holder == null)
			return;
		String imgUrl = NewsManager.getInstance().getCoverUrl(item);
		String title = JsonUtil.getString(item, "title");
		holder.title.setText(title);
		if(null != imgUrl && imgUrl.length() > 0){
			ImageLoader.getInstance().displayImage(imgUrl, holder.image, imageOptions, null, null);
		}else{
			// Clearing the image stops a reused row from showing the previous item's cover.
			holder.image.setImageBitmap(null);
		}

	}
	
	private static class ViewHolder{
		public TextView title;
		public ImageView image;
	}
	

}
