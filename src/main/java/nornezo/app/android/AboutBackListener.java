/*
 * Click handler for the About screen that calls its goToMore method on any click.
 */
package nornezo.app.android;

import android.view.View;

/**
 * 关于页面点击监听
 *
 */
class AboutBackListener implements View.OnClickListener {

	About about;
	
	AboutBackListener(About about){
		this.about = about;
	}
	
	@Override
	public void onClick(View v) {
		about.goToMore();
	}
}
