/*
 * Click listener that only calls register.navigateBack() and submits nothing itself.
 */
package nornezo.app.android;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
	
	final Register register;
	
	RegisterSubmitClickListener(Register register){
		this.register = register;
	}

	@Override
	public void onClick(View arg0) {
		
		register.navigateBack();
	}
}
