/*
 * Plain data holder for one action-sheet row: an id, a title, an optional icon that the adapter
 * shows, and an intent. ActionSheet.add fills the id and title, and callers set the rest.
 */
package nornezo.android.tools.popupmenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ActionMenuItem {
	private int itemId;
	private String title;
	private Drawable icon;
	private Intent intent;

	public Drawable getIcon() {
		return icon;
	}

	public Intent getIntent() {
		return intent;
	}

	public int getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
