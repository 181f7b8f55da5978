/*
 * Click handler that always opens More, with no isSign check, then finishes Main and slides the
 * new screen in from the right.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

/**
 * 更多点击事件
 */
class MoreClickListener3 implements View.OnClickListener {
    final Main mainActivity;

    MoreClickListener3(Main main) {
        mainActivity = main;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mainActivity, More.class);
        mainActivity.startActivity(intent);
        mainActivity.finish();
        mainActivity.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
}
