/*
 * Tap handler for the no-network image that hides the image and checks connectivity again, then
 * either shows the no-network state again or loads the game.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

/**
 * 百度游戏界面无网络图标点击监听
 * 
 */
class BaiduGameNetworkListener implements View.OnClickListener {

	BaiduGame game;

	BaiduGameNetworkListener(BaiduGame game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		game.noNetworkImage.setVisibility(View.GONE);
		if (!Utils.checkNetwork(game)) {
			game.showNoNetwork();
		} else {
			game.loadGame();
		}
	}
}
