/*
 * Loads bitmaps on background threads and reports each result on the thread that built the loader,
 * with a gate that can hold loads while a list scrolls. loadImage starts a thread running
 * LoadTask, which may wait on waitLock and then calls deliverImage. deliverImage fetches the
 * bitmap and posts a success or error task to mainHandler. lock closes the gate and disables
 * loading, unlock reopens the gate and wakes waiting tasks, and setLoadLimit sets the inclusive
 * position window that LoadTask checks.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import nornezo.android.utils.Utils;

/* 异步加载图片 */
public class AsyncImageLoader2 {
    private Context context;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the loader must be built on
     * a thread that has one; every posted task runs there.
     */
    final Handler mainHandler = new Handler();
    Object waitLock = new Object();
    boolean gateOpen = true;
    boolean loadingEnabled = true;
    int minPosition = 0;
    int maxPosition = 0;

    public AsyncImageLoader2(Context context) {
        this.context = context;
    }

    final void deliverImage(String url, Integer position, ImageLoadListener listener) {
        try {
            Bitmap image = loadImageFromUrl(url, this.context);
            // loadImageFromUrl returns null for any exception it catches, so most failures reach
            // the listener through ErrorNotifyTask; the catch below handles failures outside that
            // call.
            if (image == null) {
                this.mainHandler.post(new ErrorNotifyTask(this, listener, position));
            } else {
                this.mainHandler.post(new ImageSuccessTask(this, listener, position, image));
            }
        } catch (Exception e) {
            this.mainHandler.post(new ImageErrorTask(this, listener, position));
            e.printStackTrace();
        }
    }

    public void loadImage(Integer position, String url, ImageLoadListener callback) {
        new Thread(new LoadTask(this, url, position, callback)).start();
    }

    public static Bitmap loadImageFromUrl(String url, Context context) {
        try {
            return Utils.getBitmap(context, url, true);
        } catch (Exception e) {
            return null;
        }
    }

    public void lock() {
        this.gateOpen = false;
        this.loadingEnabled = false;
    }

    /**
     * Does not notify waitLock, so tasks already waiting in LoadTask stay blocked until unlock is
     * called.
     */
    public void restore() {
        this.gateOpen = true;
        this.loadingEnabled = true;
    }

    /**
     * Only the gate is reopened; after lock, loadingEnabled stays false, so woken tasks load only
     * if their position is inside the window.
     */
    public void unlock() {
        this.gateOpen = true;
        synchronized (this.waitLock) {
            this.waitLock.notifyAll();
        }
    }

    public void setLoadLimit(int startPosition, int endPosition) {
        // A reversed range such as (5, 3) is ignored and the previous window stays.
        if (startPosition <= endPosition) {
            this.minPosition = startPosition;
            this.maxPosition = endPosition;
        }
    }
}
