/*
 * Handles a click by calling readArguments on the friend-list activity.
 */
package nornezo.app.android;

import android.view.View;

class RetryClickListener4 implements View.OnClickListener {

    final SelectFriendList activity;

    RetryClickListener4(final SelectFriendList activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View view) {
        activity.readArguments();
    }

}
