/*
 * Reuses WechatFriendClickListener with message what 2, which PayResultHandler2 maps to
 * shareToMoments.
 */
package nornezo.app.android;

/**
 * Gift link to WeChat Moments: the friend share's request with message what 2.
 */
class MomentsClickListener extends WechatFriendClickListener {
	MomentsClickListener(PayView payView) {
		super(payView, 2);
	}
}
