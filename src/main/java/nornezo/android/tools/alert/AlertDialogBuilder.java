/*
 * Collects dialog settings into a private AlertParams object instead of the superclass's own
 * state, then builds a CustomAlertDialog from them. Every setter only writes fields of params and
 * returns this, so calls can be chained in any order. Only create, and show through it, reads
 * params: it passes them to the dialog's controller via params.apply, then applies cancelability
 * and the cancel and key listeners on the dialog itself. Settings that share a field overwrite
 * each other, so the last list-style setter called decides the items and click listener.
 */
package nornezo.android.tools.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class AlertDialogBuilder extends AlertDialog.Builder {

	/**
	 * Holds every value the setters record. It is created once per builder, so a builder reused
	 * for several create calls gives each dialog the same settings.
	 */
	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		super(context);
		// super(context) still builds the superclass's own parameters, but these setters never
		// write to them; the dialog's contents come only from this object.
		params = new AlertParams(context);
	}

	/**
	 * Builds a fresh CustomAlertDialog on each call. Settings made after create do not reach
	 * dialogs already returned.
	 */
	@Override
	public AlertDialog create() {
		final CustomAlertDialog dialog = new CustomAlertDialog(params.context);
		// The controller receives title, message, buttons, list and view settings here; the three
		// calls below cover what is set on the dialog object rather than on the controller.
		params.apply(dialog.controller);
		dialog.setCancelable(params.cancelable);
		// Passed even when null, so a builder with no cancel listener leaves none on the dialog.
		dialog.setOnCancelListener(params.onCancelListener);
		// The key listener is only installed when one was given.
		if (params.onKeyListener != null) {
			dialog.setOnKeyListener(params.onKeyListener);
		}
		return dialog;
	}

	@Override
	public AlertDialogBuilder setAdapter(final ListAdapter adapter,
			final OnClickListener listener) {
		// setAdapter, setCursor, setItems and the single-choice setters all write onClickListener,
		// so only the listener from the last of them is kept.
		params.adapter = adapter;
		params.onClickListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setCancelable(boolean cancelable) {
		params.cancelable = cancelable;
		return this;
	}

	@Override
	public AlertDialogBuilder setCursor(final Cursor cursor,
			final OnClickListener listener, final String label) {
		params.cursor = cursor;
		// The cursor column named by label supplies each row's text.
		params.labelColumn = label;
		params.onClickListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setCustomTitle(final View customTitleView) {
		params.customTitleView = customTitleView;
		return this;
	}

	@Override
	public AlertDialogBuilder setIcon(final int iconId) {
		params.iconId = iconId;
		return this;
	}

	@Override
	public AlertDialogBuilder setIcon(final Drawable icon) {
		params.icon = icon;
		return this;
	}
	
	@Override
    public AlertDialogBuilder setInverseBackgroundForced(boolean useInverseBackground) {
        params.inverseBackground = useInverseBackground;
        return this;
    }

	@Override
    public AlertDialogBuilder setItems(int itemsId, final OnClickListener listener) {
        // String-array resources are resolved at call time against the params context; a bad id
        // fails here, not when the dialog is created.
        params.items = params.context.getResources().getTextArray(itemsId);
        params.onClickListener = listener;
        return this;
    }
	
	@Override
    public AlertDialogBuilder setItems(CharSequence[] items, final OnClickListener listener) {
        params.items = items;
        params.onClickListener = listener;
        return this;
    }

	@Override
	public AlertDialogBuilder setMessage(final int messageId) {
		// The message text is looked up now, so later changes to the context's resources do not
		// affect it.
		params.message = params.context.getText(messageId);
		return this;
	}

	@Override
	public AlertDialogBuilder setMessage(CharSequence message) {
		params.message = message;
		return this;
	}

	@Override
    public AlertDialogBuilder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
            final OnMultiChoiceClickListener listener) {
        // checkedItems marks which rows start checked and is kept as given.
        params.items = params.context.getResources().getTextArray(itemsId);
        params.multiChoiceListener = listener;
        params.checkedItems = checkedItems;
        params.isMultiChoice = true;
        return this;
    }
	
	@Override
    public AlertDialogBuilder setMultiChoiceItems(Cursor cursor, final String isCheckedColumn,
            final String labelColumn,
            final OnMultiChoiceClickListener listener) {
        params.cursor = cursor;
        params.multiChoiceListener = listener;
        // isCheckedColumn names the cursor column read for each row's checked state, and
        // labelColumn the one read for its text.
        params.isCheckedColumn = isCheckedColumn;
        params.labelColumn = labelColumn;
        params.isMultiChoice = true;
        return this;
    }
	
	@Override
    public AlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
            final OnMultiChoiceClickListener listener) {
        params.items = items;
        params.multiChoiceListener = listener;
        params.checkedItems = checkedItems;
        params.isMultiChoice = true;
        return this;
    }

	@Override
	public AlertDialogBuilder setNegativeButton(final int textId,
			final OnClickListener listener) {
		// Each button stores its text and listener as a pair; calling the setter again replaces
		// both.
		params.negativeButtonText = params.context.getText(textId);
		params.negativeButtonListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setNegativeButton(final CharSequence text,
			final OnClickListener listener) {
		params.negativeButtonText = text;
		params.negativeButtonListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setNeutralButton(final int textId,
			final OnClickListener listener) {
		params.neutralButtonText = params.context.getText(textId);
		params.neutralButtonListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setNeutralButton(final CharSequence text,
			final OnClickListener listener) {
		params.neutralButtonText = text;
		params.neutralButtonListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setOnCancelListener(
			final OnCancelListener onCancelListener) {
		params.onCancelListener = onCancelListener;
		return this;
	}
	
	@Override
    public AlertDialogBuilder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        params.onItemSelectedListener = listener;
        return this;
    }

	@Override
	public AlertDialogBuilder setOnKeyListener(final OnKeyListener onKeyListener) {
		params.onKeyListener = onKeyListener;
		return this;
	}

	@Override
	public AlertDialogBuilder setPositiveButton(final int textId,
			final OnClickListener listener) {
		params.positiveButtonText = params.context.getText(textId);
		params.positiveButtonListener = listener;
		return this;
	}

	@Override
	public AlertDialogBuilder setPositiveButton(final CharSequence text,
			final OnClickListener listener) {
		params.positiveButtonText = text;
		params.positiveButtonListener = listener;
		return this;
	}
	
	/**
	 * Not an override: AlertDialog.Builder does not expose this publicly, so the flag is only
	 * stored in params for the controller.
	 */
	public AlertDialogBuilder setRecycleOnMeasureEnabled(boolean enabled) {
        params.recycleOnMeasure = enabled;
        return this;
    }

	@Override
	public AlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, final OnClickListener listener) {
        params.items = params.context.getResources().getTextArray(itemsId);
        params.onClickListener = listener;
        // checkedItem is the index of the row that starts selected.
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }
	
	@Override
    public AlertDialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, final String labelColumn,
            final OnClickListener listener) {
        params.cursor = cursor;
        params.onClickListener = listener;
        params.checkedItem = checkedItem;
        params.labelColumn = labelColumn;
        params.isSingleChoice = true;
        return this;
    }
	
	@Override
    public AlertDialogBuilder setSingleChoiceItems(ListAdapter adapter,
            int checkedItem, final OnClickListener listener) {
        params.adapter = adapter;
        params.onClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }
	
	@Override
    public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, final OnClickListener listener) {
        params.items = items;
        params.onClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
        return this;
    }

	@Override
	public AlertDialogBuilder setTitle(final int titleId) {
		params.title = params.context.getText(titleId);
		return this;
	}

	@Override
	public AlertDialogBuilder setTitle(final CharSequence title) {
		params.title = title;
		return this;
	}

	@Override
	public AlertDialogBuilder setView(View view) {
		params.view = view;
        // Clears any spacing left by the five-argument setView, so a later plain call drops the
        // custom padding.
        params.useViewSpacing = false;
        return this;
	}
	
	public AlertDialogBuilder setView(final View view, int viewSpacingLeft, int viewSpacingTop,
            int viewSpacingRight, int viewSpacingBottom) {
        params.view = view;
        // The four spacing values are stored in left, top, right, bottom order and only take
        // effect because useViewSpacing is true.
        params.useViewSpacing = true;
        params.viewSpacingLeft = viewSpacingLeft;
        params.viewSpacingTop = viewSpacingTop;
        params.viewSpacingRight = viewSpacingRight;
        params.viewSpacingBottom = viewSpacingBottom;
        return this;
    }

	@Override
	public AlertDialog show() {
		final AlertDialog dialog = create();
		dialog.show();
		return dialog;
	}
}
