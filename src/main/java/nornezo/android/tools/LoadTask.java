/*
 * Body of each loader thread: waits while the owner's gate is closed, then calls deliverImage when
 * loading is enabled or when the position lies inside the owner's window.
 */
package nornezo.android.tools;

/* 异步加载任务 */
class LoadTask implements Runnable {
    private final ImageLoadListener listener;
    final AsyncImageLoader2 owner;
    private final Integer position;
    private final String url;

    LoadTask(AsyncImageLoader2 owner, String url, Integer position, ImageLoadListener loadListener) {
        this.owner = owner;
        this.url = url;
        this.position = position;
        this.listener = loadListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.owner.gateOpen) {
            synchronized (this.owner.waitLock) {
                try {
                    // A single wait with no loop: the thread resumes on unlock's notifyAll or an
                    // interrupt and then checks the flags below.
                    this.owner.waitLock.wait();
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
        if (this.owner.gateOpen && this.owner.loadingEnabled) {
            this.owner.deliverImage(this.url, this.position, this.listener);
        }
        // The window is inclusive; with min 3 and max 8, positions 3 through 8 pass.
        if (this.owner.gateOpen && this.position.intValue() <= this.owner.maxPosition && this.position.intValue() >= this.owner.minPosition) {
            this.owner.deliverImage(this.url, this.position, this.listener);
        }
    }
}
