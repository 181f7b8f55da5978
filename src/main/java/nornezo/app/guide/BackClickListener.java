/*
 * Routes the on-screen back button of the registration screen to openRegisterTips, the same path a
 * first hardware back press takes in GiftRegister.
 */
package nornezo.app.guide;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GiftRegister register;

	BackClickListener(GiftRegister register) {
		this.register = register;
	}

	@Override
	public void onClick(View arg0) {
		register.openRegisterTips();
	}
}
