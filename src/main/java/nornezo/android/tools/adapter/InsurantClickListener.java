/*
 * Handles a tap on one InsurantAdapter row, holding the adapter and the person the row showed when
 * it was bound.
 */
package nornezo.android.tools.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;

import nornezo.android.data.Insurant;

/**
 * A row of InsurantAdapter: with a maximum of one person the tap chooses that person; otherwise it
 * turns the selection on or off.
 */
class InsurantClickListener implements View.OnClickListener {
    final InsurantAdapter adapter;
    private final Insurant insurant;

    InsurantClickListener(InsurantAdapter adapter, Insurant insurant) {
        this.adapter = adapter;
        this.insurant = insurant;
    }

    @Override
    public void onClick(View v) {
        // The limit is compared as the string "1"; any other value, null included, toggles
        // instead.
        if ("1".equals(insurant.getMaxInsurantCount())) {
            Message msg = new Message();
            Bundle b = new Bundle();
            // The receiver reads the whole person back as JSON from the peopleJson key.
            b.putString("peopleJson", JSON.toJSONString(insurant));
            msg.setData(b);
            adapter.clickHandler.sendMessage(msg);
        } else {
            insurant.setIsSelected(!insurant.getIsSelected());
            // Redraws every row so the toggled row's background and selected state change.
            adapter.notifyDataSetChanged();
        }
    }
}
