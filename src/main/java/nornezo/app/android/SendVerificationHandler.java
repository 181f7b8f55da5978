/*
 * Handler that shows the outcome of a verification request on the SendVerification screen. It
 * stores the Bundle flags in isSending, isVerified and code and dismisses the progress dialog. On
 * success it shows a toast and schedules VerificationToastTask. On failure it shows one error
 * toast.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

class SendVerificationHandler extends Handler {
	final SendVerification activity;
	
	SendVerificationHandler(SendVerification activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	// Absent keys read as false or null, so the empty Bundle from a worker exception reaches
    	// the generic fallback toast.
    	activity.isSending = msg.getData().getBoolean("isNetError");
    	activity.isVerified = msg.getData().getBoolean("isServerError");
    	boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
  		activity.code = msg.getData().getString("Othererror");
  		if (activity.progressDialog != null) activity.progressDialog.dismiss();
  		if (sendSuccess) {
  			Utils util = new Utils();
  			activity.toast = util.GetToastViewByImage(activity, "发送成功!", ToastImage.success);
            // The success toast is kept in activity.toast so the delayed task can cancel it after
            // 1000 ms.
            new Handler().postDelayed(new VerificationToastTask(this), 1000);	
  		} else {
  			// The first matching condition wins: network error, server error, server message, then
  			// the generic message.
  			if (activity.isSending) {
  				Utils.GetToastView(activity, "连接失败:请检查您的网络连接!");
            } else if(activity.isVerified){
            	Utils.GetToastView(activity, "服务器访问错误!");
            }else if(activity.code != null){
            	Utils.GetToastView(activity, activity.code);
            }else{
            	Utils.GetToastView(activity, "程序发生意外!");
            }
  		}        
    }
}
