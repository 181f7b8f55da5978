/*
 * Thread that downloads a file from a URL with the Apache HTTP client and writes it to disk. The
 * file goes into an instony folder on external storage when that is mounted writable, otherwise
 * into the app cache dir, named by detailView.extraInfo. The resulting File is stored in
 * detailView.downloadFile, which OpenPdfListener later opens. After each chunk it reports a
 * percentage through setDownloadProgress and checks finishOnBack, the flag that
 * CancelDownloadListener sets. It ends by calling handleBack; any exception instead posts message
 * 0 to loadHandler.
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

class PdfDownloadThread extends Thread {
	final InsuranceDetailView detailView;
	private final String url;

	PdfDownloadThread(InsuranceDetailView detailView, String url) {
		this.detailView = detailView;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpResponse response = client.execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			// getContentLength returns -1 when the size is unknown. A fixed fallback is used as
			// the divisor for the percentage instead.
			if (length == -1)
				length = 261160;
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				String state = Environment.getExternalStorageState();
				boolean mExternalStorageAvailable = false;
				boolean mExternalStorageWriteable = false;
				// Only the MEDIA_MOUNTED state allows both reading and writing. Read-only or any
				// other state sends the file to the cache dir.
				if (Environment.MEDIA_MOUNTED.equals(state)) {
					// We can read and write the media
					mExternalStorageAvailable = mExternalStorageWriteable = true;
				} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
					// We can only read the media
					mExternalStorageAvailable = true;
					mExternalStorageWriteable = false;
				} else {
					// Something else is wrong. It may be one of many other
					// states, but all we need to know is we can neither read
					// nor write
					mExternalStorageAvailable = mExternalStorageWriteable = false;
				}
				// The folder is created first, because FileOutputStream cannot create missing
				// parent directories.
				if (mExternalStorageAvailable && mExternalStorageWriteable) {
					detailView.downloadFile = new File(Environment.getExternalStorageDirectory() + "" + "/instony");
					if (!detailView.downloadFile.exists()) {
						detailView.downloadFile.mkdir();
					}
					detailView.downloadFile = new File(Environment.getExternalStorageDirectory() + "" + "/instony/",
							detailView.extraInfo);
				} else {
					// The cache dir needs no mounted media, so the download can still be saved
					// when external storage is unavailable.
					detailView.downloadFile = new File(detailView.getCacheDir(), detailView.extraInfo);
				}
				fileOutputStream = new FileOutputStream(detailView.downloadFile);
				byte[] buf = new byte[1024];
				int ch;
				int downloadCount = 0;
				// read returns the number of bytes filled, up to 1024, and -1 at end of stream.
				// Only the first ch bytes of buf are written.
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
					downloadCount += ch;
					// Progress is the total written times 100 divided by the length. For a length
					// of 4096, after the first 1024 bytes this gives 1024*100/4096 = 25.
					detailView.setDownloadProgress((downloadCount * 100 / length));
					// The loop keeps reading once the flag is set. It posts message 0 to
					// loadHandler after each further chunk.
					if (detailView.finishOnBack) {
						detailView.loadHandler.sendEmptyMessage(0);
					}
				}
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			is.close();
			// handleBack runs only after the stream and file are closed, so the file is complete
			// when it runs.
			detailView.handleBack();
		} catch (ClientProtocolException e) {
			detailView.loadHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			detailView.loadHandler.sendEmptyMessage(0);
		} catch (Exception e) {
			detailView.loadHandler.sendEmptyMessage(0);
		}
	}
}
