/*
 * Replaces the locally stored friends of the current member with the list held in letterIndex. It
 * deletes that member's rows, parses the JSON array and stores each entry, with its member id
 * encoded by DesUtils under the local keys. It then posts code 10 to indexHandler so the local
 * thread reloads, or code 15 when the array is empty.
 */
package nornezo.app.android;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.DesUtils;

class FriendSaveTask2 implements Runnable {

    final SelectFriendList activity;

    FriendSaveTask2(final SelectFriendList activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        try {
            FriendDB dbHelper = new FriendDB(activity.getApplicationContext());
            // When the delete reports false, nothing is inserted and no code is posted.
            if (dbHelper.deleteByMyID(activity.memberId)) {
                if (!activity.letterIndex.equals("[]")) {

                    // An empty string fails to parse here, and the catch ends the task without
                    // posting a code.
                    JSONArray arry = new JSONArray(activity.letterIndex);

                    int nsize = arry.length();
                    for (int i = 0; i < nsize; i++) {
                        // A missing key throws, and the task stops without a code; rows added
                        // before the failure stay in the table.
                        JSONObject obj = arry.getJSONObject(i);
                        Friend friend = new Friend();
                        friend.setMyId(activity.memberId);
                        friend.setAlphabet(obj.getString("alphabet"));
                        friend.setGender(obj.getString("gender"));
                        friend.setMemberId(DesUtils.encode(obj.getString("memberid"), Parameters.getLocalKeys()));
                        friend.setPictureFlag(obj.getString("pictureflag"));
                        friend.setMobile(obj.getString("mobile"));
                        friend.setNickname(obj.getString("nickname"));
                        dbHelper.AddFriend(friend);
                    }

                    activity.indexHandler.sendEmptyMessage(10);

                } else {
                   activity. indexHandler.sendEmptyMessage(15);
                }
            }
        } catch (Exception ex) {

        }
    }
}
