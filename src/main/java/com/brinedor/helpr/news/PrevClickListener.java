/*
 * When the previous button is enabled, steps the web container back. WebContainerListener sets
 * that button from the back-history state.
 */
package com.brinedor.helpr.news;

import android.view.View;

class PrevClickListener implements View.OnClickListener {

    final NewBrowserActivity activity;
    PrevClickListener(NewBrowserActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (activity.prevButton.isEnabled())
            activity.webContainer.goBack();
    }
}
