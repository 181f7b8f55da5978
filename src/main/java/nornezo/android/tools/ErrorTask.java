/*
 * Reports a failed load for imageId on the main handler's thread. Unlike GatedErrorTask, it calls
 * onError even while loading is disabled.
 */
package nornezo.android.tools;

class ErrorTask implements Runnable {
    final AsyncImageLoader loader;
    private final ImageLoadCallback listener;
    private final Integer imageId;

    ErrorTask(AsyncImageLoader holder, ImageLoadCallback imageLoadCallback,
              Integer integer) {
        loader = holder;
        listener = imageLoadCallback;
        imageId = integer;
    }

    public void run() {
        listener.onError(imageId);
    }
}
