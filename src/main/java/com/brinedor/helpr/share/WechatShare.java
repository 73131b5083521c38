/*
 * Sends a web-page message (link, title, description, optional thumbnail) to WeChat through the
 * OpenSDK: to Moments when timeline is true, otherwise to a chat. Each call creates an API object
 * with the app id from resources and registers it before sending, then returns sendReq's result
 * unchanged.
 */
package com.brinedor.helpr.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.brinedor.hourhome.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends a web page to WeChat through the WeChat OpenSDK.
 */
public class WechatShare {

	public static boolean shareWebPage(Activity activity, String url, String title, String description,
			Bitmap bitmap, boolean timeline) {
		String appId = activity.getString(R.string.wechat_app_id);
		// The false argument turns off the SDK's signature check.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
		api.registerApp(appId);

		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(page);
		message.title = title;
		message.description = description;
		if (bitmap != null) {
			message.setThumbImage(bitmap);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Millisecond time keeps transaction ids distinct between shares.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = message;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);
	}
}
