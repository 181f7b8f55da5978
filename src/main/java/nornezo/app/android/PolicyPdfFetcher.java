/*
 * Runnable that asks MemberWebService for a policy's PDF link and reports the outcome to
 * progressHandler through the bundle keys. On success it sends downloadurl and downSuccess. On
 * error it sends Othererror with tag and isNetError with loaded. An exception sends an empty
 * bundle.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class PolicyPdfFetcher implements Runnable {
	final InsuranceDetailView detailView;

	PolicyPdfFetcher(InsuranceDetailView detailView) {
		this.detailView = detailView;
	}

	public void run() {
		try {
			MemberWebService mws = new MemberWebService(detailView.getApplicationContext());
			String result = mws.GetPolicyPdf(detailView.memberCode, detailView.policyNum);
			if (result.equals("neterror")) {
				// 没网络情况
				detailView.loaded = true;
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", detailView.tag);
				bundle.putBoolean("isNetError", detailView.loaded);
				message.setData(bundle);
				detailView.progressHandler.sendMessage(message);
			} else if (result.equals("servererror")) {
				// 服务器错误
				detailView.tag = result;
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("Othererror", detailView.tag);
				bundle.putBoolean("isNetError", detailView.loaded);
				message.setData(bundle);
				detailView.progressHandler.sendMessage(message);
			} else {
				// GetPolicyPdf hands back the service's Message in place of a refused reply.
				JSONObject jsonObj = result.startsWith("{") ? new JSONObject(result) : new JSONObject().put("Status", "false");
				// The Message field holds the download URL only when Status is exactly "true".
				Boolean isSuccess = jsonObj.getString("Status").equals("true");
				if (isSuccess) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("downloadurl", jsonObj.getString("Message"));
					bundle.putBoolean("downSuccess", true);
					message.setData(bundle);
					detailView.progressHandler.sendMessage(message);
				} else {
					// On a refused reply the whole raw result string becomes tag and is passed on
					// as Othererror.
					detailView.tag = result;
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Othererror", detailView.tag);
					bundle.putBoolean("isNetError", detailView.loaded);
					message.setData(bundle);
					detailView.progressHandler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			// An empty bundle carries no keys, so the handler sees downSuccess and isNetError as
			// false and Othererror as absent.
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			detailView.progressHandler.sendMessage(message);
		}
	}
}
