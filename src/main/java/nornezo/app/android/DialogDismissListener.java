/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked. It leaves the
 * FriendDetailInfo activity untouched.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    DialogDismissListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final FriendDetailInfo friendDetailActivity;
}
