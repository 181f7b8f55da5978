// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) BaseReq: a request the app hands to
// WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	/** The caller's id for this request; the answer carries it back. */
	public String transaction;
}
