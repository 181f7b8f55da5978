/*
 * Background job that writes the JSON array held in the fragment's loadMode into MessageDB as box
 * type "1" rows for memberId. On a loadType 1 load whose action is not "0", the member's stored
 * inbox rows are deleted first so the new data replaces them. A finished loop posts 10 to
 * listStateHandler, and any parse or database exception posts 15.
 */
package nornezo.android.tools.pager;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesUtils;

class SaveMessagesTask implements Runnable {
    final InMessageFragment fragment;

    SaveMessagesTask(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.loadType == 1 && !fragment.boxAdapter.equals("0")) {
                MessageDB messageDB = new MessageDB(fragment.inflater.getContext());
                messageDB.deleteByMyID(fragment.memberId, "1");
            }

            JSONArray jsonArray = new JSONArray(fragment.loadMode);

            int count = jsonArray.length();

            // Rows are saved one at a time, so an exception partway through leaves the earlier
            // rows stored and still reports 15.
            for (int i = 0; i < count; i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                iMessage iMsg = new iMessage();
                iMsg.setBoxType("1");
                iMsg.setMyId(fragment.memberId);
                iMsg.setMessageId(json.getLong("messageid"));
                // The sender id is stored encoded with DesUtils and the local keys, not as
                // received.
                iMsg.setMemberId(DesUtils.encode(json.getString("frommemberid"), Parameters.getLocalKeys()));
                iMsg.setMessageType(json.getString("messagetype"));
                iMsg.setPictureFlag(json.getString("pictureflag"));
                iMsg.setMobile(json.getString("mobile"));
                iMsg.setNickname(json.getString("nickname"));
                iMsg.setContent(json.getString("content"));
                iMsg.setCreateDate(json.getString("createtime"));
                // viewcount from the server is stored as the read status.
                iMsg.setReadStatus(json.getInt("viewcount"));

                iMsg.setContentDetail("");//保存空值
                iMsg.setMessageOperate("");//保存空值

                MessageDB messageDB = new MessageDB(fragment.inflater.getContext());
                messageDB.AddMessage(iMsg);
            }

            fragment.listStateHandler.sendEmptyMessage(10);
        } catch (Exception e) {
            fragment.listStateHandler.sendEmptyMessage(15);
        }
    }
}
