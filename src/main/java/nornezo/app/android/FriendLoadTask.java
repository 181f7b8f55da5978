/*
 * Reloads the friend list from the local FriendDB into FriendList.friends on a worker thread and
 * builds a count of friends per section letter. It then signals messageHandler with 12 when
 * friends were found, 16 when there are none, and 17 on any exception.
 */
package nornezo.app.android;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.utils.Utils;

/**
 * <p>Title: 好友载入任务</p>
 * <p>Description: 加载本地好友数据</p>
 */

class FriendLoadTask implements Runnable {
    final FriendList friendList;

    FriendLoadTask(FriendList friend) {
        this.friendList = friend;
    }

    @Override
    public void run() {
        try {
            // friends is cleared and sectionCounts nulled first, so a failure partway through
            // leaves no old rows or counts.
            friendList.friends.clear();
            friendList.sectionCounts = null;

            FriendDB friendDB = new FriendDB(friendList.getApplicationContext());

            List<Friend> friendArrayList = friendDB.getFrieldList(new Utils()
                    .getJMMemberId(friendList.getApplicationContext()));

            if (friendArrayList != null && friendArrayList.size() > 0) {
                for (Friend item : friendArrayList) {
                    friendList.friends.add(item);
                }

                // getSection returns letters joined by commas: for "A,B,D", sectionLetters becomes
                // {A,B,D} and letterIndex becomes "ABD".
                String sectionString = friendDB.getSection(friendList.memberId);
                friendList.sectionLetters = sectionString.split(",");
                friendList.letterBar.letters = friendList.sectionLetters;
                friendList.letterIndex = sectionString.replace(",", "");

                friendList.sectionCounts = new int[friendList.sectionLetters.length];

                for (Friend sect : friendList.friends) {
                    String str = sect.getAlphabet();
                    // Each friend's alphabet is located by its position in letterIndex: "D" gives
                    // index 2 in "ABD", so sectionCounts[2] rises by one. A letter missing from
                    // letterIndex gives -1, the array access throws, and message 17 is sent.
                    int indx = friendList.letterIndex.indexOf(str);
                    friendList.sectionCounts[indx]++;
                }

                friendList.messageHandler.sendEmptyMessage(12);
            } else {
                friendList.messageHandler.sendEmptyMessage(16);
            }

        } catch (Exception e) {
            friendList.messageHandler.sendEmptyMessage(17);
        }
    }

}
