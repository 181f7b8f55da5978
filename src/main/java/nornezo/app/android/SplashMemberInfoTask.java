/*
 * Refreshes member info in the background at startup. It reads the locally stored member ID,
 * passes it through Utils.JM and asks MemberWebService to fetch the info, handing the Splash as
 * the second argument.
 */
package nornezo.app.android;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class SplashMemberInfoTask implements Runnable {
	final Splash outer;

	SplashMemberInfoTask(Splash outer) {
		this.outer = outer;
	}

	public void run() {
		try {
			MemberWebService service = new MemberWebService(
					outer.getApplication());
			Utils utils = new Utils();
			String memberID = utils
					.GetLocalMemberInfo(outer.getApplicationContext()).memberID;
			// Any exception here, from reading the ID or from the service, is swallowed and
			// startup goes on.
			service.GetMemberInfoByMemberID(
					String.valueOf(Utils.JM(memberID)), outer);
		} catch (Exception ex) {
			// refreshing the member info is best-effort
		}

	}
}
