// Stand-in for the Weibo SDK's (com.sina.weibo.sdk.api.share) IWeiboShareAPI: the app's link to the
// Weibo app (installed/API checks, registration, sending a share, reading Weibo's answer). Made by
// WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

public interface IWeiboShareAPI {

	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException;

	boolean registerApp();

	void registerWeiboDownloadListener(IWeiboDownloadListener listener);

	boolean sendRequest(BaseRequest request);

	/** Hands an answer found in the intent to the handler; false when the intent holds none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
