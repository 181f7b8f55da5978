/*
 * Fills peoplelistview rows from a shared list of Insurant objects and keeps each row's look in
 * step with that person's selected flag. getView reuses recycled rows but rebinds every field, so
 * nothing from a previous person survives. Each bind creates a fresh InsurantClickListener holding
 * this adapter and the person shown. The list is held as passed, so selection changes show once
 * notifyDataSetChanged redraws the rows.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nornezo.android.data.Insurant;
import nornezo.app.android.R;

/**
 * Insured people to pick from. A tap marks a person selected or not; where only one person may be
 * insured, a tap sends that person as JSON ("peopleJson") to clickHandler instead.
 */
public class InsurantAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private LayoutInflater inflater = null;
    List<Insurant> insurants = null;
    ListView listView = null;
    Handler clickHandler;

    public InsurantAdapter(ListView listView, List<Insurant> insurants, Context context, Handler clickHandler) {
        this.listView = listView;
        this.insurants = insurants;
        this.clickHandler = clickHandler;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return insurants == null ? 0 : insurants.size();
    }

    @Override
    public Object getItem(int position) {
        // No null or range check, so callers must stay below getCount.
        return insurants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated; a recycled one is rebound below.
            convertView = inflater.inflate(R.layout.peoplelistview, (ViewGroup) null);
        }
        Insurant insurant = insurants.get(position);
        ImageView sexImage = (ImageView) convertView.findViewById(R.id.imagesex);
        // Only "Y" counts as adult; any other value, null included, picks the child icons.
        boolean adult = "Y".equals(insurant.getIsAdult());
        // Male is "M" or "男"; anything else, null included, gets the female icons.
        if ("M".equals(insurant.getGender()) || "男".equals(insurant.getGender())) {
            sexImage.setImageResource(adult ? R.drawable.icon_user_man : R.drawable.icon_user_boy);
        } else {
            sexImage.setImageResource(adult ? R.drawable.icon_user_woman : R.drawable.icon_user_girl);
        }
        ((TextView) convertView.findViewById(R.id.tvtruename)).setText(insurant.getName());
        ((TextView) convertView.findViewById(R.id.tvbirthday)).setText(insurant.getBirthday());
        String type = insurant.getDocumentType();
        String label = "I".equals(type) ? "身份证-" : "P".equals(type) ? "护照-" : "其他-";
        ((TextView) convertView.findViewById(R.id.tvdocumentnumber)).setText(label + insurant.getDocumentNumber());
        View row = convertView.findViewById(R.id.peopleview);
        // Set on every bind because rows are recycled; otherwise a stale selection would show on
        // another person.
        row.setSelected(insurant.getIsSelected());
        row.setBackgroundResource(insurant.getIsSelected() ? R.drawable.buttonline : R.drawable.buttonwhiteline);
        // A new listener per bind ties the tap to the person shown now, not the one the row showed
        // before.
        row.setOnClickListener(new InsurantClickListener(this, insurant));
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
