/*
 * Fetches the available product list through Main and passes it to SetProductInfo, or sends
 * message 0 to productErrorHandler when there is nothing to show.
 */
package nornezo.app.android;

/**
 * 可购买产品
 */
class AvailableTaskRunnable implements Runnable {
    final Main mainActivity;

    AvailableTaskRunnable(Main main) {
        mainActivity = main;
    }

    public void run() {
        try {
            String result = mainActivity.GetAvailableTask();
            // An empty string or the literal "[]" counts as no products; a null result throws on
            // equals and reaches the catch, which sends the same error signal.
            if (result.equals("") || result.equals("[]")) {
                mainActivity.productErrorHandler.sendEmptyMessage(0);
                return;
            }
            mainActivity.SetProductInfo(result);
        } catch (Exception e) {
            mainActivity.productErrorHandler.sendEmptyMessage(0);
        }
    }
}
