/*
 * Startup task that runs Main.checkUpdate and then sends message 0 to availableTaskHandler, so the
 * product request begins only after checkUpdate returns.
 */
package nornezo.app.android;

/**
 * 页面初始化
 */
class InitRunnable implements Runnable {
    final Main mainActivity;

    InitRunnable(Main main) {
        mainActivity = main;
    }

    public void run() {
        //初始化数据
        mainActivity.checkUpdate();
        mainActivity.availableTaskHandler.sendEmptyMessage(0);
    }
}
