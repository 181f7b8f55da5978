/*
 * Click handler for a row in the people list. It copies that person's saved fields into a bundle
 * and opens AddInsuredPeople with them. The people list then closes with a slide transition.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class EditPeopleItemListener implements View.OnClickListener {
	final InsurancePeopleList peopleList;

	EditPeopleItemListener(InsurancePeopleList peopleList) {
		this.peopleList = peopleList;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The value 2 is passed under "type" for AddInsuredPeople to read.
		bundle.putInt("type", 2);
		// v.getId() is the row index, because PeopleListHandler sets each row's id to i. The lists
		// must therefore still match the rows that are shown. peopleSexes holds each record's
		// stapinsurantid, so it is the source for "id".
		bundle.putString("id", this.peopleList.peopleSexes.get(v.getId()));
		bundle.putString("name", this.peopleList.peopleNames.get(v.getId()));
		bundle.putString("documentnumber", this.peopleList.peopleAges.get(v.getId()));
		bundle.putString("birthday", this.peopleList.peopleRelations.get(v.getId()));
		bundle.putString("gender", this.peopleList.peopleIds.get(v.getId()));
		bundle.putString("idtp", this.peopleList.peopleCards.get(v.getId()));
		intent.putExtras(bundle);
		// The other keys also come from lists whose contents differ from their names. peopleAges
		// holds idnum, peopleRelations holds the formatted birthday, peopleIds holds gender and
		// peopleCards holds idtp.
		intent.setClass(this.peopleList, AddInsuredPeople.class);
		this.peopleList.startActivity(intent);
		// The list finishes itself right after starting the editor, so returning from the editor
		// does not come back to this instance.
		this.peopleList.finish();
		this.peopleList.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
