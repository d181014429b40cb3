// Stand-in for the analytics library, which is not served: one instance that hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {
	private static l instance;
	private boolean flag;

	public static synchronized l a(Context context) {
		if (instance == null) {
			instance = new l();
		}
		return instance;
	}

	public v a(int configResId) {
		return new v();
	}

	public void a(boolean flag) {
		this.flag = flag;
	}
}
