/*
 * Runs one second after a successful nickname update. It cancels the success toast, returns the
 * entered text under "inputvalue" with owner's resultCode, and closes the screen with the
 * slide-right animation. It relies on NicknameUpdateHandler having set owner.toast first.
 */
package nornezo.android.tools;

import android.content.Intent;
import android.os.Bundle;

import nornezo.app.android.R;

class DelayedFinishTask implements Runnable {
    final NicknameUpdateHandler handler;

    DelayedFinishTask(NicknameUpdateHandler nicknameupdatehandler) {
        handler = nicknameupdatehandler;
    }

    public void run() {
        handler.owner.toast.cancel();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("inputvalue", handler.owner.inputField.getText().toString());
        intent.putExtras(bundle);
        handler.owner.setResult(handler.owner.resultCode, intent);
        handler.owner.finish();// 关闭该窗体
        handler.owner.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }
}
