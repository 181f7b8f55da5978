// Stand-in for the Weibo SDK's (com.sina.weibo.sdk.exception) WeiboShareException: the share
// environment is not usable (no Weibo app).
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboShareException(String message) {
		super(message);
	}
}
