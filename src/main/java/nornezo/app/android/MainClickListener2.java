/*
 * Opens Main on click and finishes the More activity, so Back from Main does not return to More.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class MainClickListener2
  implements View.OnClickListener
{
  final More moreActivity;

  MainClickListener2(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.moreActivity, Main.class);
    this.moreActivity.startActivity(localIntent);
    this.moreActivity.finish();
    // Called right after startActivity and finish so the slide replaces the default transition.
    this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
