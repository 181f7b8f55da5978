/*
 * Shows a friend list with pinned section headers and a letter bar for picking a friend.
 * readArguments reads the intent extras and the member id, then counts the stored friends for that
 * member. With none stored, it hides the list, shows a spinner and starts FriendListLoadTask;
 * otherwise it starts SelectFriendListLoadTask on the local data. Several handlers and the threads
 * started from here all receive this activity, and its package-visible fields act as their shared
 * state.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.tools.headlistview.BladeView;
import nornezo.android.tools.headlistview.FriendAdapter;
import nornezo.android.tools.headlistview.FriendIndexer;
import nornezo.android.tools.headlistview.PinnedHeaderListView;
import nornezo.android.utils.Utils;

public class SelectFriendList extends InstonyActivity {
    protected static final String logTag = null;
    // 数据库里的好友数据集合
    List<Friend> friends = new ArrayList<Friend>();

    // view布局
    PinnedHeaderListView friendListView;
    BladeView letterBar;
    Button backButton;

    // 首字母索引
    String letterIndex;
    // 右侧字母索引栏内容
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Holds the same 27 entries as the letters string, A to Z followed by "#", one letter per
     * element and in the same order.
     */
    String[] letterArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    // 加载状态
    FrameLayout loadingLayout;
    ImageView loadingImage;

    ImageView noNetworkImage;
    FriendAdapter friendAdapter;
    // 上次请求是否网络错误、服务器错误
    boolean isNetError;
    boolean isServerError;
    // 创建对话框
    ProgressDialog progressDialog;

    // 页面之间传递参数
    String showType, memberId, selectedFriendId;
    String otherError;
    String linkFriendJson;
    // 每个分类首字母拼音第一个所在的位置
    int[] sectionPositions;
    // 搜索框里的文字
    String pendingText;
    // friend排序
    FriendIndexer friendIndexer;

    /**
     * listState is 1 when no friends are stored locally and the page is waiting on the server, and
     * 2 when stored friends exist; only state 1 shows the spinner.
     */
    int listState, retryCount;

    Toast toast;

    /**
     * Collects each distinct alphabet in list order, joined by commas and ending in "#". For
     * example, friends with A, B, A give "A,B,#". The check is a substring test on the collected
     * text. An empty list returns "", and so does a null list, because the exception is caught
     * after the local was set to "".
     */
    final String buildLetterIndex(List<Friend> source) {
        String letterIndex = null;
        try {
            letterIndex = "";
            if (source.size() > 0) {
                String collected = "";
                for (Friend friend : source) {
                    String alphabet = friend.getAlphabet();
                    if (!collected.contains(alphabet)) {
                        collected += alphabet + ",";
                    }
                }
                return collected + "#";
            }
        } catch (Exception e) {
        }
        return letterIndex;
    }

    private void bindViews() {
        loadingLayout = (FrameLayout) findViewById(R.id.fl11);
        loadingImage = (ImageView) findViewById(R.id.imgloading);
        backButton = (Button) findViewById(R.id.btnback);
        noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
        friendListView = (PinnedHeaderListView) findViewById(R.id.mListView);
        letterBar = (BladeView) findViewById(R.id.mLetterListView);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        noNetworkImage.setOnClickListener(retryClickListener);

        // Unlike the other listeners, this one is created on the spot rather than held in a field.
        letterBar.setOnItemClickListener(new IndexLetterClickListener(this));
    }

    View.OnClickListener retryClickListener = new SelectFriendListRetryListener(this);

    /**
     * Must run after bindViews, because it changes view visibility. It expects the intent to carry
     * extras.
     */
    final void readArguments() {
        Bundle bundle = getIntent().getExtras();
        showType = bundle.getString("showtype");
        linkFriendJson = bundle.getString("linkfriendJson");

        Utils utils = new Utils();
        memberId = utils.getJMMemberId(getApplicationContext());
        noNetworkImage.setVisibility(View.GONE);
        FriendDB friendDB = new FriendDB(getApplicationContext());
        // The count is scoped to the current member id, so data stored for another member does not
        // count.
        long friendCount = friendDB.getCount(memberId);
        if (friendCount == 0) {
            listState = 1;
            friendListView.setVisibility(View.GONE);
            letterBar.setVisibility(View.GONE);
            // On first use the list and letter bar stay hidden until the server load completes.
            loadFriendsFromServer();
        } else {
            listState = 2;
            startLocalThread();
        }
    }

    /**
     * The spinner is shown only for state 1. The load thread starts in both states, so a call in
     * state 2 fetches in the background while the local list stays visible.
     */
    final void loadFriendsFromServer() {
        if (listState == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingImage.startAnimation(operatingAnim);
        }
        new Thread(new FriendListLoadTask(this)).start();
    }

    /**
     * Every handler field is created during construction, so it is bound to the thread that builds
     * the activity. These fields are package-private, so classes in this package that hold the
     * activity can post to them.
     */
    Handler loadFriendsHandler = new SelectFriendListHandler(this);

    /**
     * Each of these starters creates a new thread per call, and nothing here stops concurrent runs
     * of the same task.
     */
    final void startFriendsThread() {
        Runnable runnable = new SelectFriendListSaveTask(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    Handler refreshHandler = new PushRequestHandler(this);

    final void startSyncThread() {
        Runnable runnable = new FriendSaveTask2(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    final void startLocalThread() {
        Runnable runnable = new SelectFriendListLoadTask(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    Handler syncHandler = new GiveCouponHandler(this);

    Handler indexHandler = new FriendListUpdateHandler(this);

    Handler friendListFetchHandler = new FriendListFetchHandler(this);

    private View.OnClickListener backClickListener = new SelectFriendListBackListener(this);

    /**
     * The toast is cancelled first so it does not stay on screen after this page closes.
     */
    final void closeActivity() {
        if (toast != null)
            toast.cancel();
        finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 1 from a page started here closes this page as well; all other codes
        // are ignored.
        if (resultCode == 1) {
            closeActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.selectfriendlist);
        bindViews();
        bindListeners();
        // readArguments comes last, because it needs the bound views and can start a load at once.
        readArguments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the friend data and the letter index. The progress dialog is dismissed so its
        // window does not outlive the activity.
        if (friends != null) {
            friends.clear();
            friends = null;
            letterIndex = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
