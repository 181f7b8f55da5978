/*
 * Holds the three views of one linked-friend row for reuse by getView.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LinkFriendViewHolder {
    public TextView addText;
    public ImageView headImage;
    public TextView nicknameText;
}
