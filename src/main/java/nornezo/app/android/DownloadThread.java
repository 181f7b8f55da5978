/*
 * Downloads the APK at a fixed URL with Apache HttpClient and streams it into Main.apkFile chunk
 * by chunk, reporting percentage progress, then calls Main.installApk. The file goes to the
 * external storage root when the card is mounted writable; otherwise it goes to Main's cache
 * directory. Failures in the request or the copy send message 0 to Main.downloadDoneHandler.
 * Main.downloadCancelled is set from the UI and read on every chunk.
 */
package nornezo.app.android;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载apk线程
 */
class DownloadThread extends Thread {
    final Main mainActivity;
    private final String downloadUrl;

    DownloadThread(Main main, String url) {
        mainActivity = main;
        downloadUrl = url;
    }

    @Override
    public void run() {
        // The request runs on whichever thread calls run(), so the download must be started with
        // start() to keep it off the UI thread.
        HttpClient client = new DefaultHttpClient();
        /* 获取HttpGet连接对象 */
        HttpGet get = new HttpGet(downloadUrl);
        try {
            /* 取得HttpResponse */
            HttpResponse httpResponse = client.execute(get);
            /* 取得返回的数据 */
            HttpEntity entity = httpResponse.getEntity();
            // 获取文件大小
            long length = entity.getContentLength();
            InputStream is = entity.getContent();
            // ext and ext2 are both true only for MEDIA_MOUNTED. A read-only card sets ext alone,
            // and that still routes the file to the cache directory.
            boolean ext = false;
            boolean ext2 = false;
            FileOutputStream fos = null;
            if (is != null) {
                // 创建文件
                //判断是否有外部存储设备sdcard
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    ext = true;
                    ext2 = true;
                } else {
                    if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
                        ext = true;
                    else
                        ext = false;
                }

                if (ext == true && ext2 == true)// 有SD卡
                {
                    // The File is stored on Main so that installApk, called after the copy, works
                    // with the same path.
                    mainActivity.apkFile = new File(Environment.getExternalStorageDirectory(), mainActivity.apkFileName);
                } else {
                    mainActivity.apkFile = new File(mainActivity.getCacheDir(), mainActivity.apkFileName);
                }
                fos = new FileOutputStream(mainActivity.apkFile);
                // Reads in 1 KB blocks; ch is the number of bytes actually read, so exactly that
                // many are written each pass.
                byte[] buf = new byte[1024];
                int ch = -1;
                int count = 0;
                while ((ch = is.read(buf)) != -1) {
                    fos.write(buf, 0, ch);
                    count += ch;
                    // 下载进度
                    mainActivity.showDownloadProgress(count * 100 / length);
                    // 取消下载
                    if (mainActivity.downloadCancelled) {
                        // downloadDoneHandler receives message 0 here when the flag is set, and
                        // again from each catch below.
                        mainActivity.downloadDoneHandler.sendEmptyMessage(0);
                    }
                }
            }
            fos.flush();
            if (fos != null) {
                fos.close();
            }
            // installApk is reached only after the read loop ends and the stream has been flushed
            // and closed without an exception.
            mainActivity.installApk();
        } catch (ClientProtocolException e) {
            mainActivity.downloadDoneHandler.sendEmptyMessage(0);
        } catch (IOException e) {
            mainActivity.downloadDoneHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            // This broad catch also covers runtime exceptions from the storage, progress and file
            // calls above.
            mainActivity.downloadDoneHandler.sendEmptyMessage(0);
        }
    }
}
