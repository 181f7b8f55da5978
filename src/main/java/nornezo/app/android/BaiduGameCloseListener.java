/*
 * Click handler that closes the game screen by calling its goBack method on any click.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 百度游戏界面关闭按钮监听
 * 
 */
class BaiduGameCloseListener implements View.OnClickListener {

	BaiduGame game;

	BaiduGameCloseListener(BaiduGame game) {
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		game.goBack();
	}
}
