/*
 * Opens Tips with showtype "16" on every click, with no isSign check, and finishes More with a
 * slide from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class Tips16ClickListener
  implements View.OnClickListener
{
  final More moreActivity;

  Tips16ClickListener(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    // A String value, so it has to be read back with getString, not getInt.
    localBundle.putString("showtype", "16");
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.moreActivity, Tips.class);
    this.moreActivity.startActivity(localIntent);
    this.moreActivity.finish();
    this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
