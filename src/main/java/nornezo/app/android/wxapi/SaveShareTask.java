/*
 * Background job that records a share for the policy number WXEntryActivity wrote into its
 * policyNumber field just before starting this thread. Both the member ID and that number go
 * through Utils.JM, and the reply is discarded.
 */
package nornezo.app.android.wxapi;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class SaveShareTask implements Runnable {
	final WXEntryActivity activity;
	SaveShareTask(WXEntryActivity activity){
		this.activity=activity;
	}
	public void run() {
		String MemberID = Utils.JM(new Utils().GetLocalMemberInfo(activity.getApplicationContext()).memberId);
		MemberWebService service = new MemberWebService(activity.getApplicationContext());
		
		service.SaveShare(MemberID, Utils.JM(activity.policyNumber));
	}
}
