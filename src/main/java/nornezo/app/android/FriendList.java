/*
 * Activity that shows the signed-in member's friends with section headers and a letter bar.
 * onCreate inflates the layout, looks up views, binds listeners, runs loadFriends, and then
 * registers a receiver that reruns loadFriends on each reload broadcast. loadFriends refreshes the
 * menu's login buttons and card badge, closes the menu, and then chooses a path. If the local
 * FriendDB holds no rows for the member, it fetches friends from the network. Otherwise it builds
 * the sections from the stored rows. Fetching, saving, syncing and sectioning each run on their
 * own thread through a task object given this activity. onActivityResult updates the list after a
 * friend is removed or changed elsewhere.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.tools.headlistview.BladeView;
import nornezo.android.tools.headlistview.FriendAdapter;
import nornezo.android.tools.headlistview.FriendListAdapter;
import nornezo.android.tools.headlistview.PinnedHeaderListView;
import nornezo.android.utils.Utils;
import nornezo.android.utils.Utils.ToastImage;

/**
 * Activity showing the member's friend list with pinned letter headers, a letter index bar and a
 * slide-out menu; it reloads whenever the "nornezo.app.android.reload" broadcast arrives.
 */
public class FriendList extends InstonyActivity{
	/**
	 * Created and registered in onCreate and unregistered in onDestroy, so the reload broadcast
	 * only reaches this activity while it exists.
	 */
	private FriendList$reloadBroadcast reloadReceiver = null;
	protected static final String TAG = null;
	private RelativeLayout headerLayout;
	
	private TextView cardNumberView;
	private TextView loginText;
	private TextView registerText;
	private TextView logoutText;
	private RelativeLayout menuRow1;
	private RelativeLayout menuRow2;
	private RelativeLayout menuRow3;
	private RelativeLayout menuRow4;
	private RelativeLayout menuRow5;
	private RelativeLayout menuRow6;
	private RelativeLayout menuRow8;
	private RelativeLayout menuRow9;
	private Button addFriendButton;
	Button leftListButton;
	FrameLayout menuFrame;
	View menuView;
	FrameLayout loadingFrame;
	ImageView loadingImage;
	ImageView noNetworkImage;
	PinnedHeaderListView friendListView;
	String searchText;
	BladeView letterBar;
	FriendAdapter sectionAdapter;
	FriendListAdapter listAdapter;
	boolean loading;
	boolean friendsLoaded;
	int[] sectionCounts;
	String tempKey;
	String memberId;
	/**
	 * Position in friends that onActivityResult removes when the returned resultCode is 1.
	 */
	int removeIndex;
	/**
	 * 1 means the database had no friends for memberId, so a network fetch runs with the loading
	 * spinner shown. 2 means stored friends exist and are grouped into sections.
	 */
	int viewState;
	/**
	 * Back-press exit window in milliseconds. With presses at 0 ms and 1500 ms the second finishes
	 * the activity. With presses at 0 ms and 2500 ms the second only shows the toast again.
	 */
	long exitIntervalMs2 = 2000L;
	long lastBackPressTime2 = 0L;
	/**
	 * While true, the back key closes the slide-out menu by clicking leftListButton instead of
	 * counting toward exit.
	 */
	boolean leftListShown = false;
	List<Friend> friends = new ArrayList<Friend>();
	/**
	 * 27 index characters: A to Z followed by #.
	 */
	String letterIndex = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	/**
	 * Starts as the full index and is replaced by the comma-separated section list from FriendDB
	 * after a friend is removed or changed. The same array is then handed to letterBar.
	 */
	String sectionLetters[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T",
			"U","V","W","X","Y","Z","#"};
	
	View.OnClickListener noNetworkClickListener = new FriendListRefreshListener(this);
	
	Handler refreshHandler = new FriendDetailHandler2(this);
	Handler messageHandler = new FriendListUiHandler(this);
	Handler dataHandler = new FriendResponseHandler(this);
	
	private View.OnClickListener loginClickListener = new LoginClickListener2(this);
	
	private View.OnClickListener registerClickListener = new RegisterClickListener2(this);
	
	private View.OnClickListener logoutClickListener = new LogoutClickListener(this);
	
	private View.OnClickListener menuFrameClickListener = new MenuCloseClickListener(this);
	
	private View.OnClickListener leftListClickListener = new ToggleAnimationClickListener(this);
	
	private View.OnClickListener addFriendClickListener = new OpenAddFriendListener(this);
	
	private View.OnClickListener menuRowListener1 = new OpenMainListener(this);
	private View.OnClickListener menuRowListener2 = new OpenEInsuranceListener(this);
	private View.OnClickListener menuRowListener3 = new OpenInsureCardListener(this);
	private View.OnClickListener menuRowListener4 = new OpenCouponListener(this);
	private View.OnClickListener menuRowListener5 = new OpenPersonalInfoListener(this);
	private View.OnClickListener menuRowListener6 = new OpenMoreListener(this);
	private View.OnClickListener menuRowListener7 = new OpenLinkListener(this);
	
