/*
 * Receives the news-list reply for NewsManager.loadNews. It stores the array under "data" as the
 * manager's cache, together with the load time, and then notifies the manager's callback. The
 * callback fires on failure and on every success, even an empty or unparsable one, so the listener
 * always rereads whatever cache the manager holds.
 */
package com.brinedor.helpr.news;

import com.brinedor.json.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class NewsListResponseHandler extends AsyncHttpResponseHandler {

    final NewsManager manager;

    NewsListResponseHandler(NewsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        // On failure the cache and lastLoadTime stay untouched, so the next loadNews tries again
        // once the cache is stale or empty.
        if (manager.callback != null) {
            manager.callback.onNewsLoaded();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        if (null != responseBody && responseBody.length > 0) {
            try {
                JSONObject response = new JSONObject(new String(responseBody));
                JSONArray news = JsonUtil.getJSONArray(response, "data");
                System.out.println(news);

                // The cache and timestamp change only when parsing reaches this point. A JSON
                // error leaves the previous values in place.
                manager.cachedNews = news;
                manager.lastLoadTime = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        if (manager.callback != null) {
            manager.callback.onNewsLoaded();
        }
    }
}
