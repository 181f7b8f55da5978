/*
 * Holds the three views of one friend row so getView skips repeated lookups.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
    public TextView addText;
    public ImageView headImage;
    public TextView nicknameText;
}
