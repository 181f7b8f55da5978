// Stand-in for the Weibo SDK's (com.sina.weibo.sdk.api) base of shared objects (TextObject,
// ImageObject), the type of WeiboMessage.mediaObject.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
}
