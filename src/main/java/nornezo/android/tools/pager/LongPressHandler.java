/*
 * Handles long presses posted to outFragment's menuHandler. It records the pressed message id and
 * position on the fragment, then opens an action sheet with item 1 for delete and item 2 for
 * clearing the outbox, and vibrates.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;

import nornezo.android.tools.popupmenu.ActionSheet;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

/**
 * 长按菜单
 */
class LongPressHandler extends Handler {

    final outFragment fragment;

    LongPressHandler(outFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // These are stored before the sheet opens because the later delete looks up the message by
        // selectedPosition.
        fragment.selectedMessageId = msg.getData().getLong("messageid");
        fragment.selectedPosition = msg.getData().getInt("position");

        ActionSheet actionSheet = new ActionSheet(fragment.inflater.getContext());
        actionSheet.setHeaderTitle("选择操作");
        actionSheet.setOnItemSelectedListener(new MenuSelectListener(this));
        actionSheet.add(1, R.string.DEL);
        actionSheet.add(2, R.string.emptyoutmessage);
        actionSheet.show();

        Utils.vibrator(fragment.getActivity());
    }
}
