/*
 * Click listener on InsurancePeopleList's add box that swaps the list for an empty
 * AddInsuredPeople form.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The add box opens an empty form (type 1) and finishes the list; the form opens the list again
 * when it closes.
 */
class InputClickListener implements View.OnClickListener {
	final InsurancePeopleList peopleList;

	InputClickListener(InsurancePeopleList peopleList) {
		this.peopleList = peopleList;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// type 1 is the only extra, so the form starts without an existing person.
		bundle.putInt("type", 1);
		intent.putExtras(bundle);
		intent.setClass(this.peopleList, AddInsuredPeople.class);
		this.peopleList.startActivity(intent);
		// The list is finished here, so only one of the two screens is ever on the stack.
		this.peopleList.finish();
		this.peopleList.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
