/*
 * Returns the people JSON carried in a message to the calling screen under result code 5 and
 * closes with a slide-back transition. SelectConfirmClickListener returns the same extra under
 * code 4, so the two paths differ only in their result code.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class InsurancePeopleResultHandler extends Handler {

    final SelectInsurancePeople activity;

    InsurancePeopleResultHandler(final SelectInsurancePeople activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("peopleJson", msg.getData().getString("peopleJson"));

        intent.putExtras(bundle);
        activity.setResult(5, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left_normal,
                R.anim.out_to_right_normal);
    }
}
