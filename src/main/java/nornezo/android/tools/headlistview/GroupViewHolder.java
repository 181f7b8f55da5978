/*
 * Row view cache that FriendIndexer keeps in each recycled row's tag.
 */
package nornezo.android.tools.headlistview;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
	public TextView title;
	public TextView nickname;
	public ImageView avatar;
}
