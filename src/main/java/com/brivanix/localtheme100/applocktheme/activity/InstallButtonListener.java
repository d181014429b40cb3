/*
 * Handles the install button. It opens the lock app's store page through the market scheme and
 * falls back to the web store page when no activity handles that scheme. Either way, it then
 * records an analytics event through the activity's tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class InstallButtonListener implements View.OnClickListener {
    final CheckAppLockActivity activity;

    InstallButtonListener(CheckAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme87");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the history stack once the user leaves it.
        // CLEAR_WHEN_TASK_RESET drops it when the task is reset.
        it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            activity.startActivity(it);
        }
        catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme87")));
        }

        // Sent only after one of the two starts succeeds; if the fallback also throws, no event is
        // recorded.
        activity.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("显示下载界面")
                .setAction("下载AppLock")
                .build());
    }
}
