/*
 * Main-thread state handler for InMessageFragment's list, the inbox counterpart of the outbox list
 * handler. Code 10 starts the local load and 13 starts a reload. Code 12 shows the loaded
 * messages, 14 the empty image and 15 the error image, and each of these three ends with
 * finishLoading so the list's loading state is closed.
 */
package nornezo.android.tools.pager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.tools.adapter.MessageAdapter;
import nornezo.app.android.R;

/**
 * UI更新处理器
 */
class UiHandler extends Handler {
    final InMessageFragment fragment;

    UiHandler(InMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10://恢复加载缓存
                fragment.startLoadLocal();
                break;
            case 12://完成加载
                // Hiding the image first keeps an earlier empty or error image from staying over
                // fresh results.
                fragment.noNetworkImage.setVisibility(View.GONE);

                if (fragment.messages.size() > 0) {

                    if (fragment.messageAdapter == null) {
                        fragment.listView.setDividerHeight(0);
                        // Created once, on the first non-empty result, with box type "1"; later
                        // results reuse it and only notify.
                        fragment.messageAdapter = new MessageAdapter(fragment.listView, fragment.messages, fragment.inflater.getContext(), fragment.detailHandler, fragment.menuHandler, "1");

                        fragment.listView.setAdapter(fragment.messageAdapter);
                        fragment.listView.setOnItemClickListener(fragment.messageAdapter);
                        fragment.listView.setOnItemLongClickListener(fragment.messageAdapter);
                    } else {
                        if (fragment.messageAdapter != null) {
                            fragment.messageAdapter.notifyDataSetChanged();
                        }

                    }
                }

                fragment.finishLoading();

                break;
            case 13://恢复加载新消息
                fragment.startReload();
                break;
            case 14://空消息
                fragment.finishLoading();
                fragment.noNetworkImage.setVisibility(View.VISIBLE);
                fragment.noNetworkImage.setImageResource(R.drawable.icon_nodata);
                // buttonClickListener makes the empty image tappable so the user can retry.
                fragment.noNetworkImage.setOnClickListener(fragment.buttonClickListener);
                break;
            case 15://加载失败
                // While firstMessageId is still "0" the error image is shown with a tap handler;
                // for any other id the image is hidden and the current rows stay in view.
                if (fragment.firstMessageId.equals("0")) {
                    fragment.noNetworkImage.setVisibility(View.VISIBLE);
                    fragment.noNetworkImage.setImageResource(R.drawable.icon_error);
                    fragment.noNetworkImage.setOnClickListener(fragment.buttonClickListener);
                } else {
                    fragment.noNetworkImage.setVisibility(View.GONE);
                }

                fragment.finishLoading();
                break;
        }


    }
}
