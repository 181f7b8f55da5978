// Stand-in for the camera QR scanner activity (com.zxing.activity) that came with the app's copy
// of zxing. There is no camera here: the picture is the image file named by the system property
// "instony.scan.image" (read when the activity starts; under Robolectric the bitmap needs
// @GraphicsMode(NATIVE) to hold real pixels). The QR code in it is decoded with
// com.google.zxing:core and the text handed on as the screens after the scanner read it: the
// extras the scanner was started with plus "scanresult" go on, for type 1 (insure: the callers
// scan only for plans that need pictures) to the app's InsurePhoto in its insure mode (with
// memberJson "", the signed-in member), for type 2 (claim) to BadPhoneClaim (which reads "url");
// the same extras are set as the RESULT_OK
// result. With no file, or no code in it, the scan is given up: RESULT_CANCELED and nothing
// started, as when the user backs out of the camera.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	/** System property naming the image file that stands for the camera picture. */
	public static final String IMAGE_PROPERTY = "instony.scan.image";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The property is read once per start and the picture is decoded once, with no retry,
		// unlike a camera scanner that keeps reading frames until a code turns up.
		String text = scan(System.getProperty(IMAGE_PROPERTY));
		if (text == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Bundle extras = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
		extras.putString("scanresult", text);
		Intent result = new Intent();
		result.putExtras(extras);
		// The result Intent copies the extras at this point, so the memberJson added below reaches
		// only the next screen and not this RESULT_OK result.
		setResult(RESULT_OK, result);
		if (extras.getInt("type") == 1) {
			extras.putString("memberJson", "");
		}
		Intent next = new Intent();
		// Any type other than 1, not only 2, leads to BadPhoneClaim.
		next.setClassName(getPackageName(), getPackageName() + (extras.getInt("type") == 1 ? ".InsurePhoto" : ".BadPhoneClaim"));
		next.putExtras(extras);
		startActivity(next);
		finish();
	}

	/** The text of the QR code in the image file, or null. */
	static String scan(String imagePath) {
		if (imagePath == null || imagePath.length() == 0) {
			return null;
		}
		byte[] data = read(imagePath);
		Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(image, hints).getText();
		} catch (NotFoundException e) {
			return null;
		} catch (ChecksumException e) {
			return null;
		} catch (FormatException e) {
			return null;
		}
	}

	/** The file's bytes, or null when it can't be read. */
	private static byte[] read(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
