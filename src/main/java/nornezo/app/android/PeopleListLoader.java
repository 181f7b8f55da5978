/*
 * Runnable that fetches the insured people through MemberWebService and reports to peopleHandler.
 * It posts a message whose bundle has getinfoSuccess set only when the reply's Status is "true".
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

class PeopleListLoader implements Runnable {
	final InsurancePeopleList peopleList;

	PeopleListLoader(InsurancePeopleList peopleList) {
		this.peopleList = peopleList;
	}

	public void run() {
		try {
			MemberWebService mws = new MemberWebService(this.peopleList.getApplicationContext());
			String result = mws.GetInsurancePeople();
			// An empty reply skips parsing and posts an empty bundle, which the handler reads as
			// failure.
			if (!result.equals("")) {
				JSONObject jsonObj = new JSONObject(result);
				Boolean isSuccess = jsonObj.getString("Status").equals("true");
				// When Status is not "true", a message with an empty bundle is posted, which the
				// handler treats as failure.
				if (isSuccess) {
					// searchText is written before the message is sent, so the handler finds the
					// new JSON text when it runs.
					this.peopleList.searchText = jsonObj.getString("Message");
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putBoolean("getinfoSuccess", true);
					message.setData(bundle);
					this.peopleList.peopleHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.setData(new Bundle());
					this.peopleList.peopleHandler.sendMessage(message);
				}
			} else {
				Message message = new Message();
				Bundle bundle = new Bundle();
				message.setData(bundle);
				this.peopleList.peopleHandler.sendMessage(message);
			}
		} catch (Exception e) {
			// Any exception, including a null result or a JSON error, ends the same way with an
			// empty bundle.
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.setData(bundle);
			this.peopleList.peopleHandler.sendMessage(message);
		}
	}
}
