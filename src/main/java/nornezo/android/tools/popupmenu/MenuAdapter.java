/*
 * Turns each ActionMenuItem into a row view using the sheet's inflater and the menu_list_item
 * layout. Rows are recycled through a MenuItemViewHolder stored in the view's tag, so the icon and
 * title views are only looked up once per view. An item with no icon has its image view set to
 * GONE, so the title takes the full row.
 */
package nornezo.android.tools.popupmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import nornezo.app.android.R;

class MenuAdapter extends ArrayAdapter<ActionMenuItem> {
	final ActionSheet popupMenu;

	public MenuAdapter(ActionSheet actionSheet, Context context, List<ActionMenuItem> items) {
		// A resource id of 0 is enough because getView inflates its own layout and never uses the
		// superclass's default view.
		super(context, 0, items);
		popupMenu = actionSheet;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder;
		if (convertView == null) {
			convertView = popupMenu.inflater.inflate(R.layout.menu_list_item,
					null);
			holder = new MenuItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}
		ActionMenuItem item = getItem(position);
		if (item.getIcon() != null) {
			holder.icon.setImageDrawable(item.getIcon());
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			// Setting GONE also matters for recycled views that showed another item's icon.
			holder.icon.setVisibility(View.GONE);
		}

		holder.title.setText(item.getTitle());
		return convertView;
	}
}
