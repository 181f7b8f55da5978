// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent: there is no analytics
// service here, so page visits, online-config refreshes and events are accepted and dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
