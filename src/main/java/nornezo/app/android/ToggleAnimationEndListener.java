/*
 * Completes a drawer toggle started by ToggleAnimationClickListener once the drawer animation
 * ends: re-enables the button, flips leftListShown, and hides the menu and its backdrop if the
 * drawer is now closed. The start and repeat callbacks do nothing.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;

/**
 * <p>Title: 动画完成操作</p>
 * <p>Description: 动画完成操作</p>
 */

class ToggleAnimationEndListener implements Animation.AnimationListener
{
    final ToggleAnimationClickListener toggleClick;

    ToggleAnimationEndListener(ToggleAnimationClickListener toggleClick)
    {
        this.toggleClick = toggleClick;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        toggleClick.friendList.leftListButton.setClickable(true);
        // The flag is flipped here rather than on click, so it changes only after the animation;
        // for example, an opening animation turns false into true when it ends.
        toggleClick.friendList.leftListShown = !toggleClick.friendList.leftListShown;
        if (!toggleClick.friendList.leftListShown)
        {
            toggleClick.friendList.menuFrame.setVisibility(View.INVISIBLE);
            toggleClick.friendList.menuView.setVisibility(View.INVISIBLE);
        }
    }

}
