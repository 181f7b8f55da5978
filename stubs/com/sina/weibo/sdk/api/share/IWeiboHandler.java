// Stand-in for the Weibo SDK's (com.sina.weibo.sdk.api.share) IWeiboHandler: Response receives
// the answer that IWeiboShareAPI.handleWeiboResponse finds in an intent.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
