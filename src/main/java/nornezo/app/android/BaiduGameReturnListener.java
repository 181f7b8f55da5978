/*
 * Dialog button handler that leaves the game screen: it starts Main, finishes BaiduGame so it
 * leaves the back stack, and applies a fade transition.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;

class BaiduGameReturnListener implements DialogInterface.OnClickListener {
	final BaiduGame baiduGame;

	BaiduGameReturnListener(BaiduGame baiduGame) {
		this.baiduGame = baiduGame;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(baiduGame, Main.class);
		baiduGame.startActivity(intent);
		baiduGame.finish();
		baiduGame.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}
}
