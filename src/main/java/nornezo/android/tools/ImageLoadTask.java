/*
 * Runs on the worker thread for one loadImage call. It blocks on the loader's lock while loading
 * is disabled, then loads through loadAndDeliver when the gates allow.
 */
package nornezo.android.tools;

class ImageLoadTask implements Runnable {
    final AsyncImageLoader loader;
    private final String url;
    private final Integer imageId;
    private final Integer sampleSize;
    private final ImageLoadCallback listener;

    ImageLoadTask(AsyncImageLoader holder, String s, Integer integer, Integer flag, ImageLoadCallback imageloadcallback) {
        loader = holder;
        url = s;
        imageId = integer;
        sampleSize = flag;
        listener = imageloadcallback;
    }

    public void run() {
        // wait sits inside synchronized on the same lock that unlock notifies. Once woken, the
        // task re-reads the flags below before loading.
        if (!loader.loadEnabled) {
            synchronized (loader.lock) {
                try {
                    loader.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (loader.loadEnabled && loader.loadAllowed)
            loader.loadAndDeliver(url, imageId, sampleSize, listener);
        // imageId must lie between loadLimitMin and loadLimitMax inclusive. With the default range
        // of 0 to 0, only id 0 qualifies.
        if (loader.loadEnabled && imageId <= loader.loadLimitMax && imageId >= loader.loadLimitMin)
            loader.loadAndDeliver(url, imageId, sampleSize, listener);
    }
}
