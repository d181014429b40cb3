package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme86.applocktheme.R;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.v;

public class AppLockThemeApplication extends Application {
	private v tracker;

	/**
	 * Synchronized so that concurrent first calls build one tracker. Later calls return the same
	 * instance.
	 */
	public synchronized v getTracker() {
		if (tracker == null) {
			l l = com.google.android.gms.analytics.l.a(this);
			tracker = l.a(R.xml.ga_tracker);
			l.a(this).a(false);
		}
		return tracker;
	}
}
