/*
 * Builds one Google Analytics tracker on first request from the ga_tracker XML config and reuses
 * it afterwards. Synchronization keeps concurrent first calls from building two.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme86.applocktheme.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppLockThemeApplication extends Application {
	private Tracker tracker;

	public synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker(R.xml.ga_tracker);
			analytics.setDryRun(false);
		}
		return tracker;
	}
}
