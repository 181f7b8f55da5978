/*
 * Opens Login from Link with both upbackacitvicy and backacitvicy set to "main", then finishes
 * Link with a fade.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LoginNavClickListener implements View.OnClickListener {
  final Link link;

  LoginNavClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    final Intent intent = new Intent();
    final Bundle bundle = new Bundle();
    bundle.putString("upbackacitvicy", "main");
    bundle.putString("backacitvicy", "main");
    intent.setClass(link, Login.class);
    intent.putExtras(bundle);
    link.startActivity(intent);
    link.finish();
    link.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }
}
