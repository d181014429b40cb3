// Stand-in for the analytics library's screen-view hit builder.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public class s {
	public Map<String, String> a() {
		return Collections.singletonMap("type", "screenview");
	}
}
