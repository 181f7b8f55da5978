/*
 * Supplies MaskedImage with an oval mask the size of the view, so the drawn image is clipped to
 * the ellipse inscribed in the view's bounds.
 */
package nornezo.android.tools.CircularImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImageView extends MaskedImage {
    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // nornezo.android.tools.CircularImage.MaskedImage
    public Bitmap createMask() {
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        // Paint(1) turns on anti-aliasing so the oval edge is smooth; the fill is opaque black,
        // and only its alpha matters to the DST_IN mask.
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        float w = getWidth();
        float h = getHeight();
        RectF rect = new RectF(0.0f, 0.0f, w, h);
        canvas.drawOval(rect, paint);
        return mask;
    }
}
