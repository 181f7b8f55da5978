/*
 * Keeps the switch as a knob position and a state, and onDraw paints both afresh each time.
 * setStatus jumps straight to a state, while a tap hands the move to SlideAnimationTask on a new
 * thread and marks the switch busy until that task sets the final state. The listener hears the
 * new state right after the tap, before the knob arrives.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On/off switch drawn as a track and a knob. A tap toggles it: SlideAnimationTask moves the knob
 * on a worker thread and the listener gets the new state (1 on, 0 off) at once.
 */
public class SlideSwitch extends View {
    /**
     * Knob travel in switch units, whatever the view's size: 0 is off, 70 is on, so 35 (the
     * threshold SlideAnimationTask uses) is the middle.
     */
    static final int TRAVEL = 70;
    /** Knob position, 0..TRAVEL; written by SlideAnimationTask. */
    int position;
    /** 0 off, 1 on, 2 while the knob is moving. */
    int state;
    private SwitchChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchChangedListener(SwitchChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the switch without animation and without calling the listener.
     */
    public void setStatus(boolean on) {
        position = on ? TRAVEL : 0;
        state = on ? 1 : 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch returns false, so the touch is not consumed.
            return false;
        }
        // Toggles on release only; touches while moving are consumed but change nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && state != 2) {
            int newState = state == 1 ? 0 : 1;
            // Moving (2) until the task ends and sets the new state; taps meanwhile are ignored.
            state = 2;
            // The move starts from the knob's current position and heads for 70 or 0, off the UI
            // thread.
            new Thread(new SlideAnimationTask(this, position, newState == 1 ? TRAVEL : 0, 1)).start();
            if (listener != null) {
                listener.onSwitchChanged(this, newState);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp unless the parent imposes a size; e.g. density 2 gives 104 by 60
        // px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Maps 0..70 to 0..1; e.g. position 35 gives 0.5, which still draws the off colour, since
        // the test is strictly above half.
        float fraction = position / (float) TRAVEL;
        paint.setColor(fraction > 0.5f ? Color.parseColor("#2DBDFE") : Color.parseColor("#D5D5D5"));
        rect.set(0, 0, w, h);
        // A corner radius of half the height makes the track a pill.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Two pixels less than half the height, so a thin rim of track shows around the knob.
        float radius = h / 2 - 2;
        // The centre slides from h/2 to w - h/2; e.g. w 104, h 60 and fraction 1 give 30 + 44 =
        // 74.
        canvas.drawCircle(h / 2 + fraction * (w - h), h / 2, radius, paint);
    }
}
