/*
 * Runnable that scrolls DynamicInsurance's form to its bottom with fullScroll(View.FOCUS_DOWN).
 */
package nornezo.app.android;

import android.view.View;

/**
 * Scrolls the form to its end after insured people were added or replaced, so the rows show.
 */
class PeopleAddedRunnable implements Runnable {
	final DynamicInsurance insurance;

	PeopleAddedRunnable(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	@Override
	public void run() {
		insurance.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
