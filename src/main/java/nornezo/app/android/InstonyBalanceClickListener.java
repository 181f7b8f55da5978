/*
 * Click listener that sends the InstonyBalance screen back through its goBackToPersonalInfo
 * method; it holds no state besides the owner.
 */
package nornezo.app.android;

import android.view.View;

class InstonyBalanceClickListener implements View.OnClickListener {

    final InstonyBalance owner;

    InstonyBalanceClickListener(InstonyBalance instonyBalance)
    {
        super();
        owner = instonyBalance;
    }

    public void onClick(View view)
    {
        owner.goBackToPersonalInfo();
    }
}
