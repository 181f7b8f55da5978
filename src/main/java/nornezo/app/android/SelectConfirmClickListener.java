/*
 * Confirms the choice of insured people. It collects every entry of insurants marked selected,
 * serializes them with fastjson as JSON under peopleJson, returns them with result code 4 and
 * closes the screen with a slide-back transition. Nothing happens when the list is null or empty,
 * or when no entry is selected.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.data.Insurant;

class SelectConfirmClickListener implements View.OnClickListener {

    final SelectInsurancePeople activity;

    SelectConfirmClickListener(final SelectInsurancePeople activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.insurants != null && activity.insurants.size() > 0) {

            List<Insurant> lstCache = new ArrayList<Insurant>();

            for (int i = 0; i < activity.insurants.size(); i++) {
                if (activity.insurants.get(i).getIsSelected()) {
                    lstCache.add(activity. insurants.get(i));

                }
            }

            // Example: of three people with only the second selected, the result holds a JSON
            // array with one entry.
            if (lstCache.size() > 0) {

                Intent intent = new Intent();

                Bundle bundle = new Bundle();
                bundle.putString("peopleJson", JSON.toJSONString(lstCache));
                intent.putExtras(bundle);
                activity.setResult(4, intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.in_from_left_normal,
                        R.anim.out_to_right_normal);
            }

        }
    }
}