	/**
	 * Must run after setContentView, because findViewById only finds views of the inflated layout.
	 * Must also run before bindListeners and loadFriends, which dereference these fields.
	 */
	private void initViews() {
		headerLayout = (RelativeLayout)findViewById(R.id.acrl2);
		menuFrame = (FrameLayout)findViewById(R.id.fl1);
		loadingFrame = (FrameLayout)findViewById(R.id.fl11);
		loadingImage = (ImageView)findViewById(R.id.imgloading);
		leftListButton = (Button)findViewById(R.id.btnshowleftlist);
		addFriendButton = (Button)findViewById(R.id.btnaddfriend);
		registerText = (TextView)findViewById(R.id.tvregister);
		loginText = (TextView)findViewById(R.id.tvlogin);
		logoutText = (TextView)findViewById(R.id.tvloginout);
		menuRow1 = (RelativeLayout)findViewById(R.id.rl1);
		menuRow2 = (RelativeLayout)findViewById(R.id.rl2);
		menuRow3 = (RelativeLayout)findViewById(R.id.rl3);
		menuRow4 = (RelativeLayout)findViewById(R.id.rl4);
		menuRow5 = (RelativeLayout)findViewById(R.id.rl5);
		menuRow6 = (RelativeLayout)findViewById(R.id.rl6);
		menuRow8 = (RelativeLayout)findViewById(R.id.rl8);
		menuRow9 = (RelativeLayout)findViewById(R.id.rl9);
		noNetworkImage = (ImageView)findViewById(R.id.imgnonetwork);
		// The menu view is searched for inside the header layout only, not in the whole window.
		menuView = headerLayout.findViewById(R.id.menu);
		cardNumberView = (TextView)findViewById(R.id.tvcardnumber);
		// The badge is hidden until updateCardNumber finds a count above zero.
		cardNumberView.setVisibility(View.GONE);
		friendListView = (PinnedHeaderListView)findViewById(R.id.mListView); 
	    letterBar = (BladeView)findViewById(R.id.mLetterListView);
	}
	
	/**
	 * Wires each view to a listener object built with this activity. Those listener objects do the
	 * actual navigation and menu toggling.
	 */
	private void bindListeners() {
		leftListButton.setOnClickListener(leftListClickListener);
		addFriendButton.setOnClickListener(addFriendClickListener);
		menuFrame.setOnClickListener(menuFrameClickListener);
		loginText.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		logoutText.setOnClickListener(logoutClickListener);
		menuRow1.setOnClickListener(menuRowListener1);
		menuRow2.setOnClickListener(menuRowListener2);
		menuRow3.setOnClickListener(menuRowListener3);
		menuRow4.setOnClickListener(menuRowListener4);
		menuRow5.setOnClickListener(menuRowListener5);
		menuRow6.setOnClickListener(menuRowListener6);
		// Row 8 shares the menu-toggle listener with leftListButton, so tapping it opens or closes
		// the menu the same way.
		menuRow8.setOnClickListener(leftListClickListener);
		menuRow9.setOnClickListener(menuRowListener7);
		noNetworkImage.setOnClickListener(noNetworkClickListener);
		letterBar.setOnItemClickListener(new SectionItemClickListener(this));
	}
	
	/**
	 * Called from onCreate and again from the reload receiver on each reload broadcast, so it
	 * resets the view state each time rather than assuming a fresh layout.
	 */
	final void loadFriends(){
		//获取用户id
    	memberId = new Utils().getJMMemberId(getApplicationContext());
    	// The no-network image is hidden at the start of each load so that an earlier failure does
    	// not stay on screen.
    	noNetworkImage.setVisibility(View.GONE);
		//更新登陆和未登录状态下的两个按钮
		updateLoginButtons();
				
		// Invisible, the menu keeps its layout space while closed.
		menuView.setVisibility(View.INVISIBLE);
		menuFrame.setVisibility(View.INVISIBLE);
		//更新卡片数量显示
        updateCardNumber();
        FriendDB db = new FriendDB(getApplicationContext());
        // Example: a member with 0 stored friends gets viewState 1, the list and letter bar are
        // hidden, and the network fetch starts. With 5 stored friends, viewState 2 starts
        // sectioning from the database.
        if(db.getCount(memberId) == 0){
        	viewState = 1;
        	friendListView.setVisibility(View.GONE);
        	letterBar.setVisibility(View.GONE);
        	fetchFriends();
        }else{
        	viewState = 2;
            startSectionThread();
        }
	}
	
	/**
	 * Shows and spins the loading frame only in viewState 1. With viewState 2 the fetch runs
	 * without it.
	 */
	final void fetchFriends(){
		if(viewState == 1){
			loadingFrame.setVisibility(View.VISIBLE);
			Animation rotatingAnimation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
			LinearInterpolator lin = new LinearInterpolator();
			// A linear interpolator keeps the rotation speed constant instead of easing in and out
			// on each turn.
			rotatingAnimation.setInterpolator(lin);
			loadingImage.startAnimation(rotatingAnimation);
		}
		// The fetch runs off the main thread so network work does not block the UI.
		Thread thread = new Thread(new FriendListFetchTask(this));
		thread.start();
	}
	
