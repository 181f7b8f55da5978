/*
 * Receives the outcome of the friend-list fetch and picks the next step by posting a code to the
 * activity's indexHandler. It copies the error flags and error text onto the activity and stores
 * the fetched JSON in letterIndex. Depending on listState, it then asks for a full load (13), a
 * sync (14), the empty view (15) or the failure view (17).
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendListFetchHandler extends Handler {

    final SelectFriendList activity;

    FriendListFetchHandler(final SelectFriendList activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Absent keys read as false or null, so every message resets all three fields, not only
        // the ones its sender set.
        activity.isNetError = msg.getData().getBoolean("isNetError");
        activity.isServerError = msg.getData().getBoolean("isServerError");
        activity.otherError = msg.getData().getString("Othererror");

        boolean bSuccess = msg.getData().getBoolean("getinfoSuccess");
        if (bSuccess) {

            if (activity.listState == 1) {
                try {
                    activity.letterIndex = msg.getData().getString("friendjson");
                    // A null friendjson throws here and lands in the catch, which asks for the
                    // failure view.
                    if (activity.letterIndex.equals("")
                            || activity.letterIndex.equals("[]")) {
                        activity.  indexHandler.sendEmptyMessage(15);
                    } else {
                        activity.indexHandler.sendEmptyMessage(13);
                    }
                } catch (Exception ex) {
                    activity. indexHandler.sendEmptyMessage(17);
                }
            } else {
                try {
                    activity.letterIndex = msg.getData().getString(
                            "friendjson");
                    // Outside state 1, an empty result or an exception posts nothing, and the
                    // screen stays as it is.
                    if (!activity.letterIndex.equals("")) {
                        activity.     indexHandler.sendEmptyMessage(14);
                    }
                } catch (Exception ex) {

                }
            }


        } else {
            activity.     loadingLayout.setVisibility(View.GONE);
            activity.  loadingImage.setAnimation(null);
            activity.    indexHandler.sendEmptyMessage(17);
        }
    }
}
