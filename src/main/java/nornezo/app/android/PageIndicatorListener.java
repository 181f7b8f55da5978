/*
 * Keeps the page indicator in step with the card pager. On each screen change it records the new
 * page in currentPage and rewrites the text of pointView.
 */
package nornezo.app.android;

import nornezo.android.tools.ScreenChangeListener;

class PageIndicatorListener
    implements ScreenChangeListener
{

    PageIndicatorListener(FriendDetailInfo frienddetailinfo)
    {
        friendDetailActivity = frienddetailinfo;
    }

    @Override
    public void onScreenChange(int i)
    {
        friendDetailActivity.currentPage = i;
        // The dot count follows cardPages.length. With 3 pages and i equal to 1, the text is
        // hollow, filled, hollow, each followed by a space. An index outside the range fills no
        // dot.
        int j = friendDetailActivity.cardPages.length;
        String s = "";
        // one dot per page, filled for the current one
        for(int k = 0; k < j; k++)
            if(k == i)
                s = new StringBuilder(String.valueOf(s)).append("\u25CF ").toString();
            else
                s = new StringBuilder(String.valueOf(s)).append("\u25CB ").toString();

        friendDetailActivity.pointView.setText(s);
    }

    final FriendDetailInfo friendDetailActivity;
}
