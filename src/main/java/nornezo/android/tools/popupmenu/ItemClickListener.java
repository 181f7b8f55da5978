/*
 * Reports the tapped row to the sheet's listener, if one is set, then closes the window, so every
 * tap ends the sheet.
 */
package nornezo.android.tools.popupmenu;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ActionSheet popupMenu;

	ItemClickListener(ActionSheet actionSheet) {
		popupMenu = actionSheet;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (popupMenu.onItemSelectedListener != null) {
			// The position indexes the items list directly, because the adapter was built over
			// that same list.
			popupMenu.onItemSelectedListener
					.onItemSelected(popupMenu.items.get(position));
		}
		popupMenu.popupWindow.dismiss();
	}
}
