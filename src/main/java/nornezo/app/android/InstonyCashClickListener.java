/*
 * Click listener that delegates straight to InstonyCash.handleBack; it holds only the owner
 * reference.
 */
package nornezo.app.android;

import android.view.View;

class InstonyCashClickListener implements View.OnClickListener {

    final InstonyCash owner;

    InstonyCashClickListener(InstonyCash instonyCash)
    {
        super();
        owner = instonyCash;
    }

    public void onClick(View view)
    {
        owner.handleBack();
    }
}
