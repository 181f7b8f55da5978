/*
 * Applies an unread-count update to Main's header. It shows cardNumberText, caps the label at
 * "99+" and saves the count through Utils. It then compares the server's max message id with the
 * largest local id in MessageDB to pick the message button background.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lidroid.xutils.db.table.DbModel;

import nornezo.android.entities.MessageDB;
import nornezo.android.utils.Utils;

/**
 * 信息未读数量与消息按钮更新Handler
 */
class MessageCountHandler extends Handler {
    final Main mainActivity;

    MessageCountHandler(Main main) {
        mainActivity = main;
    }

    public void handleMessage(Message msg) {
        int number = msg.getData().getInt("number");
        // A count of 0 or less leaves the visibility unchanged, so the view keeps whatever state
        // it had.
        if (number > 0) {
            //如果数量大于0，则显示提示数字
            mainActivity.cardNumberText.setVisibility(View.VISIBLE);
        }
        // For example, 150 is shown as "99+" and 42 as "42"; the number saved through Utils is
        // always the uncapped count.
        if (number > 99) {
            //如果数量大于99，则直接显示99+
            mainActivity.cardNumberText.setText("99+");
        } else {
            mainActivity.cardNumberText.setText(String.valueOf(number));
        }
        //保存返回的未读消息数量
        new Utils().setCardNumber(mainActivity.getApplicationContext(), number);
        //获取最大MessageId
        Long maxId = msg.getData().getLong("maxid");
        //取得本地数据库信息
        if (maxId > 0) {
            // A missing "maxid" key reads as 0 and takes the plain-icon branch. Otherwise the
            // local maximum for the current member and type "1" is fetched for comparison.
            MessageDB messageDB = new MessageDB(mainActivity.getApplicationContext());
            DbModel messageModel = messageDB.getMaxMessageId(new Utils().getJMMemberId(mainActivity.getApplicationContext()), "1");
            // With no local row, any positive server id counts as new.
            if (messageModel != null) {
                //更新消息提示背景
                if (maxId > messageModel.getLong("messageid")) {
                    // When the server id is not greater than the local messageid, the background
                    // is left unchanged.
                    mainActivity.messageButton.setBackgroundResource(R.drawable.btn_top_message_new);
                }
            } else
                mainActivity.messageButton.setBackgroundResource(R.drawable.btn_top_message_new);
        } else {
            mainActivity.messageButton.setBackgroundResource(R.drawable.btn_top_message);
        }
    }
}
