/*
 * Click listener on the delete button of an insured-person row that removes that person from
 * DynamicInsurance's people list.
 */
package nornezo.app.android;

import android.view.View;

/**
 * Removes the insured person whose row was tapped (the tag is the list index) and works out the
 * total again.
 */
class DeletePeopleClickListener implements View.OnClickListener {
	final DynamicInsurance insurance;

	DeletePeopleClickListener(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	public void onClick(View v) {
		// The tag is unboxed to an int, so remove(int) removes by position rather than by object.
		int index = (Integer) v.getTag();
		// A tag at or past the list size is ignored; for example, index 3 in a list of 3 people
		// changes nothing.
		if (index < insurance.people.size()) {
			insurance.people.remove(index);
			insurance.refreshPeopleList();
			insurance.updateTotalPrice();
		}
	}
}
