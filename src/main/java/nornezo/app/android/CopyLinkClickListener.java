/*
 * Subclass that only fixes the constructor argument 3 passed to WechatFriendClickListener.
 */
package nornezo.app.android;

/**
 * Copies the gift link: the friend share's request with message what 3.
 */
class CopyLinkClickListener extends WechatFriendClickListener {
	CopyLinkClickListener(PayView payView) {
		super(payView, 3);
	}
}
