// Stand-in for the Weibo SDK's (com.sina.weibo.sdk.api.share) base of share requests, the type
// IWeiboShareAPI.sendRequest takes.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

	public String transaction;
}
