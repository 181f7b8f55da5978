/*
 * Caches the six views of one message row so reused rows are bound without repeated lookups by id.
 */
package nornezo.android.tools.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
    public ImageView headImage;
    public TextView nicknameText;
    public TextView readStatusText;
    public ImageView statusImage;
    public TextView titleText;
    public TextView dateText;
}
