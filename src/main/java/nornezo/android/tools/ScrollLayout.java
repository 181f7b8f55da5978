/*
 * Lays its children side by side, each as wide as the layout, and moves between them by scrolling
 * its own content. Touches go to the children until a sideways move passes the touch slop; from
 * then onTouchEvent drags the content, clamped to the ends, and on release picks a screen from the
 * fling speed or else from the screen covering the middle. Every settle goes through
 * startScrollTo, whose Scroller animation computeScroll plays out frame by frame. currentScreen is
 * the only record of the index, and snapToScreen is where it usually changes.
 */
package nornezo.android.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: each child fills the layout as one screen. A drag or fling moves to the next
 * or previous screen; snapToScreen scrolls there in code. The listener gets each new screen index.
 */
public class ScrollLayout extends ViewGroup {
	/**
	 * Pixels per second, compared with the velocity the tracker computes over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;
	private final Scroller scroller;
	private final int touchSlop;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float downX;
	private boolean dragging;
	int currentScreen;
	ScreenChangeListener screenChangeListener;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenChangeListener(ScreenChangeListener listener) {
		screenChangeListener = listener;
	}

	/**
	 * Scrolls to the screen, clamped to the children present, and reports a change of screen.
	 */
	public void snapToScreen(int whichScreen) {
		// e.g. with 3 children, 5 becomes 2 and -1 becomes 0; with no children the result is
		// always 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		startScrollTo(whichScreen);
		// The scroll starts even when the screen is unchanged, so a short drag springs back; the
		// listener hears only real changes.
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			if (screenChangeListener != null) {
				screenChangeListener.onScreenChange(currentScreen);
			}
		}
	}

	private void startScrollTo(int screen) {
		// Distance from where the content sits now; e.g. width 480, scrollX 300 and screen 1 give
		// delta 180 and a 360 ms scroll.
		int delta = screen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requests another frame so computeScroll runs again until the Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the layout's own specs, so it measures to the layout's size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Child i starts at i times the width, so scrolling to that offset shows it; a
				// gone child leaves its slot empty.
				child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
			}
		}
		// After a size change, re-aligns to the current screen unless an animation is running.
		if (changed && scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	/**
	 * Takes the gesture from the child cards once it moves sideways past the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			downX = ev.getX();
			// A touch during an animation is taken at once, so it can stop the scroll.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			// Up or cancel ends the check; the next down starts afresh.
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch halts a settle midway, and the drag continues from that offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx, which scrolls towards later screens.
			int dx = (int) (lastMotionX - x);
			lastMotionX = x;
			// Clamped to 0..(children - 1) times width, e.g. 0..960 for three screens 480 wide.
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && currentScreen > 0 && screenChangeListener != null) {
				// Fling right: back one screen; ScrollStepTask updates the index and tells the
				// listener.
				startScrollTo(currentScreen - 1);
				post(new ScrollStepTask(this));
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else if (getWidth() > 0) {
				// Rounds to the nearest screen: e.g. width 480 and scrollX 700 give (700 + 240) /
				// 480 = 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// Recycled after every gesture; the next touch obtains a new tracker.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}
}
