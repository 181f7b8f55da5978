/*
 * Puts each asynchronously loaded sample bitmap into the matching form row and makes it tappable.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import nornezo.android.tools.ImageLoadListener;

class InsureImageLoadCallback
  implements ImageLoadListener
{
  final DynamicInsurance insurance;

  InsureImageLoadCallback(DynamicInsurance paramDynamicInsurance)
  {
    this.insurance = paramDynamicInsurance;
  }

  /**
   * Load failures are ignored; the row keeps whatever image it already had.
   */
  public void onError(Integer paramInteger)
  {
  }

  public void onImageLoad(Integer paramInteger, Bitmap paramBitmap)
  {
    try
    {
      // The row is found by using the column index as its tag. If the row is not there, the
      // exception is swallowed and the bitmap is dropped.
      ImageView localImageView = (ImageView)this.insurance.inputList.findViewWithTag(paramInteger).findViewById(R.id.insureimage);
      localImageView.setImageBitmap(paramBitmap);
      localImageView.setOnClickListener(new InsureImageClickListener(this, paramInteger));
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
