/*
 * Splits its height into equal slots, one per entry in letters, and maps a touch's y position to a
 * slot. A down or move onto a new slot records it in choose, shows the letter in a dialog built on
 * first use and reused later, and tells the listener. Release clears choose and posts
 * BladeDismissTask 800 ms later. onDraw paints the chosen letter in the accent colour and the
 * others grey.
 */
package nornezo.android.tools.headlistview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Vertical index bar of letters beside the friend list. Touching or sliding over it reports the
 * letter under the finger to the listener and shows that letter large in a small dialog, which
 * BladeDismissTask closes shortly after the finger lifts.
 */
public class BladeView extends View {
	/**
	 * The letters shown, top to bottom; callers replace it with the sections present.
	 */
	public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	Dialog dialog;
	private TextView dialogText;
	private OnSectionClickListener listener;
	/**
	 * -1 while no letter is touched; otherwise the index onDraw highlights.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context) {
		this(context, null);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnSectionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Empty letters or zero height give -1 and avoid dividing by zero; e.g. height 540 with 27
		// letters gives 20 px slots, so y 45 maps to index 2, C. Touches below the view give an
		// index past the end, which is ignored.
		int index = letters.length == 0 || getHeight() == 0 ? -1
				: (int) (event.getY() / getHeight() * letters.length);
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Staying within one slot repeats neither the dialog nor the callback.
			if (index >= 0 && index < letters.length && index != choose) {
				choose = index;
				showLetter(letters[index]);
				if (listener != null) {
					listener.onItemClick(letters[index]);
				}
				invalidate();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			postDelayed(new BladeDismissTask(this), 800);
			invalidate();
		}
		return true;
	}

	private void showLetter(String letter) {
		if (dialog == null) {
			dialogText = new TextView(getContext());
			dialogText.setTextSize(36);
			dialogText.setTextColor(Color.WHITE);
			dialogText.setGravity(Gravity.CENTER);
			dialogText.setBackgroundColor(Color.parseColor("#99000000"));
			int size = (int) (80 * getResources().getDisplayMetrics().density);
			dialogText.setMinWidth(size);
			dialogText.setMinHeight(size);
			dialog = new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogText);
		}
		dialogText.setText(letter);
		dialog.show();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters.length == 0) {
			return;
		}
		float slot = getHeight() / (float) letters.length;
		// 80% of the slot or of the width, whichever is smaller, so each letter fits both ways.
		paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#2DBDFE") : Color.GRAY);
			// Baseline 80% down each slot; e.g. 20 px slots put letter 2 at y 56.
			canvas.drawText(letters[i], getWidth() / 2f, slot * i + slot * 0.8f, paint);
		}
	}
}
