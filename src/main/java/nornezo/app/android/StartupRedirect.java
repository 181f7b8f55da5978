/*
 * Chooses the screen that follows the splash image. With no "showtype" extra it opens
 * RegisterTipsGuide, or Main when the begin-guide value is non-empty. With that extra it opens
 * ShowNotify for "1" or MessageDetail otherwise, forwarding the url or messageJson extra. The
 * splash is finished on every path.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;

import nornezo.android.utils.Utils;
import nornezo.app.guide.RegisterTipsGuide;

class StartupRedirect implements Runnable {
	final SplashImageTask owner;

	StartupRedirect(SplashImageTask outer) {
		this.owner = outer;
	}

	public void run() {
		if (owner.splash.intentExtras == null
				|| owner.splash.intentExtras
						.getString("showtype") == null) {
			Intent it = new Intent();
			Utils utils = new Utils();
			// An empty begin-guide value selects the guide screen; otherwise Main is opened with
			// updatesys set to "yes".
			if (utils.getBeginGuide(owner.splash.getApplicationContext()).equals("")) {
				it.setClass(owner.splash, RegisterTipsGuide.class);
			}
			else{
				Bundle bunde = new Bundle();
				bunde.putString("updatesys", "yes");
				it.putExtras(bunde);
				it.setClass(owner.splash, Main.class);
			}
			owner.splash.startActivity(it);
			owner.splash.finish();
		} else {
			if (owner.splash.intentExtras
					.getString("showtype").equals("1")) {
				Intent mIntent = new Intent(owner.splash, ShowNotify.class);
				Bundle bunde = new Bundle();
				bunde.putString("showtype", "1");
				bunde.putString(
						"url",
						owner.splash.intentExtras
								.getString("url"));
				mIntent.putExtras(bunde);
				owner.splash.startActivity(mIntent);
				owner.splash.finish();
			} else {
				// Any showtype other than "1" is opened in MessageDetail with showtype "2" and
				// boxtype "1".
				Intent mIntent = new Intent(owner.splash, MessageDetail.class);
				Bundle bunde = new Bundle();
				bunde.putString("showtype", "2");
				bunde.putString("boxtype", "1");
				bunde.putString(
						"messageJson",
						owner.splash.intentExtras
								.getString("messageJson"));
				mIntent.putExtras(bunde);
				owner.splash.startActivity(mIntent);
				owner.splash.finish();
			}
		}

	}
}
