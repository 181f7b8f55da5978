/*
 * When isLeftListOpen is true, a click turns off contentLayout's clickability and fires
 * showLeftListButton's click handler; otherwise it does nothing.
 */
package nornezo.app.android;

import android.view.View;

class MenuOverlayClickListener
  implements View.OnClickListener
{
  final More moreActivity;

  MenuOverlayClickListener(More paramMore)
  {
    this.moreActivity = paramMore;
  }

  public void onClick(View paramView)
  {
    if (this.moreActivity.isLeftListOpen)
    {
      this.moreActivity.contentLayout.setClickable(false);
      this.moreActivity.showLeftListButton.performClick();
    }
  }
}
