// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) SendMessageToWX: the share request
// (a message to a chat or to Moments) and its answer.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		/** A chat (the default). */
		public static final int WXSceneSession = 0;

		/** Moments. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;

		public int scene = WXSceneSession;
	}

	public static class Resp extends BaseResp {
	}
}
