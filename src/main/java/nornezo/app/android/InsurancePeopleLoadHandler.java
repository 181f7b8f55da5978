/*
 * Finishes a load of insured people. It always hides the loading indicator first. It then either
 * parses the list JSON carried in the message, or, when sendSuccess is absent or false, shows the
 * clickable error image. Error flags and texts in the message are not read.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InsurancePeopleLoadHandler extends Handler {

    final SelectInsurancePeople activity;

    InsurancePeopleLoadHandler(final SelectInsurancePeople activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingImage.setAnimation(null);


        boolean bSuccess = msg.getData().getBoolean("sendSuccess");
        if (bSuccess) {
            activity.parseInsurants(msg.getData().getString("listJson"));
        } else
        {
            activity.noNetworkImage.setImageResource(R.drawable.icon_error);
            activity.noNetworkImage.setVisibility(View.VISIBLE);
            activity.noNetworkImage.setOnClickListener(activity.itemClickListener);
        }

    }
}
