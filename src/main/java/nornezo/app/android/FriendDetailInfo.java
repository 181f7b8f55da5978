/*
 * Shows one member's profile (nickname, masked phone, gender, round head image) and their cards,
 * four to a page, in a ScrollLayout that pages itself. onCreate must run setContentView,
 * bindViews, bindListeners and initData in that order, since each step uses the views or listeners
 * set up by the one before. initData picks the data source from the "showtype" extra: the local
 * friend table, a member JSON string, or plain extras. loadCardPlans builds the card pages and
 * ShowCardList installs them; this class then posts itself as a Runnable on scrollLayout so run()
 * turns the page every autoScrollDelay ms, and onTouch restarts that timer after a sideways swipe.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.FriendImage;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.LinkFriendDB;
import nornezo.android.tools.BadgeView;
import nornezo.android.tools.ScrollLayout;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class FriendDetailInfo extends InstonyActivity implements OnTouchListener, Runnable {
	ScrollLayout scrollLayout;// 卡片
	LinearLayout indicatorLayout;
	/**
	 * Page the auto-scroll last snapped to; in this class only run() and ShowCardList change it,
	 * so a manual swipe does not update it here.
	 */
	int currentPage;// 自动滚动当前页
	/**
	 * True while run() is stepping toward page 0; it flips only at the first and last page, which
	 * makes the auto-scroll go back and forth.
	 */
	private boolean scrollingBackward;// 滚动方向
	/**
	 * Milliseconds between automatic page turns, passed to postDelayed; onTouch also uses it to
	 * restart the wait after a swipe.
	 */
	private int autoScrollDelay = 6000;
	TextView pointView;// 卡片提示
	/**
	 * Coordinates of the last ACTION_DOWN and ACTION_UP, compared in onTouch to tell a sideways
	 * swipe from a vertical one.
	 */
	float touchDownX = 0, touchUpX = 0;
	float touchDownY = 0, touchUpY = 0;

	private Button backButton;// 返回
	private TextView nicknameText;// 昵称
	private TextView phoneText;// 手机号码
	private ImageView headImageView;// 头像

	private Button deleteFriendButton;// 删除好友
	/**
	 * Must not be null: initData and goBack call equals on it. "1" loads from the friend table,
	 * "2" from a member JSON extra, anything else from separate extras.
	 */
	String showType;// 显示类型
	String friendMemberId;// 好友会员ID
	private String myMemberId;// 当前登录会员ID
	private String pictureFlag;
	private Button addFriendTipsButton;
	private Button sendCardButton;// 索要权卡
	private Button sendMessageButton;// 发送信息
	private Button linkButton;
	/**
	 * Set only when the friend table holds this member; showRequestCardDialog does nothing while
	 * it is false.
	 */
	private boolean isFriend;
	/**
	 * Set by onActivityResult; goBack then returns result code 2 so the caller can see the head
	 * image changed.
	 */
	private boolean imageChanged;// 修改头像
	ProgressDialog progressDialog;
	boolean hasCardData;
	boolean hasNoData;
	String pendingValue;
	/**
	 * One inflated card-list view per page, built by loadCardPlans and read by ShowCardList and
	 * run().
	 */
	View[] cardPages;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	Friend friend;//好友档案

	// 隐藏手机号中间四位
	private String maskPhone(String phone) {
		String newPhone = "";
		try {
			// Keeps the first three characters and everything from index 7, so "12345678901"
			// becomes "123****8901". Input shorter than 7 characters, or null, throws here and the
			// method returns "".
			newPhone = phone.substring(0, 3) + "****" + phone.substring(7);
		} catch (Exception ex) {

		}
		return newPhone;
	}

	// 加载状态图片
	void showStatusView(int action) {
		// Action 1 shows the no-data image; any other value shows the error image, and tapping it
		// runs ClearAndRefreshListener. The view is wrapped in a centered RelativeLayout and added
		// to scrollLayout as a page of its own.
		View child = View.inflate(getApplicationContext(),
				R.layout.nonetwork, null);
		ImageView picture = (ImageView) child.findViewById(R.id.imgnonetwork);
		switch (action) {
		case 1:
			picture.setImageResource(R.drawable.icon_nodata);
			break;
		default:
			picture.setImageResource(R.drawable.icon_error);
			picture.setOnClickListener(new ClearAndRefreshListener(this));
			break;
		}
		ViewGroup.LayoutParams view_params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setGravity(Gravity.CENTER);
		rl.addView(child, view_params);
		scrollLayout.addView(rl);
	}

	// 索要卡片
	void showRequestCardDialog(TextView tv) {
			// The confirm dialog appears only for an existing friend; the tapped card's TextView
			// goes to ConfirmEditListener, which reads the card from it.
			if(this.isFriend){
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						FriendDetailInfo.this);
				alertDialogBuilder.setMessage("是否向他索要“"
						+ tv.getText().toString() + "”权卡");
				alertDialogBuilder.setTitle("提示");
				alertDialogBuilder.setPositiveButton("确认",
						new ConfirmEditListener(this, tv));
				alertDialogBuilder.setNegativeButton("取消",
						new DialogDismissListener(this));
				alertDialogBuilder.create().show();;
			}
	}
	
	private void updateHeadImage(String headimage,String newFlag)
	{
		// headimage must be non-null. A non-empty Base64 image is shown and also saved in the
		// friend image table; an empty one shows the default avatar, and the click listener for
		// the large image is not attached.
		if (!headimage.equals("")) {
			headImageView.setImageBitmap(Utils.toRoundBitmap(Utils
					.base64ToBitmap(headimage)));
			FriendImageDB fdb = new FriendImageDB(getApplicationContext());
			FriendImage fimage = new FriendImage();
			fimage = fdb.getFrieldImageDataByMemberId(friendMemberId);
			if (fimage == null) {
				// 数据库中不存在图片数据，则新增数据
				fimage = new FriendImage();
				fimage.setPictureFlag(newFlag);
				fimage.setMemberId(friendMemberId);
				fimage.setHeadImage(headimage);
				fdb.AddFriendImage(fimage);
			} else {
				// 数据库中存在图片数据，则更新
				// 会员图片标记改变时清空已保存的大图
				if (!newFlag.equals(fimage.getPictureFlag())) {
					fimage.setBigHeadImage("");
				}
				fimage.setPictureFlag(newFlag);
				fimage.setMemberId(friendMemberId);
				fimage.setHeadImage(headimage);
				fdb.UpdateFriendImage(fimage);
			}
			headImageView.setOnClickListener(headImageListener);
		}
		else
		{
			BitmapDrawable bd = new BitmapDrawable(Utils.readBitmap(
					getApplicationContext(), R.drawable.icon_headimg_default, 2));
			headImageView.setImageBitmap(Utils.toRoundBitmap(bd.getBitmap()));
		}
	}
	
	private void bindViews() {
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		backButton = (Button) findViewById(R.id.btnback);
		nicknameText = (TextView) findViewById(R.id.tvnickname);
		phoneText = (TextView) findViewById(R.id.tvphone);
		headImageView = (ImageView) findViewById(R.id.imagehead);
		pointView = (TextView) findViewById(R.id.tvpoint);
		indicatorLayout = (LinearLayout) findViewById(R.id.linear1);
		// Same lookup as the first line; the field ends up holding the same view.
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		addFriendTipsButton = (Button) findViewById(R.id.btnsendaddfriendtips);
		sendCardButton = (Button) findViewById(R.id.btnsendcard);
		sendMessageButton = (Button) findViewById(R.id.btnsendmessage);
		linkButton = (Button) findViewById(R.id.btnlink);
		deleteFriendButton = (Button) findViewById(R.id.btndeletefriend);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
	}
	// 解析权卡列表，每页显示4张卡片
	final void loadCardPlans(String bodyText) {
		try {
			// The literal "[]" leads to the no-data image with the page indicator hidden. Any
			// other text is parsed, and bad JSON is caught by the outer handler, which shows
			// nothing.
			if (!bodyText.equals("[]")) {
				JSONArray jsonArray = new JSONArray(bodyText);
				int count = jsonArray.length();
				// Rounds up to whole pages of four, with at least one page: 9 cards give 9/4=2
				// plus one page for the remainder, so 3 pages; 3 cards give 0, raised to 1; 8
				// cards give exactly 2.
				int pageCount = count / 4;
				if (pageCount == 0) {
					pageCount = 1;
				} else if (count % 4 > 0) {
					pageCount++;
				}
				// Each card's name, code and count are copied into three arrays with the same
				// index before the pages are filled.
				cardPages = new View[pageCount];
				String[] planNames = new String[count];
				String[] planCodes = new String[count];
				String[] planCounts = new String[count];
				for (int i = 0; i < count; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					planNames[i] = jsonObject.getString("planname");
					planCodes[i] = jsonObject.getString("plancode");
					planCounts[i] = jsonObject.getString("count");
				}
				for (int page = 0; page < pageCount; page++) {
					cardPages[page] = View.inflate(this, R.layout.cardlist, null);
					// 不存在的卡片位置隐藏
					TextView tv1 = (TextView) cardPages[page].findViewById(R.id.tv1);
					try {
						tv1.setText(planNames[page * 4 + 0]);
						tv1.setTag(planCodes[page * 4 + 0]);
						// Each slot position gets its own listener class; the card code stored as
						// the tag is what a click handler can read back.
						tv1.setOnClickListener(new FriendTabClickOne(this));
						RelativeLayout cardLayout = (RelativeLayout) cardPages[page]
								.findViewById(R.id.cardrl1);
						BadgeView badge = new BadgeView(this, cardLayout);
						badge.setText(planCounts[page * 4 + 0]);
						badge.show();
					} catch (Exception ex) {
						tv1.setVisibility(View.GONE);
					}
					TextView tv2 = (TextView) cardPages[page].findViewById(R.id.tv2);
					try {
						tv2.setText(planNames[page * 4 + 1]);
						tv2.setTag(planCodes[page * 4 + 1]);
						tv2.setOnClickListener(new FriendTabClickTwo(this));
						RelativeLayout cardLayout = (RelativeLayout) cardPages[page]
								.findViewById(R.id.cardrl2);
						BadgeView badge = new BadgeView(this, cardLayout);
						badge.setText(planCounts[page * 4 + 1]);
						badge.show();
					} catch (Exception ex) {
						tv2.setVisibility(View.GONE);
					}
					TextView tv3 = (TextView) cardPages[page].findViewById(R.id.tv3);
					try {
						tv3.setText(planNames[page * 4 + 2]);
						tv3.setTag(planCodes[page * 4 + 2]);
						tv3.setOnClickListener(new FriendTabClickThree(this));
						RelativeLayout cardLayout = (RelativeLayout) cardPages[page]
								.findViewById(R.id.cardrl3);
						BadgeView badge = new BadgeView(this, cardLayout);
						badge.setText(planCounts[page * 4 + 2]);
						badge.show();
					} catch (Exception ex) {
						tv3.setVisibility(View.GONE);
					}
					TextView tv4 = (TextView) cardPages[page].findViewById(R.id.tv4);
					try {
						tv4.setText(planNames[page * 4 + 3]);
						tv4.setTag(planCodes[page * 4 + 3]);
						tv4.setOnClickListener(new TabClickListener(this));
						RelativeLayout cardLayout = (RelativeLayout) cardPages[page]
								.findViewById(R.id.cardrl4);
						BadgeView badge = new BadgeView(this, cardLayout);
						badge.setText(planCounts[page * 4 + 3]);
						badge.show();
					} catch (Exception ex) {
						tv4.setVisibility(View.GONE);
					}
				}
				// Called only after every page is built, because ShowCardList adds all of
				// cardPages to the layout at once.
				this.ShowCardList();
			} else {
				indicatorLayout.setVisibility(View.GONE);
				showStatusView(1);
			}
		} catch (Exception ex) {
		}
	}

	//发送索要权卡请求
	final void sendCardRequest(String planname, String plancode)
	{
		// The dialog is made non-cancelable so the user waits for PushCardRequestThread; onDestroy
		// dismisses it if the activity goes away first.
		progressDialog = ProgressDialog.show(FriendDetailInfo.this,
				"发送索要权卡请求", "发送中..请稍后....", true, true);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCancelable(false);
		new PushCardRequestThread(this, planname, plancode).start();
	}
	
	//用来绑定监听
	private void bindListeners() {
		// Each listener is a field set when the object is built, before onCreate runs, so none of
		// them is null here.
		backButton.setOnClickListener(backListener);
		deleteFriendButton.setOnClickListener(deleteListener);
		addFriendTipsButton.setOnClickListener(addFriendTipsListener);
		sendMessageButton.setOnClickListener(sendMessageListener);
		sendCardButton.setOnClickListener(sendCardListener);
		linkButton.setOnClickListener(linkListener);
	}

	//提示联动
	private  OnClickListener linkListener = new SendRequestClickListener(this);
		
	// 发送联动请求
	Handler dataHandler = new SendRequestResultHandler(this);
	/**
	 * Like the other handlers and listeners below, it is built with a reference to this activity,
	 * which the helper classes use to call back into the methods and fields here.
	 */
	Handler imageHandler = new CardRequestResultHandler(this);
		
	// 拉取好友会员头像
	private OnClickListener headImageListener = new OpenClaimImageListener(this);
		
	//初始化数据
	@SuppressWarnings("deprecation")
	final void initData() {
		// The link button starts hidden on every path, and the link-friend check at the end can
		// only hide it.
		linkButton.setVisibility(View.GONE);
		// myMemberId must be set before any friend-table lookup below, since every lookup is keyed
		// by both member IDs.
		myMemberId = new Utils().getJMMemberId(getApplicationContext());
		isFriend = false;
		imageChanged = false;
		indicatorLayout.setVisibility(View.GONE);
	
		Bundle extras = getIntent().getExtras();
		showType = extras.getString("showtype");// 获取录入显示类型
		deleteFriendButton.setVisibility(View.GONE);
	
		//首先加载框隐藏
		loadingLayout.setVisibility(View.GONE);
		// For type "1" the friend row comes from the local table. If it is missing, no profile,
		// image or card list is loaded.
		if (showType.equals("1")) {
			isFriend = true;
			// 显示删除好友按钮
			addFriendTipsButton.setVisibility(View.GONE);
			deleteFriendButton.setVisibility(View.VISIBLE);
			
			this.friendMemberId = extras.getString("friendmemberid");
			FriendDB fdb = new FriendDB(getApplicationContext());
			this.friend = fdb.getFriendByMemberId(myMemberId, friendMemberId);
			if(friend!=null)
			{
				String tempGender;
				this.pictureFlag = friend.getPictureFlag();
				tempGender = friend.getGender();
				// Any gender value other than "M" is shown as female.
				if (tempGender.equals("M"))
					tempGender = "男 ";
				else
					tempGender = "女 ";
				String nickname = friend.getNickname();
				String mobile = friend.getMobile();
				// With no nickname, the masked phone takes the nickname's place and the phone line
				// shows only the gender.
				if (nickname.equals("")) {
					phoneText.setText(tempGender);
					nicknameText.setText(this
							.maskPhone(mobile));
				} else {
					phoneText.setText(tempGender
							+ this.maskPhone(mobile));
					nicknameText.setText(nickname);
				}
				// ~更新头像设置
				FriendImageDB fidb = new FriendImageDB(
						getApplicationContext());
				// This path reads the head image only from the local cache and does not write it
				// back, unlike updateHeadImage.
				DbModel fmodel = fidb.getFrieldImageByMemberId(friendMemberId);
				String headimage = "";
				if (fmodel != null)
					headimage = fmodel.getString("headimage");
				if (!headimage.equals("")) {
					headImageView.setImageBitmap(Utils.toRoundBitmap(Utils
							.base64ToBitmap(headimage)));
					headImageView.setOnClickListener(headImageListener);
				} else {
					BitmapDrawable bd = new BitmapDrawable(Utils.readBitmap(
							getApplicationContext(),
							R.drawable.icon_headimg_default, 2));
					headImageView.setImageBitmap(Utils.toRoundBitmap(bd
							.getBitmap()));
				}
				// 查询好友索要信息
				loadingLayout.setVisibility(View.VISIBLE);
				Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
				LinearInterpolator interpolator = new LinearInterpolator();
				rotateAnimation.setInterpolator(interpolator);
				loadingImage.startAnimation(rotateAnimation);
				//开始加载好友卡片列表
				new Thread(new FetchCardListRunnable(this)).start();
			}
		} else if (showType.equals("2")) {
			// 根据传入的会员JSON显示
			String json = extras.getString("memberJson");
			try {
				JSONObject jsonObject = new JSONObject(json);
				// "Remark" holds the card list as JSON text and "Message" holds the member's own
				// JSON object as a string, which is parsed again below.
				String cardInfoData = jsonObject.getString("Remark");
				String jsonData = jsonObject.getString("Message");
				JSONObject tempJson = new JSONObject(jsonData);
				// --解析org.json.JSONObject数据
				this.friendMemberId = DesUtils.encode(
						tempJson.getString("memberid"),
						Parameters.getLocalKeys());
	
				// 1.查找本会员好友表，如果存在该用户，则显示索要权卡和发送信息按钮；
				FriendDB fdb = new FriendDB(getApplicationContext());
				this.friend = fdb.getFriendByMemberId(myMemberId, friendMemberId);
				// 2.如果不存在，则显示添加好友按钮
				if (this.friend != null) {
					isFriend = true;
					addFriendTipsButton.setVisibility(View.GONE);
					sendCardButton.setVisibility(View.VISIBLE);
					sendMessageButton.setVisibility(View.VISIBLE);
				} else {
					addFriendTipsButton.setVisibility(View.VISIBLE);
					sendCardButton.setVisibility(View.GONE);
					sendMessageButton.setVisibility(View.GONE);
					linkButton.setVisibility(View.GONE);
				}
	
				this.pictureFlag = tempJson.getString("pictureflag");
				String tempGender;
				tempGender = tempJson.getString("gender");
				if (tempGender.equals("M"))
					tempGender = "男 ";
				else
					tempGender = "女 ";
				String nickname = tempJson.getString("nickname");
				String mobile = tempJson.getString("mobile");
				if (nickname.equals("")) {
					phoneText.setText(tempGender);
					nicknameText.setText(this
							.maskPhone(mobile));
				} else {
					phoneText.setText(tempGender
							+ this.maskPhone(mobile));
					nicknameText.setText(nickname);
				}
	
				// 3.该用户头像更新
				updateHeadImage(tempJson.getString("picture"),tempJson.getString("pictureflag"));
				// 更新权卡列表
				loadCardPlans(cardInfoData);
			} catch (Exception ex) {
				
			}
			
		} else {
			// 根据传入的好友信息显示
			friendMemberId = extras.getString("friendmemberid");
			FriendDB fdb = new FriendDB(getApplicationContext());
			this.friend = fdb.getFriendByMemberId(myMemberId, friendMemberId);
			// 判断本会员好友表，如果存在该用户，显示索要权卡和发送信息按钮
			if (this.friend!=null) {
				isFriend = true;
				addFriendTipsButton.setVisibility(View.GONE);
				sendCardButton.setVisibility(View.VISIBLE);
				sendMessageButton.setVisibility(View.VISIBLE);
			} else {
				addFriendTipsButton.setVisibility(View.VISIBLE);
				sendCardButton.setVisibility(View.GONE);
				sendMessageButton.setVisibility(View.GONE);
				linkButton.setVisibility(View.GONE);
			}
			String tempGender;
			// Every extra read here is used with equals or substring without a null check, so the
			// caller must supply gender, nickname, mobile and headimage.
			tempGender = extras.getString("gender");
			if (tempGender.equals("M"))
				tempGender = "男 ";
			else
				tempGender = "女 ";
			String nickname = extras.getString("nickname");
			String mobile = extras.getString("mobile");
			if (nickname.equals("")) {
				phoneText.setText(tempGender);
				nicknameText.setText(this
						.maskPhone(mobile));
			} else {
				phoneText.setText(tempGender
						+ this.maskPhone(mobile));
				nicknameText.setText(nickname);
			}
			pictureFlag = extras.getString("pictureflag");
			// 更新当前好友头像
			updateHeadImage(extras.getString("headimage"),pictureFlag);
			loadingLayout.setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
			LinearInterpolator interpolator = new LinearInterpolator();
			rotateAnimation.setInterpolator(interpolator);
			loadingImage.startAnimation(rotateAnimation);

			//开始加载好友卡片列表
			new Thread(new FetchCardListRunnable(this)).start();
		}
		//已存在联动好友时隐藏联动按钮
		LinkFriendDB lfdb = new LinkFriendDB(getApplicationContext());
		// Runs for all three show types, after friendMemberId has been set.
		if(lfdb.getLinkFriendByMemberId(myMemberId,friendMemberId)!=null)
			linkButton.setVisibility(View.GONE);
	}

	//完成好友删除
	final void deleteFriend() {
		// Removes the friend row, the cached images and any link row; the friend and link rows are
		// keyed by both member IDs, the image row by the friend alone.
		FriendDB fdb = new FriendDB(getApplicationContext());
		fdb.deleteByFriendMemberID(myMemberId, friendMemberId);
	
		FriendImageDB fidb = new FriendImageDB(getApplicationContext());
		fidb.deleteByFriendImageMemberID(friendMemberId);
	
		LinkFriendDB lfdb = new LinkFriendDB(getApplicationContext());
		lfdb.deleteByLinkFriendMemberID(myMemberId, friendMemberId);
	}

	private  OnClickListener deleteListener = new DeleteFriendClick(this);

	//删除好友线程完成
	Handler refreshHandler = new DeleteResultHandler(this);

	private  OnClickListener addFriendTipsListener = new OpenVerificationListener(this);

	//跳转聊天界面
	private  OnClickListener sendMessageListener = new OpenSendMessageListener(this);

	private  OnClickListener sendCardListener = new OpenTipsListener(this);;

	private OnClickListener backListener = new FriendRefreshClick(this);

	//卡片结果返回
	Handler cardHandler = new FriendDetailHandler(this);
	
	// 权卡内容显示
	public void ShowCardList() {
		try {
			// Removing any pending auto-scroll first keeps repeated calls from stacking several
			// timers that would turn pages faster.
			scrollLayout.removeCallbacks(this);
			currentPage = 0;
			scrollLayout.snapToScreen(0);
			scrollLayout.removeAllViews();
	
			String strIndicatorValue = "";
			// The indicator has one symbol per page with the first filled, for example "● ○ ○ "
			// for three pages.
			for (int i = 0; i < cardPages.length; i++) {
				scrollLayout.addView(cardPages[i]);
				if (i == 0)
					strIndicatorValue = strIndicatorValue + "● ";
				else
					strIndicatorValue = strIndicatorValue + "○ ";
			}
			scrollLayout.setOnTouchListener(this);
			// The page timer is posted even for a single page; the indicator row is shown only
			// when there is more than one.
			scrollLayout.postDelayed(this, autoScrollDelay);
			pointView.setText(strIndicatorValue);
			scrollLayout
					.setOnScreenChangeListener(new PageIndicatorListener(this));
	
			if (cardPages.length > 1) {
				indicatorLayout.setVisibility(View.VISIBLE);
				indicatorLayout.setBackgroundColor(Color.TRANSPARENT);
			}
		} catch (Exception e) {
			// If cardPages was never built, the loop throws and the indicator simply stays hidden.
			indicatorLayout.setVisibility(View.GONE);
		}
	}

	//退出当前界面判断数据是否发生改变
	final void goBack() {
		if (imageChanged) {
			this.setResult(2);
		}
		if (showType.equals("1")) {
			this.finish();
		} else if(showType.equals("2")) {
			Intent it = new Intent();
			// Type "2" opens AddFriend before closing; the other types just close and go back to
			// whatever started this screen.
			it.setClass(FriendDetailInfo.this, AddFriend.class);
			startActivity(it);
			this.finish();
		} else {
			this.finish();
		}
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 means the head image may have changed: it is reloaded from the image table
		// and goBack will report the change. Any failure is ignored.
		if (resultCode == 1) {
			try {
				imageChanged = true;
				FriendImageDB fidb = new FriendImageDB(getApplicationContext());
				DbModel fmodel = fidb.getFrieldImageByMemberId(friendMemberId);
				headImageView
						.setImageBitmap(Utils.toRoundBitmap(Utils
								.base64ToBitmap(fmodel.getString("headimage"))));
			} catch (Exception ex) {
	
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frienddetailinfo);
		bindViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		friend = null;
		// The send dialog may still be showing if the activity closes mid-request.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not auto-repeats. Returning false reports the key
		// as not consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.goBack();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchUpX = event.getX();
			touchUpY = event.getY();
			// 判断上滑，下滑
			if (touchDownY - touchUpY > 50) {
	
			} else if (touchUpY - touchDownY > 5) {
	
			}
			// 判断左滑，右滑
			else if (touchDownX - touchUpX > 50 || touchUpX - touchDownX > 50) {
				scrollLayout.removeCallbacks(this);
				scrollLayout.postDelayed(this, autoScrollDelay);
			}
			break;
		default:
			break;
		}
		// Returning false lets ScrollLayout still receive the events and carry out the swipe
		// itself.
		return false;
	}

	@Override
	public void run() {
		// The direction flips only at an end, so three pages run 0, 1, 2, 1, 0, 1: from page 0 the
		// flag turns false and the page goes up, and on reaching 2 it turns true.
		if (currentPage == cardPages.length - 1) {
			scrollingBackward = true;
		} else if (currentPage == 0) {
			scrollingBackward = false;
		}
		if (scrollingBackward) {
			--this.currentPage;
		} else {
			++currentPage;
		}
		scrollLayout.snapToScreen(currentPage);
		// Reposting at the end keeps the cycle going until ShowCardList or onTouch removes the
		// callback.
		scrollLayout.postDelayed(this, autoScrollDelay);
	}
}
