/*
 * A ScrollView subclass that adds no behaviour; its one constructor is the (Context, AttributeSet)
 * form that layout inflation calls.
 */
package nornezo.android.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The main screen's vertical scroller (R.id.sv1); Main only shows and hides it.
 */
public class CustomerScrollView extends ScrollView {

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
