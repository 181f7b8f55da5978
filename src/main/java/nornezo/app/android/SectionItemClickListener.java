/*
 * Jumps the friend list to the section for a tapped index letter.
 */
package nornezo.app.android;

import nornezo.android.tools.headlistview.OnSectionClickListener;

class SectionItemClickListener
    implements OnSectionClickListener
{

    SectionItemClickListener(FriendList friendlist)
    {
        friendListActivity = friendlist;
    }

    @Override
    public void onItemClick(String s)
    {
        if(s != null)
        {
            // indexOf yields -1 for an unknown letter. Only a position of -1 from
            // getPositionForSection skips the scroll.
            int i = friendListActivity.letterIndex.indexOf(s);
            int j = friendListActivity.sectionAdapter.getPositionForSection(i);
            if(j != -1)
                friendListActivity.friendListView.setSelection(j);
        }
    }

    final FriendList friendListActivity;
}
