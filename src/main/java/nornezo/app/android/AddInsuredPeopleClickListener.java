/*
 * Click handler that closes the AddInsuredPeople page by calling its finishPage method each time
 * the registered view is clicked.
 */
package nornezo.app.android;

import android.view.View;

//点击添加被保险人
class AddInsuredPeopleClickListener implements View.OnClickListener {
    
    final AddInsuredPeople addInsuredPeople;
    
    AddInsuredPeopleClickListener(AddInsuredPeople addInsuredPeople) {
        this.addInsuredPeople = addInsuredPeople;
    }

	@Override
	public void onClick(View v) {
		addInsuredPeople.finishPage();

	}

}
