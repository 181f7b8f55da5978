package nornezo.app.android;

import android.view.View;

/**
 * Tapping the bound button calls ModifyPassword.returnToPersonalInfo; no password field is read or
 * cleared here.
 */
class ResetClickListener implements View.OnClickListener{

	final ModifyPassword modifyPassword;
	ResetClickListener(ModifyPassword modifyPassword){
		this.modifyPassword = modifyPassword;
	}
	@Override
	public void onClick(View arg0) {
		modifyPassword.returnToPersonalInfo();
	}
	
}
