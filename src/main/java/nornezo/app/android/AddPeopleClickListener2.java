/*
 * Opens the AddInsuredPeople screen when clicked, passing a type extra of 3, waiting for a result
 * under request code 0 and sliding the new screen in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AddPeopleClickListener2 implements View.OnClickListener {


    final SelectInsurancePeople activity;

    AddPeopleClickListener2(final SelectInsurancePeople activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        intent.putExtras(bundle);
        intent.setClass(activity, AddInsuredPeople.class);
        activity.startActivityForResult(intent, 0);
        // The transition is set right after startActivityForResult so that it applies to the
        // screen just launched.
        activity.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
