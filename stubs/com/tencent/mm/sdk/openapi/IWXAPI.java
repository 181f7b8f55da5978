// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) IWXAPI: the app's link to the WeChat
// app (registration, sending a share, reading WeChat's answer). Made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	/** Hands an answer found in the intent to the handler; false when the intent holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
