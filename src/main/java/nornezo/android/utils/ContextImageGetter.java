/*
 * Resolves an Html image source, given as a decimal drawable resource ID, to that drawable sized
 * to its intrinsic width and height.
 */
package nornezo.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ContextImageGetter implements Html.ImageGetter {

	private final Context context;

	ContextImageGetter(Context context) {
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Drawable getDrawable(String source) {
		// A source that is not a decimal integer throws NumberFormatException.
		int resourceId = Integer.parseInt(source);
		Drawable d = context.getResources().getDrawable(resourceId);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
