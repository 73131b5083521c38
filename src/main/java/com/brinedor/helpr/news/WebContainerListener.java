/*
 * Copies the web container's history state onto the browser's buttons. The forward state enables
 * or disables the next button, and the back state does the same for the previous button, which
 * onBackPressed also checks. Page titles that arrive are ignored.
 */
package com.brinedor.helpr.news;

import com.brinedor.helpr.commonview.WebContainerView;

class WebContainerListener implements WebContainerView.OnStateChangeListener {

    final NewBrowserActivity activity;
    WebContainerListener(NewBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForwardStateChanged(boolean canGoForward) {
        activity.nextButton.setEnabled(canGoForward);
    }

    @Override
    public void onBackStateChanged(boolean canGoBack) {
        activity.prevButton.setEnabled(canGoBack);
    }

    @Override
    public final void onTitleReceived(String title) {
    }
}
