/*
 * Background job that asks MemberWebService for the share info of notify.shareId and posts the
 * outcome to notify.messageHandler. On success it first loads the thumbnail named by "disCount".
 * It then sends "sendSuccess" with the whole raw JSON under "infojson", which is the key
 * NotifyShareInfoHandler parses.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class ShareInfoFetchTask implements Runnable {
	final ShowNotify notify;

	ShareInfoFetchTask(ShowNotify notify) {
		this.notify = notify;
	}

	@Override
	public void run() {
		try {
			MemberWebService wsInstance = new MemberWebService(notify.getApplicationContext());
			// The result is either a sentinel string or a JSON response.
			String result = wsInstance.GetPushShareInfo(notify.shareId);
			// Network and server errors post only a flag. NotifyShareInfoHandler ignores them.
			if (result.equals("neterror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isNetError", true);
				msg.setData(data);
				notify.messageHandler.sendMessage(msg);
			} else if (result.equals("servererror")) {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("isServerError", true);
				msg.setData(data);
				notify.messageHandler.sendMessage(msg);
			} else {
				JSONObject jsonObj = new JSONObject(result);
				// When "Status" is not "true", no message is posted at all.
				if (jsonObj.getString("Status").equals("true")) {
					// Pre-fetch the share thumbnail into the cache
					Utils.getBitmap(notify.getApplicationContext(), jsonObj.getString("disCount"), true);
					Message msg = new Message();
					Bundle data = new Bundle();
					data.putBoolean("sendSuccess", true);
					// The full response is forwarded unparsed, so the handler re-parses it on the
					// main thread.
					data.putString("infojson", result);
					msg.setData(data);
					notify.messageHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Exceptions, including a null or unparsable result, post an empty Bundle.
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			notify.messageHandler.sendMessage(msg);
		}
	}
}
