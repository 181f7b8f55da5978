package nornezo.android.tools.headlistview;

/**
 * The same letter callback as OnSectionClickListener, under the name the friend picker uses.
 */
public interface OnIndexItemClickListener extends OnSectionClickListener {
}
