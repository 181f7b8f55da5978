/*
 * Runs after the request-sent toast delay: it cancels the toast, then triggers the activity's back
 * button as if it were tapped.
 */
package nornezo.app.android;

class PushRequestDismissTask implements  Runnable {

    final PushRequestHandler handler;

    PushRequestDismissTask(final PushRequestHandler handler){
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.toast.cancel();
        handler.activity.backButton.performClick();
    }
}
