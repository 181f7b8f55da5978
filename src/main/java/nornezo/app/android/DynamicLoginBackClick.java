/*
 * Back button handler for DynamicLogin: it opens Login, passing backTarget along under the
 * "backacitvicy" key, then closes this screen with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DynamicLoginBackClick implements View.OnClickListener
{
	final DynamicLogin login;

	DynamicLoginBackClick(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("backacitvicy", login.backTarget);
		intent.putExtras(bundle);
		intent.setClass(login, Login.class);
		login.startActivity(intent);
		login.finish();
		// Called right after finish, which is where Android applies this transition to the switch.
		login.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
