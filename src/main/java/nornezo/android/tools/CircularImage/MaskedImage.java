/*
 * Draws an ImageView's drawable through a bitmap mask from a subclass's createMask, keeping only
 * the pixels where the mask is opaque. onDraw renders the drawable into an offscreen layer, draws
 * the cached mask over it with DST_IN, then restores the layer onto the canvas.
 */
package nornezo.android.tools.CircularImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {
    private static final Xfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap maskBitmap;
    private Paint maskPaint;

    public abstract Bitmap createMask();

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // android.widget.ImageView, android.view.View
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d != null) {
            try {
                if (this.maskPaint == null) {
                    this.maskPaint = new Paint();
                    this.maskPaint.setFilterBitmap(false);
                    this.maskPaint.setXfermode(xferMode);
                }
                // The offscreen layer confines DST_IN to the drawable just drawn; without it the
                // mask would also erase whatever the canvas already held.
                int sc = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, 31);
                // The drawable is stretched to the full view and super.onDraw is not called, so
                // the ImageView scale type has no effect here.
                d.setBounds(0, 0, getWidth(), getHeight());
                d.draw(canvas);
                // The mask is built once and reused; it is rebuilt only when missing or recycled,
                // not when the view size changes.
                if (this.maskBitmap == null || this.maskBitmap.isRecycled()) {
                    this.maskBitmap = createMask();
                }
                canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.maskPaint);
                canvas.restoreToCount(sc);
            } catch (Exception e) {
                System.out.println("localStringBuilder==" + ("Attempting to draw with recycled bitmap. View ID = "));
            }
        }
    }
}
