/*
 * When the next button is enabled, steps the web container forward. WebContainerListener sets that
 * button from the forward-history state.
 */
package com.brinedor.helpr.news;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final NewBrowserActivity activity;
    NextClickListener(NewBrowserActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        if (activity.nextButton.isEnabled())
            activity.webContainer.goForward();
    }
}
