/*
 * Background job that records a share against the plan code kept by Utils, for the stored member
 * ID passed through Utils.JM; the service's reply is discarded. WXEntryActivity starts it when no
 * policy number is stored.
 */
package nornezo.app.android.wxapi;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class SavePlanCodeTask implements Runnable {
	final WXEntryActivity activity;
	SavePlanCodeTask(WXEntryActivity activity){
		this.activity=activity;
	}
	public void run() {
		String MemberID = Utils.JM(new Utils().GetLocalMemberInfo(activity.getApplicationContext()).memberId);
		MemberWebService service = new MemberWebService(activity.getApplicationContext());	
		String planCode=new Utils().getPlanCode(activity.getApplicationContext());
		service.SaveShareByPlanCode(MemberID,planCode);
	}
}
