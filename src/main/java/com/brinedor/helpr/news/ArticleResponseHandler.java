package com.brinedor.helpr.news;

import android.util.Log;

import com.brinedor.json.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ArticleResponseHandler extends AsyncHttpResponseHandler {

    final NewBrowserActivity activity;
        ArticleResponseHandler(NewBrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
        Log.v(activity.TAG, activity.TAG + " onFailure：" );
    }
    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        Log.v(activity.TAG, activity.TAG + " onSuccess：" );
        if (null != arg2 && arg2.length>0){
            try {
                String responsedata = new String(arg2);
                JSONObject jobj = new JSONObject(responsedata);
                JSONObject cJson = JsonUtil.getJSONObject(jobj, "data");
                JSONObject shareInfo = JsonUtil.getJSONObject(cJson, "shareInfo");
                activity.url = JsonUtil.getString(shareInfo, "url");

                if (null != activity.url) {
                    activity.webContainer.setUrl(activity.url);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
