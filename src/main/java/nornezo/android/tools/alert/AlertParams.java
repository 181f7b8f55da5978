/*
 * Collects a dialog's settings in plain fields and copies them onto an AlertDialog in one pass.
 * apply() sets the title or custom title, the message and the buttons, then picks the body: a list
 * from createListView when items, a cursor or an adapter is set, else the custom view. The list's
 * click handler reads the choice fields at tap time, so changing them after apply() still changes
 * how later taps behave.
 */
package nornezo.android.tools.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Everything AlertDialogBuilder was told, applied to the dialog by apply().
 */
class AlertParams {
	final Context context;
	boolean cancelable = true;
	OnCancelListener onCancelListener;
	OnKeyListener onKeyListener;
	CharSequence title;
	View customTitleView;
	CharSequence message;
	int iconId;
	Drawable icon;
	boolean inverseBackground;
	CharSequence positiveButtonText;
	OnClickListener positiveButtonListener;
	CharSequence negativeButtonText;
	OnClickListener negativeButtonListener;
	CharSequence neutralButtonText;
	OnClickListener neutralButtonListener;
	View view;
	boolean useViewSpacing;
	int viewSpacingLeft;
	int viewSpacingTop;
	int viewSpacingRight;
	int viewSpacingBottom;
	CharSequence[] items;
	ListAdapter adapter;
	Cursor cursor;
	String labelColumn;
	String isCheckedColumn;
	OnClickListener onClickListener;
	OnMultiChoiceClickListener multiChoiceListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	boolean[] checkedItems;
	/**
	 * -1 leaves every row unchecked; only a value above -1 is checked.
	 */
	int checkedItem = -1;
	boolean isMultiChoice;
	boolean isSingleChoice;
	/**
	 * Stored for callers of setRecycleOnMeasureEnabled; a plain ListView has no such setting.
	 */
	boolean recycleOnMeasure = true;

	AlertParams(Context context) {
		this.context = context;
	}

	void apply(final AlertDialog dialog) {
		// A custom title replaces the whole title area, so title and icon are then ignored.
		if (customTitleView != null) {
			dialog.setCustomTitle(customTitleView);
		} else {
			if (title != null) {
				dialog.setTitle(title);
			}
			if (icon != null) {
				dialog.setIcon(icon);
			}
			// Applied after the drawable, so an icon id wins when both are set.
			if (iconId != 0) {
				dialog.setIcon(iconId);
			}
		}
		if (message != null) {
			dialog.setMessage(message);
		}
		if (positiveButtonText != null) {
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener);
		}
		if (negativeButtonText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener);
		}
		if (neutralButtonText != null) {
			dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
		}
		// Always written, so the default false applies even if never set.
		dialog.setInverseBackgroundForced(inverseBackground);
		View content = view;
		// A list takes precedence: when items, a cursor or an adapter is set, view is not shown.
		if (items != null || cursor != null || adapter != null) {
			content = createListView(dialog);
		}
		if (content != null) {
			// Spacing applies only to the custom view, never to the generated list.
			if (useViewSpacing && content == view) {
				dialog.setView(content, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
			} else {
				dialog.setView(content);
			}
		}
	}

	/**
	 * The item list: plain items dismiss the dialog on a tap, single choice marks the tapped row,
	 * multiple choice toggles it and reports the new state.
	 */
	private ListView createListView(final AlertDialog dialog) {
		final ListView listView = new ListView(context);
		// Multiple choice wins when both choice flags are set.
		int layout = isMultiChoice ? android.R.layout.simple_list_item_multiple_choice
				: isSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
		ListAdapter listAdapter = adapter;
		// Source order: an explicit adapter first, then the cursor, then items.
		if (listAdapter == null && cursor != null) {
			// labelColumn fills text1, and flags 0 registers no content observer on the cursor.
			listAdapter = new SimpleCursorAdapter(context, layout, cursor, new String[] { labelColumn },
					new int[] { android.R.id.text1 }, 0);
		} else if (listAdapter == null) {
			// items is non-null here, since apply only builds a list when one of the three sources
			// is set.
			listAdapter = new ArrayAdapter<CharSequence>(context, layout, android.R.id.text1, items);
		}
		listView.setAdapter(listAdapter);
		if (isMultiChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// Starts from checkedItems, a missing or short array meaning unchecked; e.g. an
				// array of length 2 leaves row 3 unchecked.
				boolean checked = checkedItems != null && i < checkedItems.length && checkedItems[i];
				// A cursor with isCheckedColumn overrides the array, 1 meaning checked; a missing
				// column throws.
				if (cursor != null && isCheckedColumn != null && cursor.moveToPosition(i)) {
					checked = cursor.getInt(cursor.getColumnIndexOrThrow(isCheckedColumn)) == 1;
				}
				listView.setItemChecked(i, checked);
			}
		} else if (isSingleChoice) {
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Also scrolls the pre-checked row into view.
			if (checkedItem > -1) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				// The ListView has already toggled the row, so its new state is copied into
				// checkedItems; positions past the array are only reported.
				if (isMultiChoice) {
					if (checkedItems != null && position < checkedItems.length) {
						checkedItems[position] = listView.isItemChecked(position);
					}
					if (multiChoiceListener != null) {
						multiChoiceListener.onClick(dialog, position, listView.isItemChecked(position));
					}
					// Multiple choice never calls onClickListener and never dismisses.
					return;
				}
				if (onClickListener != null) {
					onClickListener.onClick(dialog, position);
				}
				// Single choice keeps the dialog open so the choice can change; plain items
				// dismiss after the listener runs.
				if (!isSingleChoice) {
					dialog.dismiss();
				}
			}
		});
		if (onItemSelectedListener != null) {
			listView.setOnItemSelectedListener(onItemSelectedListener);
		}
		return listView;
	}
}
