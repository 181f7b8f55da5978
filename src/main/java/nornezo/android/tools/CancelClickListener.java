/*
 * Cancel-button handler for InputInterFace: it hides any pending toast, returns result code -1,
 * closes the screen and plays the slide-right exit animation.
 */
package nornezo.android.tools;

import android.view.View;

import nornezo.app.android.R;

class CancelClickListener implements View.OnClickListener
{
    final InputInterFace owner;

    CancelClickListener(InputInterFace inputinterface)
    {
        owner = inputinterface;
    }

    public void onClick(View view)
    {
        if (owner.toast != null)
            owner.toast.cancel();
        owner.setResult(-1);
        owner.finish();
        owner.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }
}
