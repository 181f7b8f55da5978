/*
 * Click handler that makes the people list load its people again through loadPeople.
 */
package nornezo.app.android;

import android.view.View;

class AddPeopleClickListener implements View.OnClickListener {
	final InsurancePeopleList peopleList;

	AddPeopleClickListener(InsurancePeopleList peopleList) {
		this.peopleList = peopleList;
	}

	public void onClick(View v) {
		peopleList.loadPeople();
	}
}
