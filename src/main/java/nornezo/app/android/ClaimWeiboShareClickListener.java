/*
 * Closes the share popup, then shares to Weibo. Without the Weibo app it only registers
 * ClaimWeiboDownloadListener. With the app and a passing environment check, it registers the app,
 * calls shareToWeibo and logs a "claimshare" event, and any exception is shown as a toast.
 */
package nornezo.app.android;

import android.view.View;

import com.sina.weibo.sdk.exception.WeiboShareException;

import java.util.HashMap;

import nornezo.android.utils.Utils;

class ClaimWeiboShareClickListener implements View.OnClickListener {
	final Claim claim;

	ClaimWeiboShareClickListener(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void onClick(View v) {
		claim.dismissPopup();
		if (!claim.weiboApi.isWeiboAppInstalled()) {
			// 没安装
			claim.weiboApi
					.registerWeiboDownloadListener(new ClaimWeiboDownloadListener(this));
		} else {
			try {
				// When checkEnvironment returns false, nothing is shared and no event is logged.
				if (claim.weiboApi.checkEnvironment(true)) {
					claim.weiboApi.registerApp();
					claim.shareToWeibo(true, true, false, false, false,
							false);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("claimshare", "新浪微博");
					Utils.onEvent(claim.getApplicationContext(),
							"claimshare", map, 1L);
				}
			} catch (WeiboShareException e) {
				Utils.GetToastView(claim, e.getMessage());
			} catch (Exception ex) {
				Utils.GetToastView(claim, ex.getMessage());
			}
		}
	}
}
