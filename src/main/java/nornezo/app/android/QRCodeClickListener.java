/*
 * Hands every click to MyQRCode.exitPage.
 */
package nornezo.app.android;

import android.view.View;

class QRCodeClickListener
  implements View.OnClickListener
{
  final MyQRCode qrActivity;

  QRCodeClickListener(MyQRCode paramMyQRCode)
  {
    this.qrActivity = paramMyQRCode;
  }

  public void onClick(View paramView)
  {
    this.qrActivity.exitPage();
  }
}
