/*
 * Dialog button listener whose click only dismisses the dialog it is attached to and leaves the
 * fragment untouched.
 */
package nornezo.android.tools.pager;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final InMessageFragment fragment;

    DismissListener(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
