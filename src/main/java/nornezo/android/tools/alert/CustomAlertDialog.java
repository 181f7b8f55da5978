/*
 * An AlertDialog whose controller field is set once, in the constructor, to the dialog itself.
 */
package nornezo.android.tools.alert;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog AlertDialogBuilder makes. AlertDialog keeps its own controller behind its public
 * setters, so the dialog itself is the controller the builder's settings are applied to.
 */
public class CustomAlertDialog extends AlertDialog {

	final AlertDialog controller;

	public CustomAlertDialog(Context context) {
		super(context);
		controller = this;
	}
}
