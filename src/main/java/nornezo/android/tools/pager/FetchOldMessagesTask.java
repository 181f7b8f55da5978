/*
 * Background job that requests messages older than the fragment's lastMessageId and posts the
 * result to pagingHandler. It uses the same bundle keys as the newer-message fetch, so one handler
 * can read both. Failure is signalled by an empty bundle, which leaves getinmessageSuccess false.
 */
package nornezo.android.tools.pager;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

class FetchOldMessagesTask implements Runnable {
    final InMessageFragment fragment;

    FetchOldMessagesTask(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // lastMessageId is the cursor for older pages, as firstMessageId is for newer ones.
            String[] mResult = new MemberWebService(fragment.inflater.getContext()).GetOldMessageList(fragment.lastMessageId);

            if (mResult != null) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("inmessageJson", mResult[0]);
                data.putString("action", mResult[1]);
                data.putBoolean("getinmessageSuccess", true);
                msg.setData(data);
                fragment.pagingHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                Bundle data = new Bundle();
                msg.setData(data);
                fragment.pagingHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            Bundle data = new Bundle();
            msg.setData(data);
            fragment.pagingHandler.sendMessage(msg);
        }
    }
}
