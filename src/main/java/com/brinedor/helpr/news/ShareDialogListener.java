/*
 * Handles the share menu. Choosing row 1 or 2 dismisses and drops the cached dialog, then shares
 * to that target. Cancelling also drops the dialog, so the next share tap builds a fresh one.
 */
package com.brinedor.helpr.news;

import com.brinedor.helpr.commonview.MenuListDialog;

class ShareDialogListener implements MenuListDialog.OnItemClickListener {

    final NewBrowserActivity activity;
    ShareDialogListener(NewBrowserActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick( int index) {
        // index 0 is the dialog's title row
        if(index>0 && activity.shareDialog != null){
            activity.shareDialog.dismiss();
            activity.shareDialog = null;

            // index goes straight to share as its target: 1 for moments, 2 for a friend.
            activity.share(index);
        }

    }

    @Override
    public void onCancel() {
        if(activity.shareDialog != null){
            activity.shareDialog.dismiss();
            activity.shareDialog = null;
        }

    }
}
