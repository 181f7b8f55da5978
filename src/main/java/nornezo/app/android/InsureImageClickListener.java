/*
 * Opens SampleImage for one form column when its thumbnail is tapped, passing that column's
 * remarkUrl as the image path.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class InsureImageClickListener
  implements View.OnClickListener
{
  final InsureImageLoadCallback callback;
  /**
   * Index into insurance.columns; it is also the tag of the row that holds the thumbnail.
   */
  private final Integer position;

  InsureImageClickListener(InsureImageLoadCallback paramInsureImageLoadCallback, Integer paramInteger)
  {
    this.callback = paramInsureImageLoadCallback;
    this.position = paramInteger;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    // The index extra is always 2 here.
    localBundle.putInt("index", 2);
    localBundle.putString("imagepath", this.callback.insurance.columns.get(this.position).remarkUrl);
    localIntent.putExtras(localBundle);
    localIntent.setClass(this.callback.insurance, SampleImage.class);
    this.callback.insurance.startActivity(localIntent);
    this.callback.insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
