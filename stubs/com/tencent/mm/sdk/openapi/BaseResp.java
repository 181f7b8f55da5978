// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) BaseResp: WeChat's answer to a
// request, delivered to IWXAPIEventHandler.onResp, with its result code.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

	/** Result codes of errCode. */
	public interface ErrCode {
		int ERR_OK = 0;
		/**
		 * The WeChat SDK uses -2 and -4 for these two codes.
		 */
		int ERR_USER_CANCEL = -1;
		int ERR_AUTH_DENIED = -2;
	}

	public int errCode;

	public String transaction;
}
