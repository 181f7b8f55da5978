/*
 * Opens or closes the FriendList drawer by animating menuView and the menuFrame backdrop together.
 * The button is disabled for the length of the animation, and ToggleAnimationEndListener
 * re-enables it and flips leftListShown. Until that point the flag still describes the drawer as
 * it was before the current animation.
 */
package nornezo.app.android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * <p>Title: 打开抽屉操作</p>
 * <p>Description: 点击抽屉按钮，播放打开或关闭抽屉的动画</p>
 */

class ToggleAnimationClickListener implements View.OnClickListener
{
    final FriendList friendList;

    ToggleAnimationClickListener(FriendList friendList)
    {
        this.friendList = friendList;
    }

    @Override
    public void onClick(View v)
    {
        // Disabled so that a second tap cannot start a competing animation;
        // ToggleAnimationEndListener turns it back on.
        friendList.leftListButton.setClickable(false);

        Animation leftAnim = null;
        Animation bgAnim = null;

        if (!friendList.leftListShown)
        {
            // When opening, the views are made visible before they animate so the slide-in can be
            // seen, and the frame becomes clickable to catch taps that close the drawer.
            friendList.menuView.setVisibility(View.VISIBLE);
            friendList.menuFrame.setVisibility(View.VISIBLE);
            friendList.menuFrame.setClickable(true);
            leftAnim = AnimationUtils.loadAnimation(friendList, R.anim.push_right_in);
            bgAnim = AnimationUtils.loadAnimation(friendList, R.anim.alpha_in);

        }
        else
        {
            // When closing, the views stay visible during the slide-out and are hidden only when
            // the animation ends.
            leftAnim = AnimationUtils.loadAnimation(friendList, R.anim.push_left_out);
            bgAnim = AnimationUtils.loadAnimation(friendList, R.anim.alpha_out);
        }
        // Only the drawer animation's listener updates state; the backdrop animation uses
        // AlphaAnimationListener.
        leftAnim.setAnimationListener(new ToggleAnimationEndListener(this));
        bgAnim.setAnimationListener(new AlphaAnimationListener());
        friendList.menuView.startAnimation(leftAnim);
        friendList.menuFrame.startAnimation(bgAnim);
    }

}
