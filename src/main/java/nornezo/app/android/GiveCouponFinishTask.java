/*
 * Runs after the coupon-success toast delay: it hides the toast, returns result code 1 to the
 * caller and closes the screen with a slide-back transition.
 */
package nornezo.app.android;

class GiveCouponFinishTask implements  Runnable {

    final GiveCouponHandler handler;

    GiveCouponFinishTask(final GiveCouponHandler handler){
        this.handler=handler;
    }

    @Override
    public void run() {
        handler.activity.toast.cancel();
        handler.activity.setResult(1);
        handler.activity.finish();
        handler.activity.overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }
}
