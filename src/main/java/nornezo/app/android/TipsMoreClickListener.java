/*
 * Opens the More screen with a slide transition and finishes Tips, with no sign-in check.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class TipsMoreClickListener implements View.OnClickListener {
    final Tips tips;

    TipsMoreClickListener(Tips activity) {
        tips = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(tips, More.class);
        tips.startActivity(intent);
        tips.finish();
        tips.overridePendingTransition(R.anim.in_from_right_normal,
                R.anim.out_to_left_normal);
    }
}
