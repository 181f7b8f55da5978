/*
 * Delayed task, posted by SendVerificationHandler after a successful request, that closes the
 * SendVerification screen.
 */
package nornezo.app.android;

class VerificationToastTask implements Runnable {
	final SendVerificationHandler handler;
	
	VerificationToastTask(SendVerificationHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run(){
		handler.activity.toast.cancel();
		// Simulating a back-button tap reuses that button's own close logic.
		handler.activity.backButton.performClick();
	}
}
