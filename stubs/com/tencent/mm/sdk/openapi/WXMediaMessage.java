// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) WXMediaMessage: the shared message
// (title, description, thumbnail bytes and the shared object).
package com.tencent.mm.sdk.openapi;

/**
 * Bare fields only: the SDK class also has setThumbImage, and its IMediaObject declares methods
 * that this one lacks.
 */
public class WXMediaMessage {

	/** What a message shares: a web page (WXWebpageObject) or an image (WXImageObject). */
	public interface IMediaObject {
	}

	public String title;

	public String description;

	public byte[] thumbData;

	public IMediaObject mediaObject;
}
