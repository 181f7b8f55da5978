/*
 * Click handler that forwards any click to the game screen's refreshButton by calling performClick
 * on it.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 百度游戏界面刷新按钮监听
 * 
 */
class BaiduGameClickListener implements View.OnClickListener {

	BaiduGame game;

	BaiduGameClickListener(BaiduGame game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {

		game.refreshButton.performClick();
	}
}
