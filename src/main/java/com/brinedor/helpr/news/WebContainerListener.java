package com.brinedor.helpr.news;

import com.brinedor.helpr.commonview.WebContainerView;

class WebContainerListener implements WebContainerView.OnStateChangeListener {

    final NewBrowserActivity activity;
    WebContainerListener(NewBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForwardStateChanged(boolean arg0) {
        activity.nextButton.setEnabled(arg0);
    }

    @Override
    public void onBackStateChanged(boolean arg0) {
        activity.prevButton.setEnabled(arg0);
    }

    @Override
    public final void onTitleReceived(String title) {
    }
}