	/**
	 * Each call starts a new thread running a new FriendSaveTask built with this activity.
	 */
	final void startSyncThread(){
		FriendSaveTask saveTask = new FriendSaveTask(this);
		Thread syncthread = new Thread(saveTask);
		syncthread.start();
	}
	
	/**
	 * Each call starts a new thread running a FriendSyncTask built with this activity.
	 */
	final void startDeleteThread()
	{
		FriendSyncTask task = new FriendSyncTask(this);
		Thread syncthread = new Thread(task);
		syncthread.start();
	}
	
	/**
	 * Each call starts a new thread running a FriendLoadTask built with this activity.
	 */
	final void startSectionThread()
	{
		FriendLoadTask sectionTask = new FriendLoadTask(this);
		Thread sectionthread = new Thread(sectionTask);
		sectionthread.start();
	}

	/**
	 * Example: a count of 150 shows "99+" and 7 shows "7". The badge is only ever made visible
	 * here and never hidden, so a later count of 0 writes "0" into whatever visibility it already
	 * has.
	 */
	private void updateCardNumber() {
		Utils utils = new Utils();
		
		int count = utils.getCardNumber(getApplicationContext());
		
		if (count>0) {
			this.cardNumberView.setVisibility(View.VISIBLE);
		}
		
		if (count>99) {
			this.cardNumberView.setText("99+");
		} else {
			this.cardNumberView.setText(String.valueOf(count));
		}
	}
	
	/**
	 * When isSign returns false, login and register are hidden and logout is shown. When it
	 * returns true, the reverse applies.
	 */
	private void updateLoginButtons() {
		Utils utils = new Utils();
		
		if (!utils.isSign(getApplicationContext())) {
			this.loginText.setVisibility(View.GONE);
			this.registerText.setVisibility(View.GONE);
			this.logoutText.setVisibility(View.VISIBLE);
		} else {
			this.loginText.setVisibility(View.VISIBLE);
			this.registerText.setVisibility(View.VISIBLE);
			this.logoutText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * resultCode 1 removes the friend at removeIndex and then refreshes. resultCode 2 refreshes
	 * without removing. Other codes do nothing.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 1){
        	//删除好友
    		try{
    			// Any exception thrown by the removal, the toast or the refresh is caught below
    			// and ignored, so later steps are skipped.
    			friends.remove(removeIndex);
    			//提示删除成功
    			new Utils().GetToastViewByImage(FriendList.this, "板友删除成功!", ToastImage.success);
    			//刷新UI
    			if(friends.size() > 0){
        			FriendDB db = new FriendDB(getApplicationContext());
                	// The section list is reread from the database. Example: a stored value
                	// "A,C,#" becomes {"A","C","#"} for the letter bar.
                	sectionLetters = db.getSection(memberId).split(",");
                	letterBar.letters = sectionLetters;
                	if(listAdapter != null){
                		listAdapter.notifyDataSetChanged();
                	}
        		}else{
        			// With no friends left, message 15 is handed to messageHandler instead of
        			// refreshing an empty adapter.
        			messageHandler.sendEmptyMessage(15);
        		}
            }catch(Exception ex){
            	
            } 
    	}else if(resultCode == 2){
			// Same refresh as after a removal, but the friends list is left as it is.
			if(friends.size() > 0){
    			FriendDB db = new FriendDB(getApplicationContext());
            	sectionLetters = db.getSection(memberId).split(",");
            	letterBar.letters = sectionLetters;
            	if(listAdapter != null){
            		listAdapter.notifyDataSetChanged();
            	}
    		}else{
    			messageHandler.sendEmptyMessage(15);
    		}
    	}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(reloadReceiver);

		if(friends != null){
			friends.clear();
			friends = null;
			tempKey = null;
		}
	}

	/**
	 * requestWindowFeature has to come before setContentView. The views are looked up and bound
	 * before loadFriends uses them. The receiver is registered only after the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendlist);
		initViews();
		bindListeners();
		loadFriends();
		
		reloadReceiver = new FriendList$reloadBroadcast(this);
		// Only intents with this action reach reloadReceiver.
		IntentFilter intentFilter = new IntentFilter("nornezo.app.android.reload");  
		registerReceiver(reloadReceiver,  intentFilter); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode==KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// The menu is toggled only while leftListButton is clickable. Otherwise the press
			// falls through to the exit logic.
			if(leftListShown && leftListButton.isClickable()){
				//点击左边菜单按钮的方法
				leftListButton.performClick();
			}else{
				long currentTime2=System.currentTimeMillis();
		        if(currentTime2-lastBackPressTime2>=exitIntervalMs2) {
		        	Utils.GetToastViewBottom(this, "再按一次退出!");
		            lastBackPressTime2=currentTime2;
		        }else{
		        	finish();
		        }
			}
	    } 
		   
	    // Returns false in every case, including after handling back.
	    return false;
	}
}
