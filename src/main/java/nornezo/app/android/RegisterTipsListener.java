/*
 * Opens the Tips screen from Register with showtype 3, using the platform fade-in and fade-out
 * transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RegisterTipsListener implements
android.view.View.OnClickListener {

		final Register register;
		RegisterTipsListener(Register r){
			register = r;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "3");
			intent.putExtras(bundle);
			intent.setClass(register, Tips.class);
			register.startActivity(intent);
			register.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}
