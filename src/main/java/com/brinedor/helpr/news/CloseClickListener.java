/*
 * Routes a tap on the browser's close button to NewBrowserActivity.closeAndReturn.
 */
package com.brinedor.helpr.news;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final NewBrowserActivity activity;
    CloseClickListener(NewBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.closeAndReturn();
    }
}
