/*
 * CountDownTimer that copies the time left into Main.timerOffset on every tick and calls
 * Main.refresh when the countdown ends. ProductItemClickListener forwards timerOffset to the
 * detail screen as "leasecountdown".
 */
package nornezo.app.android;

import android.os.CountDownTimer;

/**
 * 租约限时倒计时Timer
 */
class LeaseCountdownTimer extends CountDownTimer {
    final Main mainActivity;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                         to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                         is called.
     * @param countDownInterval The interval along the way to receive
     *                         {@link #onTick(long)} callbacks.
     *                          构造函数,第一个参数表示总时长,第二个参数表示间隔时间
     */
    public LeaseCountdownTimer(Main main, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mainActivity = main;
    }

    @Override
    public void onFinish() {
        //租约时间结束
        mainActivity.refresh();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This holds milliseconds remaining, not elapsed. onFinish does not reset it, so it keeps
        // the last tick's value.
        mainActivity.timerOffset = millisUntilFinished;
    }
}
