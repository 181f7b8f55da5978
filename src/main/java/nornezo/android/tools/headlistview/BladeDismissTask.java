/*
 * Runnable that dismisses the dialog held by a BladeView, and does nothing when that dialog is
 * null.
 */
package nornezo.android.tools.headlistview;

class BladeDismissTask implements Runnable {

	final BladeView view;

	BladeDismissTask(BladeView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if(view.dialog != null)
		view.dialog.dismiss();
	}
	
}
