/*
 * Runs off the UI thread. It fetches the plan image once, queries the members holding the owner's
 * plan code, and reports to the owner's refreshHandler through a bundle. The web service's string
 * result is checked for the neterror and servererror markers before it is parsed as JSON. A Status
 * of "true" passes the Message field on as friendlistJson with sendSuccess set; any other status
 * sends Message as Othererror.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * 从服务器读取根据权益卡查询会员列表<br>
 */
class SearchByCardFriendQueryTask implements Runnable {
	final SearchByCardFriendList owner;

	SearchByCardFriendQueryTask(SearchByCardFriendList owner) {
		this.owner = owner;
	}

	/**
	 * 执行查询会员列表
	 */
	@Override
	public void run() {
		try {
			// The image is fetched only when a URL is given and no bitmap is held yet, so a retry
			// skips the download.
			if (!owner.planImageUrl.equals("") && owner.planBitmap == null) {
				owner.planBitmap = Utils.getBitmap(owner.getApplicationContext(), owner.planImageUrl, true);
			}
			MemberWebService service = new MemberWebService(owner.getApplicationContext());
			String friendsListJson = service.QueryMemberInfoFromCouopon(owner.planCode);
			// A null result throws here and is reported through the catch branch.
			if (friendsListJson.equals("neterror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNetError", true);
				message.setData(bundle);
				owner.refreshHandler.sendMessage(message);
			} else if (friendsListJson.equals("servererror")) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isServerError", true);
				message.setData(bundle);
				owner.refreshHandler.sendMessage(message);
			} else {
				JSONObject json = new JSONObject(friendsListJson);
				if (json.getString("Status").equals("true")) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("friendlistJson", json.getString("Message"));
					bundle.putBoolean("sendSuccess", true);
					message.setData(bundle);
					owner.refreshHandler.sendMessage(message);
				} else {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("Othererror", json.getString("Message"));
					message.setData(bundle);
					owner.refreshHandler.sendMessage(message);
				}
			}
		} catch (Exception ex) {
			// Any exception, such as malformed JSON or a missing Status key, still sends a
			// message, with an empty bundle, so a receiver checking sendSuccess reads false.
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			owner.refreshHandler.sendMessage(message);
		}
	}
}
