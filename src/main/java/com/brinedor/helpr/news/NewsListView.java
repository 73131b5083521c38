/*
 * A frame layout that inflates a news list, fills it from NewsManager's cached items and asks the
 * manager to load news. It registers itself as the manager's single callback, so each load result
 * replaces the adapter's items. Tapping a row opens NewBrowserActivity with that item's bigid and
 * title.
 */
package com.brinedor.helpr.news;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.brinedor.hourhome.R;
import com.brinedor.json.JsonUtil;

import org.json.JSONObject;

public class NewsListView extends FrameLayout implements NewsManager.NewsLoadListener, AdapterView.OnItemClickListener {
	
	private NewsListAdapter adapter;
	
	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public NewsListView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_news_list,this , true);
		adapter = new NewsListAdapter(getContext(), NewsManager.getInstance().getCachedNews());
		ListView list = (ListView) findViewById(R.id.news_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// The callback must be set before loadNews, because a fresh cache calls onNewsLoaded at
		// once inside loadNews. setCallback replaces any earlier listener, so only the most
		// recently created view gets refreshed.
		NewsManager.getInstance().setCallback(this);
		NewsManager.getInstance().loadNews();
	}
	
	@Override
	public void onNewsLoaded() {
		// Rereads the manager's cache rather than receiving data, so a failed load simply
		// redisplays the current list.
		adapter.updateItems(NewsManager.getInstance().getCachedNews());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject item = (JSONObject) adapter.getItem(position);
		Intent intent = new Intent(getContext(), NewBrowserActivity.class);
		// The bigid becomes EXTRA_BIG_ID, which makes the browser call loadArticle for this item.
		intent.putExtra(NewBrowserActivity.EXTRA_BIG_ID, JsonUtil.getString(item, "bigid"));
		intent.putExtra(NewBrowserActivity.EXTRA_TITLE, JsonUtil.getString(item, "title"));
		getContext().startActivity(intent);
	}

}
