/*
 * Click handler on InsureCardUseTwo that decides how an application proceeds. If the local member
 * info is incomplete, it asks the user to complete it. One specific plan code only shows a toast.
 * Otherwise it shows a blocking progress dialog and starts PlanCodeConditionThread, whose result
 * reaches PlanResultHandler through the page's productHandler.
 */
package nornezo.app.guide;

import android.app.ProgressDialog;
import android.view.View;

import nornezo.android.data.MemberInfo;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

class PersonalInfoCheckListener implements View.OnClickListener
{
	/**
	 * Package-visible so that CompleteInfoListener can reach the page and start the profile screen
	 * from it.
	 */
	final InsureCardUseTwo insureCardTwoPage;
	PersonalInfoCheckListener(InsureCardUseTwo insureCardTwoPage)
	{
		this.insureCardTwoPage = insureCardTwoPage;
	}
	@Override
	public void onClick(View v)
	{
		// 检测个人信息
		Utils utils = new Utils();
		MemberInfo member = utils.GetLocalMemberInfo(insureCardTwoPage.getApplicationContext());
		// The member needs a name, a document number and the document type 身份证 to pass; a member
		// with a name and a number but another document type still gets the prompt.
		if (member.trueName.equals("") || member.documentNumber.equals("") || !member.documentType.equals("身份证"))
		{// 提示先完善个人信息
			AlertDialogBuilder alertDialog = new AlertDialogBuilder(insureCardTwoPage);
			alertDialog.setMessage("请先完善个人信息！");
			alertDialog.setTitle("提示");
			alertDialog.setPositiveButton("完善", new CompleteInfoListener(this));
			alertDialog.setNegativeButton("取消", new CancelDialogListener(this));
			alertDialog.create().show();
		}
		// 不用调后台接口
		else if(insureCardTwoPage.planCode.equals("INS000030"))
		{
			Utils.GetToastView(insureCardTwoPage, "该服务只有iphone6及iphone6 plus才能申请!");
		}
		else
		{
			// 获取投保规则
			insureCardTwoPage.progressDialog = ProgressDialog.show(insureCardTwoPage, "投保规则", "获取投保规则中..请稍后....", true, true);
			insureCardTwoPage.progressDialog.setContentView(R.layout.progress);
			// The dialog is made non-cancelable after show(), and it is stored on the page so that
			// PlanResultHandler can dismiss it when the result arrives.
			insureCardTwoPage.progressDialog.setCancelable(false);
			PlanCodeConditionThread sendParamsThread = new PlanCodeConditionThread(insureCardTwoPage, insureCardTwoPage.planCode);
			sendParamsThread.start();
		}

	}
}
