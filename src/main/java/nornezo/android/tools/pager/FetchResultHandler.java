/*
 * Receives fetch results on the main thread, stores the JSON text and the action on the fragment,
 * and picks the next list state to post to listStateHandler. Non-empty JSON posts 13. An empty
 * result with loadType 1 posts 14 while firstMessageId is "0" and otherwise just finishes loading.
 * A missing success flag or an exception posts 15.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

class FetchResultHandler extends Handler {
    final InMessageFragment fragment;

    FetchResultHandler(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.getData().getBoolean("getinmessageSuccess")) {
            try {
                fragment.loadMode = msg.getData().getString("inmessageJson");
                fragment.boxAdapter = msg.getData().getString("action");

                // An empty string and an empty JSON array "[]" both count as no messages.
                if (!fragment.loadMode.equals("") && !fragment.loadMode.equals("[]")) {
                    fragment.listStateHandler.sendEmptyMessage(13);
                } else {
                    if (fragment.loadType == 1) {
                        if (fragment.firstMessageId.equals("0")) {
                            fragment.listStateHandler.sendEmptyMessage(14);
                        } else {
                            fragment.finishLoading();
                        }
                    } else {
                        // For any loadType other than 1, an empty page ends loading and turns off
                        // pull-up loading.
                        fragment.finishLoading();
                        fragment.listView.setPullLoadEnable(false);
                    }
                }
            } catch (Exception e) {
                fragment.listStateHandler.sendEmptyMessage(15);
            }
        } else {
            fragment.listStateHandler.sendEmptyMessage(15);
        }
    }
}
