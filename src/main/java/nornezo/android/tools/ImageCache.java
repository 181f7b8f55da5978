/*
 * Stores bitmaps as files in one cache folder, named from the last segment of the image URL, and
 * reads them back. The folder is on external storage when it is mounted and in the app cache
 * directory otherwise, so the same URL can map to different files if the mount state changes.
 * getImage refreshes a file's modified time on each hit and deletes files that fail to decode.
 * saveBitmap writes only when at least 5 MB are free.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCache {

	private Context context;

	public ImageCache(Context context) {
		this.context = context;
	}

	/**
	 * Multiplying as doubles keeps large volumes from overflowing int; the result is then cut down
	 * to whole megabytes, rounding down.
	 */
	private int availableMegabytes() {
		StatFs stat = new StatFs(getStorageDir());
		double bytesAvailable = (double) stat.getAvailableBlocks()
				* (double) stat.getBlockSize();
		return (int) (bytesAvailable / (1024 * 1024));
	}

	/**
	 * Example: "a/b/share.png" gives "share.png", and "a/b/123" gives "123.cache". Two URLs with
	 * the same last segment share one file.
	 */
	private String toCacheFileName(String imageUrl) {
		String[] urlParts = imageUrl.split("/");
		String cacheFileName = null;
		if (imageUrl.contains("share.png")) {
			String tmpUrl = urlParts[urlParts.length - 1];
			cacheFileName = tmpUrl.substring(0, tmpUrl.length() - 4) + ".png";
		} else {
			cacheFileName = urlParts[urlParts.length - 1] + ".cache";
		}

		return cacheFileName;
	}

	private String getCacheFolder() {

		String fldr = getStorageDir() + "/" + "InstonyImageCache";
		return fldr;
	}

	private String getStorageDir() {
		File dir;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory();
		} else {
			dir = context.getCacheDir();
		}
		return dir != null ? dir.toString() : "";
	}

	public boolean SplashFileExist(String imgUrl){
		String imageFile = getCacheFolder() + "/" + toCacheFileName(imgUrl);
		File exist = new File(imageFile);
		return exist.exists();
	}
	
	/**
	 * sampleSize goes to BitmapFactory as inSampleSize, so a value of 2 returns half the width and
	 * height. RGB_565 uses 2 bytes per pixel.
	 */
	public Bitmap getImage(String imgUrl, int sampleSize) {
		String imageFile = getCacheFolder() + "/" + toCacheFileName(imgUrl);
		File image = new File(imageFile);
		if (image.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
			if (bitmap != null) {
				// Touching the modified time marks the file as recently used on each successful
				// read.
				updateFileTime(imageFile);
				return bitmap;
			} else {
				// A file that fails to decode is removed, so a later save can write it again.
				image.delete();
			}
		}
		return null;
	}

	/**
	 * Returns an empty string rather than null when no cached file exists.
	 */
	public String getfilePath(String imgUrl) {
		String imageFile = getCacheFolder() + "/" + toCacheFileName(imgUrl);
		File image = new File(imageFile);
		if (image.exists()) {
			return image.getPath();
		}
		return "";
	}

	public String saveBitmap(Bitmap bitmap, String url, int quality) {
		String bitmapPath = "";
		if (bitmap == null) {
			bitmapPath = "";
		} else if (5 > availableMegabytes()) {
			bitmapPath = "";
		} else {
			String fileName = toCacheFileName(url);
			String directoryPath = getCacheFolder();
			File dir = new File(directoryPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(directoryPath + "/" + fileName);
			try {
				// createNewFile leaves an existing file in place, and FileOutputStream then
				// truncates it, so saving the same URL again overwrites the old image.
				file.createNewFile();
				OutputStream fOut = new FileOutputStream(file);
				// quality runs from 0 to 100, as Bitmap.compress expects.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
				fOut.flush();
				fOut.close();
				// The path is set only after the write completes; an IOException leaves it empty.
				bitmapPath = file.getPath();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		return bitmapPath;
	}

	public void updateFileTime(String imgPath) {
		File file = new File(imgPath);
		long newModifiedTime = System.currentTimeMillis();
		file.setLastModified(newModifiedTime);
	}

}
