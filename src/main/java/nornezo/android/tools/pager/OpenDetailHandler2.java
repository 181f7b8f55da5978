/*
 * Opens the detail screen for an outbox item when a click message carries a non-empty memberid. It
 * records the clicked id and position on outFragment, serializes that list entry to JSON with
 * fastjson and starts MessageDetail for a result. onActivityResult then deletes the same entry
 * when the result code is 1.
 */
package nornezo.android.tools.pager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.app.android.MessageDetail;

class OpenDetailHandler2 extends Handler {
    final outFragment fragment;

    OpenDetailHandler2(outFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception from the lookup or the launch is swallowed, so a stale position opens
        // nothing.
        try {
            String memberId = msg.getData().getString("memberid");
            if (memberId != null && !memberId.equals("")) {
                if(fragment.adapter != null){
                    fragment.adapter.notifyDataSetChanged();
                }

                fragment.selectedMessageId = msg.getData().getLong("messageid");
                fragment.selectedPosition = msg.getData().getInt("position");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // boxtype "2" and showtype "1" tell the detail screen which box and view mode the
                // entry came from.
                bundle.putString("boxtype", "2");
                bundle.putString("showtype", "1");
                bundle.putString("messageJson", JSON.toJSONString(fragment.messages.get(fragment.selectedPosition)));
                intent.putExtras(bundle);

                intent.setClass(fragment.inflater.getContext(), MessageDetail.class);
                fragment.startActivityForResult(intent, 0);
            }
        } catch (Exception e) {

        }

    }
}
