/*
 * Caches one row's icon and title views inside the row's tag for reuse.
 */
package nornezo.android.tools.popupmenu;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemViewHolder {
	ImageView icon;
	TextView title;
}
