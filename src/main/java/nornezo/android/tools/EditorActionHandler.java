/*
 * Makes the keyboard's Done action act like tapping the confirm button. Returning false in both
 * branches leaves the event unconsumed, so the system's default handling still applies.
 */
package nornezo.android.tools;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
    final InputInterFace owner;

    EditorActionHandler(InputInterFace inputinterface) {
        owner = inputinterface;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        if (i == EditorInfo.IME_ACTION_DONE) //判断输入法确认键
        {
            owner.confirmButton.performClick();
            return false;
        } else {
            return false;
        }
    }
}
