/*
 * Click handler that serializes DynamicInsurance's current people to JSON with fastjson and sends
 * them, with the plan's insurant limit, to the person picker. The picker's answer comes back to
 * DynamicInsurance through onActivityResult.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

/**
 * Opens SelectInsurancePeople with the plan's maximum and the people already chosen, who are
 * left out of the list there. It answers with result 4 (people to add) or 5 (the one person).
 */
class AddPeopleClickListener3 implements View.OnClickListener {
	final DynamicInsurance insurance;

	AddPeopleClickListener3(DynamicInsurance insurance) {
		this.insurance = insurance;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("maxinsurantcount", insurance.maxInsurantCount);
		bundle.putString("peopleJson", JSON.toJSONString(insurance.people));
		intent.putExtras(bundle);
		intent.setClass(insurance, SelectInsurancePeople.class);
		// Request code 0 is fixed, so DynamicInsurance tells the answers apart by result code
		// alone.
		insurance.startActivityForResult(intent, 0);
		insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}
}
