// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager. There is no push service here:
// initialize() gives the app a client id (made once per install, kept in the SharedPreferences
// file "igexin_standin") the way the SDK does, as a broadcast of ACTION to the app's package
// with extras action=10002 and "clientid"; push() delivers a pushed message the same way, with
// action=10001 and the "payload" bytes (for tests and the web service stand-in). The app's
// manifest declares its receiver (GeTuiReceiver) for ACTION.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

	public static final String ACTION = "com.igexin.sdk.action.nornezo";

	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("igexin_standin", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			// The client id is a random UUID made on the device; the Getui SDK gets its client id
			// from the Getui service instead.
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).commit();
		}
		Intent intent = broadcast(context, 10002);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}

	/** Delivers a pushed message (the payload bytes) to the app. */
	public static void push(Context context, byte[] payload) {
		Intent intent = broadcast(context, 10001);
		intent.putExtra("payload", payload);
		context.sendBroadcast(intent);
	}

	private static Intent broadcast(Context context, int action) {
		Intent intent = new Intent(ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", action);
		return intent;
	}
}
