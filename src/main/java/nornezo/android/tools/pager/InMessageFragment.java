/*
 * An inbox page that keeps a list of box-type 1 messages and shows it in an XListView with
 * pull-to-refresh and load-more. On view creation, loadMessages either shows a spinner and
 * refreshes from id "0" when the local inbox is empty, or loads the local inbox on a worker thread
 * and also refreshes. Refresh and load-more each wait 2 seconds on uiHandler, then start a fetch
 * thread with loadType 1 or 2. Background work reports back through the Handler fields. Deletions
 * from the item menu or the detail screen go through deleteSelectedMessage, which keeps
 * firstMessageId and lastMessageId in step with the list.
 */
package nornezo.android.tools.pager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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

public class InMessageFragment
  extends Fragment
  implements XListViewListener
{
  String boxAdapter;
  View.OnClickListener buttonClickListener = new RetryClickListener(this);
  Handler clearResultHandler = new ClearResultHandler(this);
  Handler detailHandler = new OpenDetailHandler(this);
  /**
   * The id of the first message in the list, as a string; RefreshRunnable skips the fetch while
   * this is null.
   */
  String firstMessageId;
  String lastMessageId;
  LayoutInflater inflater;
  ProgressDialog progressDialog;
  private ImageView loadingImage;
  private RelativeLayout loadingLayout;
  String loadMode;
  /**
   * 1 for a refresh and 2 for load-more; RefreshRunnable and LoadMoreRunnable set it before
   * starting their fetch threads.
   */
  int loadType;
  Handler listStateHandler = new UiHandler(this);
  MessageAdapter messageAdapter;
  /**
   * The list shared with the adapter; onDestroy sets it to null, and the loaders check for that
   * before refilling it.
   */
  List<iMessage> messages = new ArrayList<iMessage>();
  String memberId;
  Handler menuHandler = new ItemMenuHandler(this);
  ImageView noNetworkImage;
  Handler pagingHandler = new FetchResultHandler(this);
  /**
   * Set by ItemMenuHandler or OpenDetailHandler; deleteSelectedMessage uses selectedPosition, not
   * this id.
   */
  Long selectedMessageId;
  int selectedPosition;
  private Handler uiHandler;
  XListView listView;

  /**
   * Needs a non-empty list; for example, ids 30, 20, 10 give firstMessageId "30" and lastMessageId
   * "10".
   */
  private void updateIdRange()
  {
    this.firstMessageId = String.valueOf(this.messages.get(0).getMessageId());
    this.lastMessageId = String.valueOf(this.messages.get(-1 + this.messages.size()).getMessageId());
  }
  
  /**
   * This method deletes nothing itself; the positive button goes to ClearConfirmListener and the
   * negative button to DismissListener.
   */
  final void confirmClearAll()
  {
    AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(getActivity());
    localAlertDialogBuilder.setMessage("确认要清空收件箱吗？");
    localAlertDialogBuilder.setTitle("提示");
    localAlertDialogBuilder.setPositiveButton("确认", new ClearConfirmListener(this));
    localAlertDialogBuilder.setNegativeButton("取消", new DismissListener(this));
    localAlertDialogBuilder.create().show();
  }
  
  final void deleteSelectedMessage()
  {
    // The local row is deleted first; the thread, the list and the id range change only if that
    // succeeds.
    if (new MessageDB(this.inflater.getContext()).deleteByMessageID(this.messages.get(this.selectedPosition).getMessageId(), 1))
    {
      new DeleteMessagesThread(this, 1).start();
      this.messages.remove(this.messages.get(this.selectedPosition));
      // An emptied list sends 14 instead of recomputing ids, because updateIdRange reads element 0
      // and would throw on an empty list.
      if (this.messages.size() == 0) {
        this.listStateHandler.sendEmptyMessage(14);
      } else {
        updateIdRange();
      }
      if (this.messageAdapter != null) {
        this.messageAdapter.notifyDataSetChanged();
      }
    }
  }
  
  /**
   * Stops both pull states, releases the refresh lock set in onRefresh, stamps the refresh time
   * and hides the spinner.
   */
  final void finishLoading()
  {
    this.listView.setLockRefresh(false);
    this.listView.stopRefresh();
    this.listView.stopLoadMore();
    this.listView.setRefreshTime(Utils.getMobileDate());
    this.loadingLayout.setVisibility(View.GONE);
    this.loadingImage.setAnimation(null);
  }
  
  final void loadMessages()
  {
    // memberId is read again on every load, so the count and the loaders below use the current
    // member.
    this.memberId = new Utils().getJMMemberId(this.inflater.getContext());
    this.noNetworkImage.setVisibility(View.GONE);
    this.loadingLayout.setVisibility(View.GONE);
    if (new MessageDB(this.inflater.getContext()).getCount(this.memberId, "1") == 0L)
    {
      // Empty local inbox: show the spinner and fetch from the start
      this.firstMessageId = "0";
      Animation localAnimation = AnimationUtils.loadAnimation(this.inflater.getContext(), R.anim.rotateimage);
      localAnimation.setInterpolator(new LinearInterpolator());
      this.loadingImage.startAnimation(localAnimation);
      this.loadingLayout.setVisibility(View.VISIBLE);
      onRefresh();
    }
    else
    {
      // With cached messages, the local list loads on a worker thread and a refresh is scheduled
      // as well.
      startLoadLocal();
      onRefresh();
    }
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Result code 1 from the detail screen deletes the message last opened, using the
    // selectedPosition that OpenDetailHandler stored.
    if (paramInt2 == 1) {
      deleteSelectedMessage();
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    this.inflater = paramLayoutInflater;
    // The inflated layout is wrapped in a new FrameLayout, and that wrapper is the view the
    // fragment returns.
    FrameLayout localFrameLayout = new FrameLayout(getActivity());
    View localView = paramLayoutInflater.inflate(R.layout.inmessage, null);
    this.noNetworkImage = ((ImageView)localView.findViewById(R.id.imgnonetwork));
    this.loadingLayout = ((RelativeLayout)localView.findViewById(R.id.rlloading));
    this.loadingImage = ((ImageView)localView.findViewById(R.id.loading1));
    this.listView = ((XListView)localView.findViewById(R.id.inListView));
    this.listView.setPullLoadEnable(true);
    this.listView.setXListViewListener(this);
    // Must be set before loadMessages, because loadMessages calls onRefresh, which posts to this
    // handler.
    this.uiHandler = new Handler();
    loadMessages();
    localFrameLayout.addView(localView);
    return localFrameLayout;
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Setting messages to null makes the loader callbacks, which check for null, skip refilling
    // the list.
    if (this.messages != null)
    {
      this.messages.clear();
      this.messages = null;
    }
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
  }
  
  @Override
  public void onLoadMore()
  {
    // The fetch itself runs on a new thread that LoadMoreRunnable starts once the 2000 ms delay
    // has passed.
    this.uiHandler.postDelayed(new LoadMoreRunnable(this), 2000L);
  }
  
  @Override
  public void onRefresh()
  {
    // Locked here and released again by finishLoading.
    this.listView.setLockRefresh(true);
    this.uiHandler.postDelayed(new RefreshRunnable(this), 2000L);
  }
  
  final void startLoadLocal()
  {
    // LoadInboxRunnable reads the database on this thread and delivers its results through
    // listStateHandler.
    new Thread(new LoadInboxRunnable(this)).start();
  }
  
  final void startReload()
  {
    // Starts SaveMessagesTask on a new thread each time it is called.
    new Thread(new SaveMessagesTask(this)).start();
  }
}
