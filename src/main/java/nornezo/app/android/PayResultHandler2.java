/*
 * Handler for the gift coupon reply that posts to PayView. msg.what, set by the click listener
 * that asked, chooses the action: 1 shares to a friend, 2 to Moments, and anything else copies the
 * link. Unlike the other handlers, it keeps no busy flag and only closes the dialog.
 */
package nornezo.app.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

/**
 * Reply to the gift coupon request: what 1 shares to a WeChat friend, 2 to Moments, 3 copies the
 * link; a failure shows the usual toasts.
 */
class PayResultHandler2 extends Handler {
	final PayView payView;

	PayResultHandler2(PayView payView) {
		this.payView = payView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (payView.progressDialog != null)
			payView.progressDialog.dismiss();
		if (msg.getData().getBoolean("sendSuccess")) {
			String code = msg.getData().getString("Code");
			String productName = msg.getData().getString("ProductName");
			// what is read only on success; the failure toasts are the same for all three actions.
			if (msg.what == 1) {
				payView.shareToFriend(code, productName);
			} else if (msg.what == 2) {
				payView.shareToMoments(code, productName);
			} else {
				// The link is the share base, then shareId, then "&f=" and the MD5 of shareId
				// joined with the split string. For shareId "42" that gives base + "42&f=" +
				// MD5("42" + split).
				String url = Parameters.getShareUrl() + payView.shareId + "&f="
						+ Utils.getMD5Str(payView.shareId + Parameters.getInsureSplitString());
				ClipboardManager clipboard = (ClipboardManager) payView.getSystemService(Context.CLIPBOARD_SERVICE);
				// productName becomes the clip's label; only the url is the text that gets pasted.
				clipboard.setPrimaryClip(ClipData.newPlainText(productName, url));
				Utils.GetToastView(payView, "链接已复制!");
			}
		} else if (msg.getData().getBoolean("isNetError")) {
			Utils.GetToastView(payView, "连接失败:请检查您的网络连接!");
		} else if (msg.getData().getBoolean("isServerError")) {
			Utils.GetToastView(payView, "服务器访问错误!");
		} else if (msg.getData().getString("Othererror") != null) {
			Utils.GetToastView(payView, msg.getData().getString("Othererror"));
		} else {
			Utils.GetToastView(payView, "程序发生意外!");
		}
	}
}
