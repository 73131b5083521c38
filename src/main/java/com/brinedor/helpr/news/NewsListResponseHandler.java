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
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

        if (manager.callback != null) {
            manager.callback.onNewsLoaded();
        }
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

        if (null != arg2 && arg2.length > 0) {
            try {
                String responsedata = new String(arg2);
                JSONObject jobj = new JSONObject(responsedata);
                JSONArray cJson = JsonUtil.getJSONArray(jobj, "data");
                System.out.println(cJson);

                manager.cachedNews = cJson;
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
