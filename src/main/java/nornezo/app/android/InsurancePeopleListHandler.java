/*
 * Updates the insured-people screen from message codes: 12 shows the loaded list, 13 shows the
 * no-data image and 14 the error image. The adapter is created once and given resultHandler; later
 * code 12 messages only refresh it. For codes 13 and 14, the image is made clickable through
 * itemClickListener. The loading indicator is hidden in all three cases, but for code 12 only when
 * the list has entries.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.InsurantAdapter;

class InsurancePeopleListHandler extends Handler {
    final SelectInsurancePeople activity;

    InsurancePeopleListHandler(final SelectInsurancePeople activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                // With an empty list nothing changes here, so the loading indicator stays visible.
                if (activity. insurants.size() > 0) {

                    if (activity. insurantAdapter == null) {

                        activity. insurantAdapter = new InsurantAdapter(activity. insurantListView
                                , activity. insurants, activity.getApplicationContext(), activity. resultHandler);
                        activity.insurantListView.setAdapter(activity. insurantAdapter);

                        // The adapter also listens for scroll events on the list.
                        activity.insurantListView.setOnScrollListener(activity. insurantAdapter);

                    } else if (activity.insurantAdapter != null) {
                        activity. insurantAdapter.notifyDataSetChanged();
                    }

                    activity. insurantListView.setVisibility(View.VISIBLE);

                    activity. loadingLayout.setVisibility(View.GONE);
                    activity.loadingImage.setAnimation(null);
                    activity.noNetworkImage.setVisibility(View.GONE);
                }
                break;
            case 13:

                activity.loadingLayout.setVisibility(View.GONE);
                activity.loadingImage.setAnimation(null);
                activity.insurantListView.setVisibility(View.GONE);
                activity.noNetworkImage.setVisibility(View.VISIBLE);
                activity.noNetworkImage.setImageResource(R.drawable.icon_nodata);
                // Both the no-data and the error image send a tap to itemClickListener.
                activity.noNetworkImage.setOnClickListener(activity.itemClickListener);

                break;
            case 14:

                activity.loadingLayout.setVisibility(View.GONE);
                activity.loadingImage.setAnimation(null);
                activity.   insurantListView.setVisibility(View.GONE);
                activity. noNetworkImage.setImageResource(R.drawable.icon_error);
                activity.  noNetworkImage.setVisibility(View.VISIBLE);
                activity.   noNetworkImage.setOnClickListener(activity.itemClickListener);

                break;
        }
    }
}
