/*
 * Click handler that only calls goToPersonalInfo on the people list it was built with.
 */
package nornezo.app.android;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	 final InsurancePeopleList peopleList;

	RefreshClickListener(InsurancePeopleList peopleList) {
		this.peopleList = peopleList;
	}

	public void onClick(View v) {
		peopleList.goToPersonalInfo();
	}
}
