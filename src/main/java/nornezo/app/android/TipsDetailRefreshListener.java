/*
 * Click listener that closes the TipsDetail screen through its closeActivity method.
 */
package nornezo.app.android;

import android.view.View;

class TipsDetailRefreshListener implements View.OnClickListener {
    final TipsDetail detail;

    TipsDetailRefreshListener(TipsDetail activity) {
        detail = activity;
    }

    @Override
    public void onClick(View v) {
        detail.closeActivity();
    }
}
