/*
 * Runs one fetch on the thread it is given. On success it calls Want.SetProductInfo from that same
 * thread with the Message field of the reply.
 */
package nornezo.app.android;

import org.json.JSONObject;

import nornezo.android.data.MemberWebService;

/**
 * Fetches the other products of the wanted one's day (tomorrow's when Want was opened from
 * TomorrowForecast, type "3", else today's) off the UI thread and hands them to SetProductInfo.
 */
class WantProductsTask implements Runnable {
	final Want want;

	WantProductsTask(Want want) {
		this.want = want;
	}

	public void run() {
		try {
			MemberWebService ws = new MemberWebService(want.getApplicationContext());
			// Only wantType "3" picks tomorrow's call. A null or any other type takes today's.
			String result = "3".equals(want.wantType) ? ws.GetAvalableTaskTomorrow() : ws.GetAvailableTask();
			// A reply that is not JSON or lacks Message throws, so SetProductInfo is not called at
			// all.
			want.SetProductInfo(new JSONObject(result).getString("Message"));
		} catch (Exception e) {
			// no other products are shown
		}
	}
}
