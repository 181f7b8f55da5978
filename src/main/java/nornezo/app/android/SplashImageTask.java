/*
 * Task that starts the splash screen's fade-in and sets its image. It uses the cached splash
 * bitmap chosen by the stored splash flag, or the bundled default when none is found. It then
 * schedules StartupRedirect after splash.splashDelay milliseconds.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Handler;

import nornezo.android.utils.Utils;

class SplashImageTask implements Runnable {
	final Splash splash;

	SplashImageTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		// The fade-in starts before the bitmap is chosen, so the image view animates whichever
		// bitmap is set next.
		splash.fadeIn(splash.splashImage, 1000);
		Utils util = new Utils();
		String flag = util.getSplashFlag(splash.getApplicationContext());
		Bitmap bitmap = Utils.getSplashBitmap(splash.getApplicationContext(),flag, false);
		if(bitmap != null){
			splash.splashImage.setImageBitmap(bitmap);
		}else{
			// A null result from getSplashBitmap falls back to the default drawable, so the splash
			// always shows an image.
			Bitmap bitmapDefault = Utils.readBitmap(splash.getApplicationContext(), R.drawable.start_page_default, 0);
			splash.splashImage.setImageBitmap(bitmapDefault);
		}
		// The delay runs from this point, after the image is set.
		new Handler().postDelayed(new StartupRedirect(this), splash.splashDelay);		
	}
}
