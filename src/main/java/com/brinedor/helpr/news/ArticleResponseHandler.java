/*
 * Handles the reply to the article request sent by NewBrowserActivity.loadArticle. A non-empty
 * body is parsed as JSON, and the share address under data.shareInfo.url is stored in the
 * activity's url field. When that address is present, it is loaded into the activity's web
 * container. Failures are only logged, so url and the page keep whatever they held before.
 */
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
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.v(activity.TAG, activity.TAG + " onFailure：" );
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.v(activity.TAG, activity.TAG + " onSuccess：" );
        // A null or empty body skips all parsing. Any JSON error below is caught and printed, so
        // no exception reaches the HTTP library.
        if (null != responseBody && responseBody.length>0){
            try {
                JSONObject response = new JSONObject(new String(responseBody));
                JSONObject data = JsonUtil.getJSONObject(response, "data");
                JSONObject shareInfo = JsonUtil.getJSONObject(data, "shareInfo");
                activity.url = JsonUtil.getString(shareInfo, "url");

                // activity.url has already been assigned at this point. The check only keeps a
                // null address away from setUrl.
                if (null != activity.url) {
                    activity.webContainer.setUrl(activity.url);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
