/*
 * Main-thread state handler for outFragment's list, driven by the what codes posted to
 * listHandler. Code 10 starts loadNewMessages and 13 starts loadOldMessages. Code 12 binds or
 * refreshes the adapter and hides the status image, 14 shows the empty-box image, and 15 shows the
 * error image only when status is "0".
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.MessageAdapter;
import nornezo.app.android.R;

class ListUiHandler extends Handler {
    final outFragment fragment;

    ListUiHandler(outFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10://恢复加载缓存
                fragment.loadNewMessages();
                break;
            case 12://完成加载
                if (fragment.messages.size() > 0) {
                    // The adapter is built on the first non-empty result and reused after that, so
                    // later results only need notifyDataSetChanged.
                    if (fragment.adapter == null) {
                        fragment.listView.setDividerHeight(0);
                        // The detail and menu handlers passed here are where item clicks and long
                        // presses arrive. "2" matches the box type the fragment uses for its local
                        // count and for the detail bundle.
                        fragment.adapter = new MessageAdapter(fragment.listView, fragment.messages, fragment.inflater.getContext(), fragment.detailHandler, fragment.menuHandler, "2");

                        fragment.listView.setAdapter(fragment.adapter);
                        fragment.listView.setOnItemClickListener(fragment.adapter);
                        fragment.listView.setOnItemLongClickListener(fragment.adapter);
                    } else {
                        if (fragment.adapter != null) {
                            fragment.adapter.notifyDataSetChanged();
                        }

                    }
                }

                fragment.statusImage.setVisibility(View.GONE);
                break;
            case 13://恢复加载新消息
                fragment.loadOldMessages();
                break;
            case 14://空消息
                fragment.statusImage.setVisibility(View.VISIBLE);
                fragment.statusImage.setImageResource(R.drawable.icon_nodata);
                // The image works as a button: tapping it runs retryListener.
                fragment.statusImage.setOnClickListener(fragment.retryListener);
                break;
            case 15://加载失败
                // Only a status of "0" gets the error image with a tap handler; any other value
                // just hides the image.
                if (fragment.status.equals("0")) {
                    fragment.statusImage.setVisibility(View.VISIBLE);
                    fragment.statusImage.setImageResource(R.drawable.icon_error);
                    fragment.statusImage.setOnClickListener(fragment.retryListener);
                } else {
                    fragment.statusImage.setVisibility(View.GONE);
                }

                fragment.onLoadComplete();
                break;
        }
    }
}
