/*
 * Shows a list of ActionMenuItem rows in a PopupWindow, either centred on the activity or placed
 * next to an anchor view. Items are added first, then show builds a MenuAdapter over the items
 * list and wires ItemClickListener, which reports the chosen item and dismisses. The
 * package-private fields are shared with the helper listeners and adapter, which read the items,
 * inflater, listener and window directly.
 */
package nornezo.android.tools.popupmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nornezo.app.android.R;

public class ActionSheet {
	private View contentView;
	 /**
	  * Optional; ItemClickListener skips the callback when this is null.
	  */
	 ItemSelectedListener onItemSelectedListener;
	private Context context;
	 LayoutInflater inflater;
	 /**
	  * Row order here is the list position that ItemClickListener uses to look up the tapped item.
	  */
	 List<ActionMenuItem> items;
	private ListView listView;
	 PopupWindow popupWindow;
	/**
	 * Width in density-independent units; configureWindow multiplies it by density, so 240 at
	 * density 2.0 gives a 480-pixel window.
	 */
	private int popupWidth = 240;
	private WindowManager windowManager;
	private float density;
	
	private TextView headerTitleView;

	public ActionSheet(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();  
        windowManager.getDefaultDisplay().getMetrics(dm);  
		// scaledDensity also includes the user's font scale, so the popup width grows with larger
		// system fonts.
		density = dm.scaledDensity;
		items = new ArrayList<ActionMenuItem>();
		popupWindow = new PopupWindow(context);
		// Touches outside the window are caught here and close the sheet.
		popupWindow.setTouchInterceptor(new DismissTouchListener(this));
		bindContentView(inflater.inflate(R.layout.popup_menu, null));
	}

	/**
	 * Runs at every show, so a width set with setWidth after construction still applies to the
	 * next show.
	 */
	private void configureWindow() {
		popupWindow.setWidth((int) (popupWidth * density));
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.panel_background));
		
	}

	private void bindContentView(View contentView) {
		this.contentView = contentView;
		listView = (ListView) contentView.findViewById(R.id.items);
		headerTitleView = (TextView) contentView.findViewById(R.id.header_title);
		popupWindow.setContentView(contentView);

	}

	/**
	 * The title string is resolved right away; the returned item lets the caller add an icon or
	 * intent.
	 */
	public ActionMenuItem add(int itemId, int stringId) {
		ActionMenuItem item = new ActionMenuItem();
		item.setItemId(itemId);
		item.setTitle(context.getString(stringId));
		this.items.add(item);
		return item;
	}

	public void dismiss() {
		if ((popupWindow != null) && (popupWindow.isShowing()))
			popupWindow.dismiss();
	}

	/**
	 * The header only becomes visible once a title is set.
	 */
	public void setHeaderTitle(CharSequence title) {
		headerTitleView.setText(title);
		headerTitleView.setVisibility(View.VISIBLE);
		headerTitleView.requestFocus();
	}

	public void setOnItemSelectedListener(ItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	public void setWidth(int width) {
		this.popupWidth = width;
	}

	public void show() {
		show(null);
	}
	
	public void show(View anchor) {
		// An empty sheet is refused before anything is shown.
		if (items.size() == 0)
			throw new IllegalStateException(
					"PopupMenu#add was not called with a menu item to display.");
		configureWindow();
		// A new adapter over the live items list on each show picks up items added since the last
		// show.
		MenuAdapter adapter = new MenuAdapter(this, context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		if (anchor==null) {
		    // With no anchor, the context must be an Activity, since its decor view is used to
		    // centre the popup.
		    View view=((Activity)context).getWindow().getDecorView();
		    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
		else{
			int[] location = new int[2];
			//获取在整个屏幕内的绝对坐标  
			anchor.getLocationOnScreen(location);  
			
			Rect anchorRect = new Rect(location[0], location[1], location[0]
					+ anchor.getWidth(), location[1] + anchor.getHeight());
			
			// The content is measured before showing so its height is known for the placement
			// check below.
			contentView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			
			contentView.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			int popupHeight = contentView.getMeasuredHeight();
			
			int screenHeight = windowManager.getDefaultDisplay().getHeight();
			
			// Centres the popup on the anchor horizontally: anchor centre 300 and window width 480
			// give x = 60.
			int xPos = anchorRect.centerX()
					- popupWindow.getWidth() / 2;
			int yPos = 0;
			// If the popup would run past the bottom of the screen, it goes above the anchor:
			// screen 1920, popup 600 and anchor top 1500 give y = 900.
			if (anchorRect.top > (screenHeight - popupHeight)) {
				yPos = anchorRect.top - popupHeight;
			} else {
				if (anchorRect.bottom > anchorRect.top) {
					// Otherwise it sits below the anchor, overlapping it by 20 pixels: bottom 400
					// gives y = 380.
					yPos = anchorRect.bottom - 20;
				}else {
					// For an anchor with no height, top minus bottom is 0, so y is 50.
					yPos=anchorRect.top-anchorRect.bottom+50;
				}
			}
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}
}
