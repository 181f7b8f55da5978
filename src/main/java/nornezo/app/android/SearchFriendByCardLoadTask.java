/*
 * Fetches the list of card plans from the web service on a worker thread and reports to the
 * owner's searchHandler through a bundle. The neterror and servererror markers are checked before
 * the result is parsed as JSON. A Status of "true" forwards the Message field as cardnamelistJson
 * with sendSuccess set; any other status forwards Message as Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * 读取计划描述信息列表任务处理类<br>
 */
class SearchFriendByCardLoadTask implements Runnable {
	final SearchFriendByCard owner;

	SearchFriendByCardLoadTask(SearchFriendByCard owner) {
		this.owner = owner;
	}

	/**
	 * 执行读取数据
	 */
	@Override
	public void run() {
		try {
			MemberWebService service = new MemberWebService(owner.getApplicationContext());
			String planListJson = service.GetCardNameList();
			// A null result from the service throws here and ends in the catch branch.
			if (planListJson.equals("neterror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				owner.searchHandler.sendMessage(message);
			} else if (planListJson.equals("servererror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				message.setData(bundle);
				owner.searchHandler.sendMessage(message);
			} else {
				JSONObject json = new JSONObject(planListJson);
				if (json.getString("Status").equals("true")) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("cardnamelistJson", json.getString("Message"));
					bundle.putBoolean("sendSuccess", true);
					message.setData(bundle);
					owner.searchHandler.sendMessage(message);
				} else {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Othererror", json.getString("Message"));
					message.setData(bundle);
					owner.searchHandler.sendMessage(message);
				}
			}
		} catch (Exception ex) {
			// Any exception still sends a message, with an empty bundle, so a receiver checking
			// sendSuccess reads false and the screen is not left waiting.
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			owner.searchHandler.sendMessage(message);
		}
	}
}
