/*
 * Drives the countdown on MyQRCode: each tick redraws the QR image with the time left, and
 * refreshQrCode runs when it finishes. The constructor passes the total and interval in
 * milliseconds straight to CountDownTimer.
 */
package nornezo.app.android;

import android.os.CountDownTimer;

class QRCodeCountdownTimer extends CountDownTimer
{
  final MyQRCode qrActivity;

  public QRCodeCountdownTimer(MyQRCode paramMyQRCode, long paramLong1, long paramLong2)
  {
    super(paramLong1, paramLong2);
    this.qrActivity = paramMyQRCode;
  }

  public void onFinish()
  {
    this.qrActivity.refreshQrCode();
  }

  /**
   * With 4500 ms left, paramLong / 1000.0 gives 4.5, which scaleFormat turns into the text stored
   * in encodedUrl.
   */
  public void onTick(long paramLong)
  {
    // remaining seconds are drawn into the QR image
    this.qrActivity.encodedUrl = this.qrActivity.scaleFormat.format(paramLong / 1000.0D);
    this.qrActivity.qrImage.setImageBitmap(this.qrActivity.qrEncoder.createQRImage(this.qrActivity.qrCodeUrl, this.qrActivity.qrSize, this.qrActivity.qrSize, this.qrActivity.displayMetrics.density, this.qrActivity.encodedUrl));
  }
}
