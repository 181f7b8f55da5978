/*
 * Background task that records a share: it encodes the local member id with Utils.JM and passes it
 * with Claim's policyNumber to MemberWebService.SaveShare. The call's return, if any, is not used.
 */
package nornezo.app.android;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

class ClaimSaveShareRunnable implements Runnable {
	final Claim claim;

	ClaimSaveShareRunnable(Claim claim) {
		this.claim = claim;
	}

	@Override
	public void run() {
		Utils utils = new Utils();
		String encodeMemberId = Utils.JM(utils.GetLocalMemberInfo(claim
				.getApplicationContext()).memberId);
		MemberWebService memberWebService = new MemberWebService(
				claim.getApplicationContext());
		memberWebService.SaveShare(encodeMemberId, claim.policyNumber);
	}
}
