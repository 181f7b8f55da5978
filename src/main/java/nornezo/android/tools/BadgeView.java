/*
 * Draws a count bubble as a styled TextView and attaches itself to the target lazily: the
 * constructor only styles and hides it, and show() adds it on the first call, pinned top right.
 * Later calls to show() only make it visible again.
 */
package nornezo.android.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Small red count bubble shown in the top right corner of a target layout.
 */
public class BadgeView extends TextView {
    private final View target;

    /**
     * The target must be a ViewGroup (a RelativeLayout card here); show() adds the badge into it.
     */
    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        // Sizes below are in dp times density; e.g. at density 2 the corner radius is 18 px, the
        // minimum width 36 px and the side padding 10 px.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F23A3A"));
        background.setCornerRadius(9 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        int pad = (int) (5 * density);
        setPadding(pad, 0, pad, 0);
        // Hidden and not in any parent until show().
        setVisibility(View.GONE);
    }

    public void show() {
        // The target is cast to ViewGroup when the badge is added, so a target of any other View
        // type throws ClassCastException here.
        if (getParent() == null) {
            ViewGroup.LayoutParams params;
            // A RelativeLayout needs its own alignment rules for the corner; any other target gets
            // FrameLayout params with top-right gravity.
            if (target instanceof RelativeLayout) {
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params = rp;
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
            }
            ((ViewGroup) target).addView(this, params);
        }
        setVisibility(View.VISIBLE);
    }
}
