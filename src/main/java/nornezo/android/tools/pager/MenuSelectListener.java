/*
 * Routes an action-sheet choice back to the outFragment reached through the long-press handler. Id
 * 1 deletes the selected message, id 2 opens the clear-outbox confirmation, and other ids are
 * ignored.
 */
package nornezo.android.tools.pager;

import nornezo.android.tools.popupmenu.ActionMenuItem;
import nornezo.android.tools.popupmenu.ItemSelectedListener;

/**
 * 菜单选择事件
 */
class MenuSelectListener implements ItemSelectedListener {
    final LongPressHandler handler;

    MenuSelectListener(LongPressHandler handler) {
        this.handler = handler;
    }

    /**
     * 菜单选择事件
     */
    @Override
    public void onItemSelected(ActionMenuItem item) {
        switch (item.getItemId()) {
            case 1://删除
                handler.fragment.deleteSelectedMessage();
                break;
            case 2:
                handler.fragment.confirmClearOutbox();
                break;
        }
    }
}
