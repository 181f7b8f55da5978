// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) WXImageObject: a shared image, given
// as the path of an image file.
package com.tencent.mm.sdk.openapi;

/**
 * Holds only a path, while the SDK class also takes image bytes and checks its arguments before
 * sending.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		this.imagePath = path;
	}
}
