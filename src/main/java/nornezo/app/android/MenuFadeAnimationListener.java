package nornezo.app.android;

import android.view.animation.Animation;

/**
 * <p>Title: 背景渐变动画</p>
 * <p>Description: 抽屉背景的渐变动画；状态由ToggleAnimationEndListener在滑动结束时更新，这里无需处理</p>
 */
class MenuFadeAnimationListener implements Animation.AnimationListener
{
    final ToggleAnimationClickListener toggleClick;

    MenuFadeAnimationListener(ToggleAnimationClickListener toggleClick)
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
    }
}
