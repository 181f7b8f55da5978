/*
 * Click listener for any view that restarts loading by calling InMessageFragment.loadMessages,
 * whichever view was tapped.
 */
package nornezo.android.tools.pager;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final InMessageFragment fragment;

    RetryClickListener(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMessages();
    }
}
