/*
 * Robolectric tests of NewBrowserActivity's arrows, back key, close button and WeChat sharing;
 * they reach its package-private views and fields, so they must stay in this package. open puts
 * push content in the intent extra that XGPushManager.onActivityStarted reads. show drives the
 * shadow WebView by hand, adding a history entry and firing onPageFinished, so each button state
 * checked afterwards is what the activity made of canGoBack and canGoForward.
 */
package com.brinedor.helpr.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brinedor.helpr.home.SplashAcitivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewBrowserActivityTest {

    /**
     * Push content is a JSON object; its title and link are expected to become the activity's
     * title and the loaded URL.
     */
    private static final String PUSH = "{\"title\":\"Pushed\",\"link\":\"https://example.com/p\"}";

    private static NewBrowserActivity open(String pushContent) {
        Intent intent = new Intent().putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, pushContent);
        return Robolectric.buildActivity(NewBrowserActivity.class, intent).setup().get();
    }

    private static WebView webView(NewBrowserActivity activity) {
        return (WebView) activity.webContainer.getChildAt(0);
    }

    /** What the WebView does on showing a page: a new one goes into its history, then it finishes. */
    private static void show(WebView web, String newUrl) {
        // A null newUrl is passed after goBack or goForward, which move through history without
        // adding an entry; only the finish event is then fired.
        if (newUrl != null) {
            shadowOf(web).pushEntryToHistory(newUrl);
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    @Test
    public void prevNextAndBackFollowTheHistory() {
        NewBrowserActivity activity = open(null);
        WebView web = webView(activity);
        assertFalse(activity.prevButton.isEnabled() || activity.nextButton.isEnabled());
        show(web, "https://example.com/1");
        show(web, "https://example.com/2");
        // History is now [1, 2] with 2 current: back is possible, forward is not.
        assertTrue(activity.prevButton.isEnabled());
        assertFalse(activity.nextButton.isEnabled());

        // Going back moves the shadow's current entry to page 1; once that page finishes, the
        // forward arrow is expected on.
        activity.prevButton.performClick();
        show(web, null);
        assertEquals("https://example.com/1", web.getUrl());
        assertTrue(activity.nextButton.isEnabled());
        activity.nextButton.performClick();
        show(web, null);
        assertEquals("https://example.com/2", web.getUrl());

        // The back key walks history while it can, so the first press returns to page 1 and only
        // the second, with nothing left behind, finishes the activity.
        activity.onBackPressed();
        show(web, null);
        assertEquals("https://example.com/1", web.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeWithoutAPushFinishesAndStartsNothing() {
        // A missing push and content that is not JSON must both load nothing, and close must only
        // finish.
        for (String content : new String[] {null, "not json"}) {
            NewBrowserActivity activity = open(content);
            assertNull(shadowOf(webView(activity)).getLastLoadedUrl());
            activity.closeButton.performClick();
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void pushOpensItsLinkAndClosingGoesHome() {
        NewBrowserActivity activity = open(PUSH);
        assertEquals("https://example.com/p", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("Pushed", activity.title);
        // Opened from a push, close is expected to start SplashAcitivity as well as finish.
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(SplashAcitivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePageToWechatMomentsOrAFriend() {
        // With a package named com.tencent.mm installed, the OpenSDK sends the request as an
        // activity start, which the test reads back from that intent's extras.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        NewBrowserActivity activity = open(PUSH);
        for (int row = 1; row <= 2; row++) {
            activity.shareButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's content frame holds MenuListDialog's row layout: row 0 is expected to
            // do nothing on click, leaving the dialog shown, while rows 1 and 2 share and close
            // it.
            ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(3, rows.getChildCount());
            rows.getChildAt(0).performClick();
            assertTrue(dialog.isShowing());
            rows.getChildAt(row).performClick();
            assertFalse(dialog.isShowing());

            SendMessageToWX.Req req = new SendMessageToWX.Req(shadowOf(activity).getNextStartedActivity().getExtras());
            assertEquals(row == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession, req.scene);
            assertEquals("Pushed", req.message.title);
            assertEquals("https://example.com/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
        activity.shareButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.cancel();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes each started intent off a queue and the loop took the
        // earlier ones, so null means the cancelled dialog sent nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
