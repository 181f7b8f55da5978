/*
 * Shows the signed-in member's friend list next to a slide-out menu, and on each refresh picks
 * between an empty-list path with a spinner and a stored-list path. refreshFriends is the hub:
 * onCreate, a child result code of 1 and the reload broadcast all call it. It resets the menu,
 * overlay, sign-in and badge views, then counts stored friends for the current member id. Database
 * and fetch work runs on new plain threads built from task objects, and each task, listener and
 * handler receives this activity, so package-visible fields such as friends, selectedIndex,
 * viewMode and menuVisible are reachable from them.
 */
package nornezo.app.android;

import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.LinkFriend;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.tools.adapter.LinkFriendAdapter;
import nornezo.android.utils.Utils;

public class Link extends InstonyActivity {
	private RelativeLayout acrLayout;
	FrameLayout overlayLayout;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	Button leftListButton;
	private Button selectFriendButton;
	private RelativeLayout menuRow1;
	private RelativeLayout menuRow2;
	private RelativeLayout menuRow3;
	private RelativeLayout menuRow4;
	private RelativeLayout menuRow5;
	private RelativeLayout menuRow6;
	private RelativeLayout menuRow8;
	private RelativeLayout menuRow9;

	private TextView registerText;
	private TextView loginText;
	private TextView loginOutText;
	private TextView cardNumberText;
	ImageView noNetworkImage;

	View menuView;
	LinkFriendAdapter friendAdapter;
	ListView friendListView;

	/**
	 * Backs the visible list; deleteFriend removes entries by selectedIndex, and onDestroy clears
	 * the list and then sets it to null.
	 */
	List<LinkFriend> friends = new ArrayList<LinkFriend>();// 存放已添加的好友

	String selectedName;
	int selectedIndex;// 存放当前选择索引
	String pendingMessage;
	String pendingAction;
	String memberId;
	boolean isLoading;
	boolean menuOpen;
	/**
	 * refreshFriends sets this to 1 when the database holds no friends for memberId and to 2
	 * otherwise; loadFriendsData shows its spinner only in mode 1.
	 */
	int viewMode;// 列表模式：1.空列表 2.列表

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it receives reload broadcasts only
	 * while this activity exists.
	 */
	private Link$reloadBroadcast reloadReceiver = null;
	protected static final String tag = null;

	private void bindViews() {
		acrLayout = (RelativeLayout) findViewById(R.id.acrl2);
		overlayLayout = (FrameLayout) findViewById(R.id.fl1);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		leftListButton = (Button) findViewById(R.id.btnshowleftlist);
		selectFriendButton = (Button) findViewById(R.id.btnselectfriend);
		registerText = (TextView) findViewById(R.id.tvregister);
		loginText = (TextView) findViewById(R.id.tvlogin);
		loginOutText = (TextView) findViewById(R.id.tvloginout);
		menuRow1 = (RelativeLayout) findViewById(R.id.rl1);
		menuRow2 = (RelativeLayout) findViewById(R.id.rl2);
		menuRow3 = (RelativeLayout) findViewById(R.id.rl3);
		menuRow4 = (RelativeLayout) findViewById(R.id.rl4);
		menuRow5 = (RelativeLayout) findViewById(R.id.rl5);
		menuRow6 = (RelativeLayout) findViewById(R.id.rl6);
		menuRow8 = (RelativeLayout) findViewById(R.id.rl8);
		menuRow9 = (RelativeLayout) findViewById(R.id.rl9);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);

		// The menu is looked up inside acrLayout rather than the whole window, so it must be a
		// descendant of that layout.
		menuView = (View) acrLayout.findViewById(R.id.menu);
		cardNumberText = (TextView) findViewById(R.id.tvcardnumber);
		// The badge starts hidden; only updateCardNumber makes it visible, and only when the count
		// is above zero.
		cardNumberText.setVisibility(View.GONE);

