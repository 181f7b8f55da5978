/*
 * Runnable posted to the loader's main handler that reports a failed load for one position, but
 * only if the loader's gate is open when it runs, so failures arriving while locked are dropped.
 */
package nornezo.android.tools;

/* 错误回调 */
class ErrorNotifyTask implements Runnable {
    private final ImageLoadListener listener;
    final AsyncImageLoader2 owner;
    private final Integer position;

    ErrorNotifyTask(AsyncImageLoader2 owner, ImageLoadListener loadListener, Integer position) {
        this.owner = owner;
        this.listener = loadListener;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.owner.gateOpen) {
            this.listener.onError(this.position);
        }
    }
}
