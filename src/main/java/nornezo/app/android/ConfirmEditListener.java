/*
 * Dialog button handler that sends a card request built from a TextView. The view's text becomes
 * the request value and its tag becomes the card tag passed to sendCardRequest.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.widget.TextView;

class ConfirmEditListener
    implements android.content.DialogInterface.OnClickListener
{

    ConfirmEditListener(FriendDetailInfo frienddetailinfo, TextView textview)
    {
        super();
        friendDetailActivity = frienddetailinfo;
        valueView = textview;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The TextView's tag must be non-null here, or toString throws.
        friendDetailActivity.sendCardRequest(valueView.getText().toString(), valueView.getTag().toString());
    }

    final FriendDetailInfo friendDetailActivity;
    private final TextView valueView;
}
