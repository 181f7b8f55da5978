/*
 * Outbox list fragment showing locally stored box type "2" messages for the current member.
 * refreshMessages checks the local count and either posts 14 for an empty box or starts a cache
 * load. Runnables and handlers post numeric codes to listHandler, which updates the adapter and
 * status image on the main thread. A broadcast for nornezo.app.android.reload re-runs
 * refreshMessages, and long presses lead to a single delete or a clear-outbox confirmation.
 */
package nornezo.android.tools.pager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.tools.adapter.MessageAdapter;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.tools.xlistview.XListViewListener;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class outFragment extends Fragment implements XListViewListener {

    XListView listView;
    ImageView statusImage;
    private ImageView loadingImage;
    private RelativeLayout loadingLayout;
    private Handler handler;
    LayoutInflater inflater;
    /**
     * memberId is read again on each refreshMessages call; status "0" is the value ListUiHandler
     * checks before showing the error image.
     */
    String status, memberId, oldCursor;
    /**
     * Set by the detail and long-press handlers; deleteSelectedMessage relies on selectedPosition
     * only.
     */
    Long selectedMessageId;
    int selectedPosition, retryCount;

    String action, messageJson;

    MessageAdapter adapter;
    List<iMessage> messages = new ArrayList<iMessage>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        FrameLayout frameLayout = new FrameLayout(getActivity());

        View fragmentView = inflater.inflate(R.layout.outmessage, null);
        statusImage = (ImageView) fragmentView.findViewById(R.id.imgnonetwork);
        loadingLayout = (RelativeLayout) fragmentView.findViewById(R.id.rlloading);
        loadingImage = (ImageView) fragmentView.findViewById(R.id.loading1);

        listView = (XListView) fragmentView.findViewById(R.id.outListView);

        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(this);
        handler = new Handler();

        refreshMessages();

        frameLayout.addView(fragmentView);

        // Registered with the inflater's context and unregistered in onDestroy with the same
        // context, so the two calls must stay paired.
        reloadReceiver = new reloadBroadcast();

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("nornezo.app.android.reload");
        //注册广播
        inflater.getContext().registerReceiver(reloadReceiver, myIntentFilter);

        return frameLayout;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        inflater.getContext().unregisterReceiver(reloadReceiver);


        if (messages != null) {
            messages.clear();
            messages = null;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Runs on creation and on each reload broadcast. It hides the status and loading views, then
     * counts stored box "2" rows for memberId: a count of zero posts 14 for the empty image, and
     * any other count starts loadNewMessages.
     */
    final void refreshMessages() {
        memberId = new Utils().getJMMemberId(inflater.getContext());

        statusImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        //本地查询
        if (new MessageDB(inflater.getContext()).getCount(memberId, "2") == 0) {
            listHandler.sendEmptyMessage(14);
        } else {
            loadNewMessages();
        }
    }

    private reloadBroadcast reloadReceiver = null;

    Handler detailHandler = new OpenDetailHandler2(this);

    Handler menuHandler = new LongPressHandler(this);

    /**
     * 删除选中的消息
     */
    final void deleteSelectedMessage() {
        MessageDB messageDB = new MessageDB(inflater.getContext());

        // The database row goes first and the list entry only when that succeeds, which keeps the
        // list and storage in step. An emptied list then shows the empty image through code 14.
        if (messageDB.deleteByMessageID(messages.get(selectedPosition).getMessageId(), 2)) {
            // Removes the first entry equal to the one at selectedPosition, matched with equals
            // rather than by index.
            messages.remove(messages.get(selectedPosition));
            if (messages.size() == 0) {
                listHandler.sendEmptyMessage(14);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nothing is cleared until the user presses the positive button, which runs
     * ClearAllConfirmListener; the negative button runs DismissDialogListener.
     */
    final void confirmClearOutbox() {
        AlertDialogBuilder alert = new AlertDialogBuilder(getActivity());
        alert.setMessage("确认要清空发件箱吗？");
        alert.setTitle("提示");

        alert.setPositiveButton("确认", new ClearAllConfirmListener(this));
        alert.setNegativeButton("取消", new DismissDialogListener(this));

        alert.create().show();
    }

    final void onLoadComplete() {
    }

    /**
     * Triggered by code 13. Each call starts SaveRemoteMessagesRunnable on a new thread, so
     * repeated triggers can run at the same time.
     */
    final void loadOldMessages() {
        SaveRemoteMessagesRunnable saveRemoteMessagesRunnable = new SaveRemoteMessagesRunnable(this);
        new Thread(saveRemoteMessagesRunnable).start();
    }

    final void loadNewMessages() {
        LoadCachedMessagesRunnable loadCachedMessagesRunnable = new LoadCachedMessagesRunnable(this);
        new Thread(loadCachedMessagesRunnable).start();
    }

    Handler listHandler = new ListUiHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 from the detail screen deletes the entry at the selectedPosition
        // recorded when that screen was opened.
        if (resultCode == 1) {
            deleteSelectedMessage();
        }
    }

    View.OnClickListener retryListener = new ReloadClickListener(this);

    /**
     * 收到重新加载广播时刷新列表
     */
    public class reloadBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshMessages();
        }
    }
}
