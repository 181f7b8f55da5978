/*
 * Callback registered when Weibo is not installed. If the user cancels the download prompt, it
 * shows a toast on Claim with the weibosdk_demo_cancel_download_weibo string.
 */
package nornezo.app.android;

import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

import nornezo.android.utils.Utils;

class ClaimWeiboDownloadListener implements IWeiboDownloadListener {
	final ClaimWeiboShareClickListener shareListener;

	ClaimWeiboDownloadListener(ClaimWeiboShareClickListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onCancel() {
		Utils.GetToastView(shareListener.claim, shareListener.claim
				.getString(R.string.weibosdk_demo_cancel_download_weibo));
	}
}
