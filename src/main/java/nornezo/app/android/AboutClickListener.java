/*
 * Opens the About screen on click and finishes the More activity, so Back from About does not come
 * back to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class AboutClickListener
  implements View.OnClickListener
{
  final More moreActivity;

  AboutClickListener(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.moreActivity, About.class);
    this.moreActivity.startActivity(localIntent);
    this.moreActivity.finish();
    // Called right after startActivity and finish so this slide replaces the default transition.
    this.moreActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
