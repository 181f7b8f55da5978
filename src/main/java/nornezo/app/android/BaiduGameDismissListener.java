/*
 * Dialog button handler that only dismisses the dialog; onClick never uses the held BaiduGame
 * reference.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class BaiduGameDismissListener implements DialogInterface.OnClickListener {
	final BaiduGame baiduGame;

	BaiduGameDismissListener(BaiduGame baiduGame) {
		this.baiduGame = baiduGame;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
