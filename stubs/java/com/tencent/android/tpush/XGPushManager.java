/*
 * Stand-in for Tencent's push client (XG push), which no registry serves. It only reads what a
 * clicked notification carries: its custom content, put in the starting intent under
 * EXTRA_CUSTOM_CONTENT.
 */
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {

    public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

    /** The notification that started the activity, or null where it was not started by one. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        String content = activity.getIntent().getStringExtra(EXTRA_CUSTOM_CONTENT);
        return content == null ? null : new XGPushClickedResult(content);
    }

    public static void onActivityStoped(Activity activity) {
    }
}
