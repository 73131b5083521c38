/*
 * Shows one article in a WebContainerView with back, forward, close and share buttons. onCreate
 * reads the title, icon and article id from the launching Intent; given an id, it requests the
 * article so ArticleResponseHandler can fill url and load the page. onStart can instead take a
 * title and link from a clicked push notification. The small listener classes reach back into the
 * shared fields (url, the buttons, shareDialog, webContainer), and WebContainerListener keeps the
 * prev and next buttons in step with page history. Sharing goes through a lazily built menu dialog
 * to WeChat and logs a Flurry event.
 */
package com.brinedor.helpr.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.brinedor.helpr.commonview.MenuListDialog;
import com.brinedor.helpr.commonview.WebContainerView;
import com.brinedor.helpr.home.FullscreenActivity;
import com.brinedor.helpr.home.SplashAcitivity;
import com.brinedor.helpr.share.WechatShare;
import com.brinedor.hourhome.R;
import com.brinedor.json.JsonUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NewBrowserActivity extends FullscreenActivity {
    /**
     * Assigned in onCreate, which runs before onStart, so the push handling there normally finds
     * it set.
     */
    protected WebContainerView webContainer;

    /**
     * Keys for the launching Intent's extras. NewsListView fills EXTRA_BIG_ID and EXTRA_TITLE.
     */
    public static String EXTRA_URL = "web_url";
    public static String EXTRA_TITLE = "web_title";
    public static String EXTRA_TITLE_ICON = "web_title_icon";
    public static String EXTRA_BIG_ID = "web_big_id";

    protected Button prevButton, nextButton, closeButton, shareButton;
    protected MenuListDialog shareDialog;

    /**
     * Address that gets shared. It starts empty and is filled by ArticleResponseHandler or by a
     * push payload's link.
     */
    protected String url = "";
    protected String title = "";
    protected Bitmap shareImage = null;
    /**
     * Becomes true only when a push payload reached setUrl. closeAndReturn then also starts
     * SplashAcitivity.
     */
    private boolean fromPush = false;
    protected String bigId  = "";

    /**
     * Also used as the log tag by ArticleResponseHandler.
     */
    String TAG = "NewBrowserActivity";



    @Override
    protected void onStart() {
        super.onStart();
        // A non-null result means the screen was opened from a notification, and it carries that
        // notification's custom content.
        XGPushClickedResult clickedResult = XGPushManager.onActivityStarted(this);
        Log.v(TAG, TAG + "onStart clickedResult:"
                + ((clickedResult != null )? " is not null" : "is null"));
        if (null != clickedResult ) {
            String content = clickedResult.getCustomContent();
            Log.v(TAG, TAG + "onStart customContent:" + content);

            // The content is JSON with "title" and "link". Only non-empty values replace the
            // current ones, so a payload without a link keeps the url already held.
            if (null != content && content.length()>0){

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String w_title = JsonUtil.getString(jsonObject, "title");
                    String w_url = JsonUtil.getString(jsonObject,"link");
                    if (null != w_title && w_title.length()>0){
                        title = w_title;
                    }

                    if (null != w_url && w_url.length()>0){
                        url = w_url;
                    }
                    // opened from a push notification
                    if (null != webContainer && null != url) {
                        webContainer.setUrl(url);
                        // This is set even when the payload lacked a link and the earlier url was
                        // reloaded.
                        fromPush = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the onActivityStarted call in onStart.
        XGPushManager.onActivityStoped(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_new);

        webContainer = (WebContainerView) findViewById(R.id.novel_content);
        prevButton = (Button) findViewById(R.id.prevButton);
        nextButton = (Button) findViewById(R.id.nextButton);
        closeButton = (Button) findViewById(R.id.closeButton);
        shareButton = (Button) findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);

        // Both buttons start disabled until WebContainerListener reports history. onBackPressed
        // reads prevButton to choose between going back and leaving.
        prevButton.setEnabled(false);
        nextButton.setEnabled(false);

        webContainer.setListener(new WebContainerListener(this));

        // title is null when the extra is absent; a push payload in onStart may still replace it.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        shareImage = (Bitmap) getIntent().getParcelableExtra(EXTRA_TITLE_ICON);

        bigId = getIntent().getStringExtra(EXTRA_BIG_ID);
        // Without an article id nothing is requested here, and the page stays empty unless a push
        // supplies a link.
        if (bigId!= null) {
            loadArticle();
        }


        closeButton.setOnClickListener(new CloseClickListener(this));

        nextButton.setOnClickListener(new NextClickListener(this));

        prevButton.setOnClickListener(new PrevClickListener(this));

        shareButton.setOnClickListener(new ShareClickListener(this));


    }



    /**
     * Sends bigId as the "bigid" query parameter. The reply arrives later in
     * ArticleResponseHandler, which sets the url field and loads the page. The local url below is
     * the API address, not that field.
     */
    public void loadArticle(){

        String url = "http://readapi.brinedor.com.cn/v1/articles/show";

        RequestParams params = new RequestParams();
        params.put("bigid", bigId);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new ArticleResponseHandler(this));
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web container as the activity is destroyed.
        webContainer.destroy();
    }

    @Override
    public void onBackPressed() {
        // The back key walks page history first. Only when there is no earlier page does it leave,
        // and closeAndReturn then also opens the splash screen after a push launch.
        if (prevButton.isEnabled()) {
            webContainer.goBack();
        } else {
            super.onBackPressed();
            closeAndReturn();
        }
    }

    // 1 shares to the WeChat moments, 2 to a WeChat friend
    final void share(int shareTarget){

        if (shareTarget ==1){
            WechatShare.shareWebPage(this, url, title, "", shareImage, true);
        }else if (shareTarget ==2){
            WechatShare.shareWebPage(this, url, title, "", shareImage, false);
        }

        HashMap<String, String> eventParams = new HashMap<>();
        if (shareTarget ==1){
            eventParams.put("shareBy", "TimeLIne:" + shareTarget);

        }else {
            eventParams.put("shareBy", "TimeLIne:" + shareTarget);
        }
        FlurryAgent.logEvent("shareWebLinkToWechat_文章", eventParams);
    }


    /**
     * The dialog is built once and cached in shareDialog. ShareDialogListener clears that field on
     * a choice or a cancel, so the next tap builds it again. Row 0 is a styled header; rows 1 and
     * 2 are moments and friend, matching share's targets.
     */
    final  void showShareDialog(){
        if (shareDialog == null){

            ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(MenuListDialog.KEY_TEXT, getResources().getString(R.string.share));
            map.put(MenuListDialog.KEY_TEXT_COLOR, 0xff888888);
            map.put(MenuListDialog.KEY_TEXT_SIZE, 14);
            map.put(MenuListDialog.KEY_BACKGROUND, R.drawable.color_white_radius_3dp);
            menuItems.add(map);

            map = new HashMap<String, Object>();
            map.put(MenuListDialog.KEY_TEXT, getResources().getString(R.string.wechat_moment));
            menuItems.add(map);
            map = new HashMap<String, Object>();
            map.put(MenuListDialog.KEY_TEXT, getResources().getString(R.string.wechat_firend));
            menuItems.add(map);
            shareDialog = new MenuListDialog(this, menuItems);
            shareDialog.setOnItemClickListener(new ShareDialogListener(this));
        }
        shareDialog.show();
    }

   /**
    * Always finishes the screen. After a push launch it also starts SplashAcitivity.
    */
   final void closeAndReturn(){
        finish();
        if(fromPush){
            startActivity(new Intent(this, SplashAcitivity.class));
        }


    }
}
