/*
 * Gates an insurance application on the locally stored member profile. When the ID number, real
 * name and identity-card id type are present, it fetches plan conditions on a
 * PlanCodeConditionThread behind a non-cancelable progress dialog. Otherwise it shows a prompt
 * whose confirm button leads to the profile editor.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;

class InsuranceRuleClickListener implements android.view.View.OnClickListener {
	
	final RobSuccess robSuccess;
	InsuranceRuleClickListener(RobSuccess r){
		robSuccess = r;
	}

	@Override
	public void onClick(View v) {
		Utils utils = new Utils();
		MemberInfo memberInfo = utils
				.GetLocalMemberInfo(robSuccess.getApplicationContext());
		// All three checks must pass. Any empty field or any other id type routes to the
		// complete-info prompt.
		if (!memberInfo.idNumber.equals("")
				&& !memberInfo.realName.equals("")
				&& memberInfo.idType.equals("身份证")) {
			// This one plan id gets only a toast limiting the service to certain phone models, and
			// no request is made.
			if (robSuccess.insuranceId
					.equals("INS000030")) {
				Utils.GetToastView(robSuccess,
						"该服务只有iphone6及iphone6 plus才能申请!");
			} else {
				// Refreshes the local insurance info before the condition request; its return
				// value is not used here.
				new Utils().GetInsuranceInfo(robSuccess
						.getApplicationContext());
				robSuccess.progressDialog = ProgressDialog
						.show(robSuccess, "投保规则",
								"获取投保规则中..请稍后....", true,
								true);
				robSuccess.progressDialog
						.setContentView(R.layout.progress);
				// Non-cancelable, so the dialog stays up until the code that receives the thread's
				// message dismisses it.
				robSuccess.progressDialog
						.setCancelable(false);
				new PlanCodeConditionThread(
						robSuccess, robSuccess.insuranceId)
						.start();// 获取方案条件
			}
		} else {
			AlertDialogBuilder alertDialog = new AlertDialogBuilder(
					robSuccess);
			alertDialog.setMessage("请先完善个人信息！");
			alertDialog.setTitle("提示");
			alertDialog.setPositiveButton("完善",
					new CompleteInfoPositiveListener(this));
			alertDialog.setNegativeButton("取消",
					new CompleteInfoNegativeListener(this));
			alertDialog.create().show();
		}
	}
	
};
