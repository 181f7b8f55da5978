// Stand-in for the QR code maker (com.zxing.createcode) that came with the app's copy of the
// zxing scanner: MyQRCode's code image. The encoding is handed to com.google.zxing:core; the
// caption (MyQRCode's seconds left) is drawn in a white box in the middle, which the high error
// correction level leaves readable.
package com.zxing.createcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class CreateQRCode {

	/** The code for content, width x height pixels, with caption (may be null) in its middle; null if it can't be made. */
	public Bitmap createQRImage(String content, int width, int height, float density, String caption) {
		// Empty content or a size of zero or less gives null here, whereas QRCodeWriter itself
		// throws IllegalArgumentException for these.
		if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		// A one-module margin, instead of zxing's default of four, leaves more of the bitmap for
		// the code itself.
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (caption != null && caption.length() > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(14 * density);
			paint.setTextAlign(Paint.Align.CENTER);
			Rect bounds = new Rect();
			paint.getTextBounds(caption, 0, caption.length(), bounds);
			float pad = 4 * density;
			float cx = width / 2f;
			float cy = height / 2f;
			Canvas canvas = new Canvas(bitmap);
			paint.setColor(Color.WHITE);
			canvas.drawRect(cx - bounds.width() / 2f - pad, cy - bounds.height() / 2f - pad,
					cx + bounds.width() / 2f + pad, cy + bounds.height() / 2f + pad, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(caption, cx, cy - bounds.exactCenterY(), paint);
		}
		return bitmap;
	}
}
