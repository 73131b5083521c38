/*
 * Process-wide holder of the news list. loadNews serves the cached JSONArray when it is non-empty
 * and was fetched less than two hours ago; otherwise it requests the first 30 items and lets
 * NewsListResponseHandler update cachedNews and lastLoadTime. Either way, the one registered
 * NewsLoadListener is told to reread getCachedNews. release drops the listener and the cache along
 * with the instance, so the next getInstance starts empty.
 */
package com.brinedor.helpr.news;

import com.brinedor.helpr.Utils.DateUtil;
import com.brinedor.json.JsonUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsManager {
	private static final String TAG = "NewsManager";
	private static NewsManager instance = null;
	
	/**
	 * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
	 */
	private long cacheDuration = 2 * 60 * 60 * 1000L;
	/**
	 * 0 means never loaded, which forces a request on the first loadNews.
	 */
	long lastLoadTime = 0;
	
	NewsLoadListener callback = null;
	JSONArray cachedNews = null;
	
	private NewsManager(){
		cachedNews = new JSONArray();
	}
	public static NewsManager getInstance(){
		if(instance == null){
			synchronized (NewsManager.class) {
				if(instance == null){
					instance = new NewsManager();
				}
			}
		}
		return instance;
	}
	
	public static void release(){
		if(instance!= null){
			instance.callback = null;
			instance.cachedNews = null;
			instance = null;
		}
	}

	public void setCallback(NewsLoadListener callback) {
		this.callback = callback;
	}
	
	
	public JSONArray getCachedNews() {
		return cachedNews;
	}

	
	 /**
	  * Returns the first entry of the item's "pics" array. It returns an empty string when the
	  * item is null, when it has no pics, or when that entry is empty. An empty pics array makes
	  * getString(0) throw, which is printed and also yields "".
	  */
	 public String getCoverUrl(JSONObject item) {

	        if (item == null) {
	            return "";
	        }
	        String imageUrl = null;
	        JSONArray pics = JsonUtil.getJSONArray(item, "pics");
	        if (pics != null) {
	            try {
	                imageUrl = pics.getString(0);
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }

	        if (imageUrl != null && imageUrl.length() > 0) {
	            DateUtil.format(new Date(), "yyyyMMdd");
	            return imageUrl;

	        } else {

	            return "";
	        }


	    }
	
	
	public void loadNews() {

		// serve the cached list while it is younger than the cache duration
		if (lastLoadTime > 0
				&& (System.currentTimeMillis() - lastLoadTime) < cacheDuration
				&& cachedNews !=null && cachedNews.length() > 0) {
			
			if(callback != null){
				callback.onNewsLoaded();
			}
			
			return;
		}
		

		String url = "http://readapi.brinedor.com.cn/v1/news";

		RequestParams params = new RequestParams();

		// skip 0 with limit 30 asks for the first page of 30 items.
		params.put("limit", 30);
		params.put("cityId", 0);
		params.put("mixid", 0);
		params.put("channelId", 1);
		params.put("skip", 0);

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new NewsListResponseHandler(this));


	}

	
	
	public static interface NewsLoadListener{
		public void onNewsLoaded();
	}
}
