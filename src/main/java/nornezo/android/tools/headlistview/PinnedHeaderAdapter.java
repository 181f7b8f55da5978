/*
 * Lets PinnedHeaderListView ask its adapter for a header state and fill the header.
 */
package nornezo.android.tools.headlistview;

import android.view.View;

public interface PinnedHeaderAdapter {

    int getPinnedHeaderState(int position);

    void configurePinnedHeader(View header, int position, int alpha);
}