		this.friendListView = (ListView) findViewById(R.id.mListView);
	}

	private void bindListeners() {
		// 绑定监听器
		leftListButton.setOnClickListener(leftButtonClickListener);
		selectFriendButton.setOnClickListener(selectFriendClickListener);
		overlayLayout.setOnClickListener(overlayClickListener);
		loginText.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		loginOutText.setOnClickListener(logoutClickListener);

		menuRow1.setOnClickListener(row1ClickListener);
		menuRow2.setOnClickListener(row2ClickListener);
		menuRow3.setOnClickListener(row3ClickListener);
		menuRow4.setOnClickListener(row4ClickListener);
		menuRow5.setOnClickListener(row5ClickListener);
		menuRow6.setOnClickListener(row6ClickListener);
		menuRow8.setOnClickListener(row8ClickListener);
		// Row 9 shares the list button's listener, so tapping it behaves exactly like tapping that
		// button.
		menuRow9.setOnClickListener(leftButtonClickListener);

		this.noNetworkImage.setOnClickListener(noNetworkClickListener);
	}

	// 刷新好友列表
	final void refreshFriends() {
		Utils utils = new Utils();
		// The member id is re-read on every refresh, so after a login or logout the count and
		// delete calls use the new member's rows.
		this.memberId = utils.getJMMemberId(this.getApplicationContext());
		this.noNetworkImage.setVisibility(View.GONE);
		this.updateSignState();

		// Menu and overlay are hidden on every refresh, so a reload always returns the screen to
		// its closed-menu state.
		this.menuView.setVisibility(View.INVISIBLE);
		this.overlayLayout.setVisibility(View.INVISIBLE);
		this.updateCardNumber();

		LinkFriendDB linkFriendDB = new LinkFriendDB(this.getApplicationContext());
		long count = linkFriendDB.getCount(this.memberId);

		// For example, a count of 0 hides the list and starts FetchFriendListTask behind the
		// spinner, while a count of 3 skips the spinner and starts LoadFriendListTask.
		if (count == 0) {
			this.viewMode = 1;// 空列表
			this.friendListView.setVisibility(View.GONE);
			this.loadFriendsData();
		} else {
			this.viewMode = 2;// 好友列表
			loadFriendList();
		}
	}

	// 空列表时显示加载动画，然后在后台线程获取好友数据
	final void loadFriendsData() {
		// The spinner is driven by viewMode, so refreshFriends must set viewMode before calling
		// here; calls in mode 2 fetch without a visible spinner.
		if (this.viewMode == 1) {// 空列表
			this.loadingLayout.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
			LinearInterpolator lin = new LinearInterpolator();

			anim.setInterpolator(lin);
			this.loadingImage.startAnimation(anim);
		}

		FetchFriendListTask fetchFriendListTaskModel = new FetchFriendListTask(this);
		// Each call starts a fresh thread; nothing here waits for or cancels a thread started
		// earlier.
		Thread thread = new Thread(fetchFriendListTaskModel);
		thread.start();
	}

	final void refreshLeftList() {
		SaveFriendListTask saveFriendListTaskModel = new SaveFriendListTask(this);
		Thread thread = new Thread(saveFriendListTaskModel);
		thread.start();
	}

	final void fetchCardNumber() {
		AddFriendsTask addFriendsTaskModel = new AddFriendsTask(this);
		Thread thread = new Thread(addFriendsTaskModel);
		thread.start();
	}

	// 获取好友列表
	final void loadFriendList() {
		LoadFriendListTask loadFriendListTaskModel = new LoadFriendListTask(this);
		Thread thread = new Thread(loadFriendListTaskModel);
		thread.start();
	}

	// 更新卡片数量显示
	private void updateCardNumber() {
		Utils utils = new Utils();
		int cardNumber = utils.getCardNumber(this.getApplicationContext());

		// Worked values: 0 leaves the badge hidden but sets its text to "0", 5 shows "5", and 150
		// shows "99+".
		if (cardNumber > 0) {
			cardNumberText.setVisibility(View.VISIBLE);
		}
		if (cardNumber > 99) {
			cardNumberText.setText("99+");
		} else {
			cardNumberText.setText(String.valueOf(cardNumber));
		}
	}

	// 更新左侧登陆和注册的显示状态
	private void updateSignState() {
		Utils utils = new Utils();
		// Exactly one state is shown: either the login and register texts together, or the logout
		// text alone, chosen by the result of Utils.isSign.
		if (!utils.isSign(this.getApplicationContext())) {
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			loginOutText.setVisibility(View.VISIBLE);
		} else {
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			loginOutText.setVisibility(View.GONE);
		}
	}

	/**
	 * Starting at 0 means the first Back press always shows the toast, because the current time
	 * minus 0 far exceeds the 2000 ms interval.
	 */
	long lastBackPressTime4 = 0;
	long backPressInterval = 2000;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// While menuVisible is true and the list button is clickable, Back is routed to that
			// button's listener instead of the exit logic.
			if (menuVisible == true && leftListButton.isClickable()) {
				leftListButton.performClick();
			} else {
				long currentTime = System.currentTimeMillis();
				// For example, a press at 10000 ms shows the toast and records 10000; a second
				// press at 11500 ms is 1500 ms later, below 2000, so the activity finishes.
				if (currentTime - lastBackPressTime4 >= backPressInterval) {
					Utils.GetToastViewBottom(this, "再按一次退出!");

					lastBackPressTime4 = currentTime;
				}else{
					this.finish();
				}
			}
		}

		// False is returned for every key, including the Back presses handled above.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 triggers a reload; every other result, including cancellation, leaves
		// the list as it is.
		if (resultCode == 1) {
			this.refreshFriends();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, so these two
		// calls cannot swap places.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.link);

		// The order matters: listeners need the views bound first, and refreshFriends touches
		// views and listeners, so it runs last.
		bindViews();
		bindListeners();
		this.refreshFriends();

		// 注册广播
		this.reloadReceiver = new Link$reloadBroadcast(this);
		// Only broadcasts with exactly this action string reach the receiver.
		IntentFilter filter = new IntentFilter("nornezo.app.android.reload");

		this.registerReceiver(this.reloadReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 注销广播
		this.unregisterReceiver(this.reloadReceiver);

		// Clearing the list here also drops any pending message text held by the activity.
		if (friends != null) {
			friends.clear();
			friends = null;
			pendingMessage = null;
		}
	}

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so bindListeners
	 * always finds these listeners non-null.
	 */
	View.OnClickListener noNetworkClickListener = new LinkNoNetworkClickListener(this);
	Handler tipsHandler = new FriendTipsHandler(this);
	Handler cardHandler = new FriendMenuHandler(this);
	Handler emptyListHandler = new FriendListUiHandler2(this);
	Handler loadHandler = new FriendFetchHandler(this);

	/** 好友登陆监听器 */
	private View.OnClickListener loginClickListener = new LoginNavClickListener(this);
	/** 免费注册监听器 */
	private View.OnClickListener registerClickListener = new RegisterClickListener4(this);

	/** 注销监听器 */
	private View.OnClickListener logoutClickListener = new LogoutClickListener3(this);

	View.OnClickListener overlayClickListener = new RetryClickListener2(this);
	/** 列表按钮监听器 */
	private View.OnClickListener leftButtonClickListener = new LeftButtonClickListener(this);

	// 好友菜单开启关闭判断
	boolean menuVisible = false;

	/** 好友列表监听器 */
	private View.OnClickListener selectFriendClickListener = new FriendRow1ClickListener(this);

	/** 好友菜单栏行1监听器 */
	private View.OnClickListener row1ClickListener = new FriendRow2ClickListener(this);

	/** 好友菜单栏行2监听器 */
	private View.OnClickListener row2ClickListener = new FriendRow3ClickListener(this);

	/** 好友菜单栏行3监听器 */
	private View.OnClickListener row3ClickListener = new FriendRow4ClickListener(this);

	/** 好友菜单栏行4监听器 */
	private View.OnClickListener row4ClickListener = new CouponClickListener2(this);

	/** 好友菜单栏行5监听器 */
	private View.OnClickListener row5ClickListener = new PersonalInfoClickListener2(this);

	/** 好友菜单栏行6监听器 */
	private View.OnClickListener row6ClickListener = new MoreClickListener2(this);

	/** 好友菜单栏行8监听器 */
	private View.OnClickListener row8ClickListener = new FriendListClickListener2(this);

	// 从好友列表中删除选中好友
	final void deleteFriend(String memberId) {
		LinkFriendDB linkFriendDB = new LinkFriendDB(this.getApplicationContext());
		// this.memberId identifies the signed-in owner, while the parameter memberId is the friend
		// being removed.
		boolean result = linkFriendDB.deleteByLinkFriendMemberID(this.memberId, memberId);

		if (result == true) {
			// The follow-up task and the list changes happen only after the database delete
			// reports success; on failure nothing else changes.
			Thread taskThread = new Thread(new DeleteConnectFriendTask(this));
			taskThread.start();

			// selectedIndex must point at the friend just deleted; remove(Object) then drops the
			// first entry equal to it.
			this.friends.remove(friends.get(selectedIndex));

			if (this.friends.size() == 0) {
				// Message 15 is sent only when this delete empties the list.
				this.emptyListHandler.sendEmptyMessage(15);
			}

			// The adapter can be null if no list was ever built, so it is refreshed only when it
			// exists.
			if (friendAdapter != null) {
				friendAdapter.notifyDataSetChanged();
			}
		}
	}
}
