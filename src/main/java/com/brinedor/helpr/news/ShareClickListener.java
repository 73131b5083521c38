/*
 * Opens the activity's share menu on tap. showShareDialog reuses the dialog while it is still
 * cached.
 */
package com.brinedor.helpr.news;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final NewBrowserActivity activity;

    ShareClickListener(NewBrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.showShareDialog();

    }
}
