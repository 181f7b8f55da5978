/*
 * Runs on the handler's thread after an insured-person deletion attempt and turns the result
 * bundle into feedback on AddInsuredPeople. It copies the flags into activity fields and closes
 * the progress dialog. It then picks one outcome in priority order: success, network failure,
 * server-supplied text, or a generic error.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

/**
 * 被保险人信息删除后的结果处理
 *
 */
class DeleteResultHandler2 extends Handler {
	
	final AddInsuredPeople addInsuredPeople;
	
	DeleteResultHandler2(AddInsuredPeople addInsuredPeople){
		this.addInsuredPeople = addInsuredPeople;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The network-error flag is kept in the field named saving and tested below; a key that is
		// absent reads as false.
		addInsuredPeople.saving = msg.getData().getBoolean("isNetError");
		addInsuredPeople.resultText = msg.getData().getString("Othererror");
		if(addInsuredPeople.progressDialog!=null){
			addInsuredPeople.progressDialog.dismiss();
		}
		if(msg.getData().getBoolean("sendSuccess")){
			addInsuredPeople.toast = new Utils().GetToastViewByImage(addInsuredPeople, "删除成功!", ToastImage.success);
			Handler finishHandler = new Handler();
			// After 800 ms, OpenInsurancePeopleListTask runs with this handler, so the success
			// toast is visible before that task runs.
			finishHandler.postDelayed(new OpenInsurancePeopleListTask(this),800);
		}else if(addInsuredPeople.saving){
			Utils.GetToastView(addInsuredPeople, "连接失败:\n请检查您的网络连接!");
		}else if(addInsuredPeople.resultText!=null){
			Utils.GetToastView(addInsuredPeople, addInsuredPeople.resultText);
		}else{
			Utils.GetToastView(addInsuredPeople, "程序发生意外!");
		}
	}
	
}
