/*
 * Scrolls the friend list to the section of a tapped index letter. The letter's position in
 * letters is mapped through friendAdapter to a list row, and the list jumps there unless that row
 * is -1.
 */
package nornezo.app.android;

import nornezo.android.tools.headlistview.OnIndexItemClickListener;

class IndexLetterClickListener implements OnIndexItemClickListener {

    final SelectFriendList activity;

    IndexLetterClickListener(final SelectFriendList activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(String s) {
        if (s != null) {
            int key = activity.letters.indexOf(s);
            int position = activity.friendAdapter.getPositionForSection(key);
            if (position != -1) {
                activity.friendListView.setSelection(position);
            }
        }
    }
}
