/*
 * Delayed task, posted by SendMessageHandler after a successful send, that closes the SendMessage
 * screen.
 */
package nornezo.app.android;

class SendMessageDismissTask implements Runnable {
	final SendMessageHandler handler;
	
	SendMessageDismissTask(SendMessageHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run(){
		handler.activity.toast.cancel();
        // The success toast is cancelled first so it does not outlive the screen. Result 1 is then
        // returned, and the screen finishes with a slide-right animation.
        handler.activity.setResult(1);
        handler.activity.finish();
        handler.activity.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);	
	}
}
