/*
 * Click listener on the message screen that only calls InstonyMessage.goToMain.
 */
package nornezo.app.android;

import android.view.View;

class InstonyMessageCashClickListener implements View.OnClickListener {

    final InstonyMessage owner;

    InstonyMessageCashClickListener(InstonyMessage instonymessage)
    {
        super();
        owner = instonymessage;
    }

    public void onClick(View view)
    {
        owner.goToMain();
    }
}
