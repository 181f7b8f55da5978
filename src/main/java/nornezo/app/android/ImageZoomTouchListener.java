/*
 * Lets the user drag and pinch-zoom the QR image, and keeps all gesture state on MyQRCode. A
 * touch-down saves the current matrix and the image's on-screen edges. Each move rebuilds
 * imageMatrix from that saved matrix, either shifted through translateWithinBounds or scaled about
 * the midpoint of the two fingers. Lifting any finger ends the gesture, and each event ends by
 * applying imageMatrix.
 */
package nornezo.app.android;

import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ImageZoomTouchListener
  implements View.OnTouchListener
{
  final MyQRCode qrActivity;

  /**
   * Gives the pixel distance between pointers 0 and 1, so it needs at least two pointers down.
   */
  private float spacing(MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX(1) - paramMotionEvent.getX(0);
    float f2 = paramMotionEvent.getY(1) - paramMotionEvent.getY(0);
    return FloatMath.sqrt(f1 * f1 + f2 * f2);
  }

  ImageZoomTouchListener(MyQRCode paramMyQRCode)
  {
    this.qrActivity = paramMyQRCode;
  }

  private PointF midPoint(MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX(1) + paramMotionEvent.getX(0);
    float f2 = f1 / 2.0F;
    float f3 = paramMotionEvent.getY(1) + paramMotionEvent.getY(0);
    float f4 = f3 / 2.0F;
    return new PointF(f2, f4);
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // rotationDegrees holds the gesture mode: 0 none, 1 drag, 2 pinch zoom
    switch (paramMotionEvent.getAction() & 0xFF)
    {
    // Masking with 0xFF drops the pointer index, so this is ACTION_DOWN, and a second finger
    // arrives as 5 (ACTION_POINTER_DOWN).
    case 0:
      this.qrActivity.rotationDegrees = 1;
      this.qrActivity.savedMatrix.set(this.qrActivity.qrImage.getImageMatrix());
      this.qrActivity.lastPoint.set(paramMotionEvent.getX(), paramMotionEvent.getY());
      float[] arrayOfFloat = new float[9];
      this.qrActivity.savedMatrix.getValues(arrayOfFloat);
      this.qrActivity.imageBounds = ((ImageView)paramView).getDrawable().getBounds();
      // Matrix values 2 and 5 are the translation and 0 and 4 are the scale. For example,
      // translation 40 with scale 2 on a drawable 100 px wide gives leftEdge 40 and rightEdge 240.
      this.qrActivity.leftEdge = arrayOfFloat[2];
      this.qrActivity.topEdge = arrayOfFloat[5];
      MyQRCode localMyQRCode1 = this.qrActivity;
      float f1 = this.qrActivity.leftEdge;
      float f2 = this.qrActivity.imageBounds.width();
      float f3 = arrayOfFloat[0];
      localMyQRCode1.rightEdge = (f1 + f2 * f3);
      MyQRCode localMyQRCode2 = this.qrActivity;
      float f4 = this.qrActivity.topEdge;
      float f5 = this.qrActivity.imageBounds.height();
      float f6 = arrayOfFloat[4];
      localMyQRCode2.bottomEdge = (f4 + f5 * f6);
      break;
    case 1:
    // ACTION_UP and ACTION_POINTER_UP both reset the mode, so lifting one finger of a pinch ends
    // the whole gesture.
    case 6:
      this.qrActivity.rotationDegrees = 0;
      break;
    case 2:
      this.qrActivity.qrImage.setScaleType(ImageView.ScaleType.MATRIX);
      if (this.qrActivity.rotationDegrees == 1)
      {
        float f7 = paramMotionEvent.getX() - this.qrActivity.lastPoint.x;
        float f8 = paramMotionEvent.getY() - this.qrActivity.lastPoint.y;
        this.qrActivity.imageMatrix.set(this.qrActivity.savedMatrix);
        // The offsets are measured from the touch-down point and applied to the saved matrix, so
        // they are totals, not steps from the last move.
        this.qrActivity.translateWithinBounds(paramView, f7, f8);
      }
      else if (this.qrActivity.rotationDegrees == 2)
      {
        float f9 = spacing(paramMotionEvent);
        if (f9 > 10.0F)
        {
          // The scale field holds the finger spacing at the start of the pinch. A spacing of 100
          // that grows to 150 gives a factor of 1.5 about midPoint.
          float f10 = f9 / this.qrActivity.scale;
          this.qrActivity.imageMatrix.set(this.qrActivity.savedMatrix);
          this.qrActivity.imageMatrix.postScale(f10, f10, this.qrActivity.midPoint.x, this.qrActivity.midPoint.y);
        }
      }
      break;
    case 5:
      this.qrActivity.rotationDegrees = 2;
      this.qrActivity.scale = spacing(paramMotionEvent);
      // A pinch that starts with the fingers under 10 px apart keeps the old midPoint and saved
      // matrix.
      if (this.qrActivity.scale > 10.0F)
      {
        this.qrActivity.midPoint = midPoint(paramMotionEvent);
        this.qrActivity.savedMatrix.set(this.qrActivity.qrImage.getImageMatrix());
      }
      break;
    default:
      break;
    }
    this.qrActivity.qrImage.setImageMatrix(this.qrActivity.imageMatrix);
    // Returning true consumes the event, so the later moves and ups keep arriving here.
    return true;
  }
}
