/*
 * Posted by SendResultHandler 1000 ms after a successful send. It cancels the success toast and
 * then leaves the screen by clicking the back button in code.
 */
package nornezo.app.android;

/**
 * 发送成功后取消提示并点击返回按钮
 *
 */
class ResultDismissRunnable implements Runnable {
	
	final SendResultHandler sendResultHandler;
	ResultDismissRunnable(SendResultHandler sendResultHandler){
		this.sendResultHandler = sendResultHandler;
	}
	@Override
	public void run() {
		sendResultHandler.messageDetail.toast.cancel();
		sendResultHandler.messageDetail.backButton.performClick();
	}
	
}
