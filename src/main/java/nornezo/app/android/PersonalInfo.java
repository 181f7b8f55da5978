/*
 * Account screen showing the phone number, nickname, round avatar and card count, with a left
 * slide-out drawer holding the main navigation rows. isMenuOpen holds the drawer state. The menu
 * button, row 5, the drawer frame and the back key all toggle the drawer through the same
 * listener. Most rows delegate to separate listener classes built with this activity. The avatar,
 * nickname, phone and arrow all open PersonalData. The back key closes the drawer if it is open;
 * otherwise two presses within exitIntervalMs finish the activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class PersonalInfo extends InstonyActivity {
	// 未登录情况
	private TextView loginText;// 登录
	private TextView registerText;// 注册
	private TextView logoutText;// 退出登录
	// 已登录情况
	private RelativeLayout firstItemLayout;// 温馨提示
	private RelativeLayout secondItemLayout;// 卡券管理
	private RelativeLayout thirdItemLayout;// 物业缴费
	private RelativeLayout fourthItemLayout;// 我的保险
	private RelativeLayout fifthItemLayout;// 健康服务
	private RelativeLayout sixthItemLayout;// 我的理赔
	private RelativeLayout eighthItemLayout;// 帮助信息
	private RelativeLayout ninthItemLayout;// 意见反馈
	// 用户基本信息
	Button showLeftListButton;
	View menuView;// 整个view
	FrameLayout leftDrawerFrame;// 左侧菜单选择
	private RelativeLayout menuLayout;// 整个布局
	private TextView insurancePeopleText;// 投保人管理
	private TextView balanceText;// 余额管理
	private TextView qrCodeText;// 我的二维码
	private TextView gestureText;// 手势管理
	private TextView logoutMenuText;// 退出登陆
	private TextView cardNumberText;// 个人头像上的卡券数量
	private EditText arrowInput;//输入框
	private RelativeLayout nicknameLayout;// 昵称
	private TextView phoneText;// 手机号
	private TextView nicknameText;// 昵称
	private ImageView headImage;// 头像
	private TextView personalInfoText;// 个人信息
	private TextView passwordText;// 密码
	/**
	 * True while the drawer and menu are shown; only showLeftListClickListener changes it.
	 */
	boolean isMenuOpen = false;

	/**
	 * Window in milliseconds for the second back press that exits.
	 */
	long exitIntervalMs = 2000;
	/**
	 * Starting at 0 means the first back press always shows the exit toast rather than finishing.
	 */
	long lastBackPressTime = 0;// 上次按下返回键的时间

	// 登录
	private OnClickListener loginClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent(PersonalInfo.this, Login.class);
			// Request code 1, the same code used for Register and PersonalData.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	};

	// 注册
	private OnClickListener registerClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent(PersonalInfo.this, Register.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.in_form_down_normal,
					R.anim.out_to_up_normal);
		}
	};

	// 退出登录
	private OnClickListener logoutClickListener = new PersonalInfoLogoutClickListener(this);

	// 消耗点击事件，不做处理
	private OnClickListener drawerFrameClickListener = new OnClickListener() {
		// An empty listener that only absorbs taps on the drawer frame.
		public void onClick(View v) {
		}
	};

	// 左侧弹出菜单
	private OnClickListener showLeftListClickListener = new OnClickListener() {
		public void onClick(View v) {
			// When the flag is false this branch shows the drawer and sets the flag; the other
			// branch hides it and clears the flag again.
			if (!isMenuOpen) {
				leftDrawerFrame.setVisibility(View.VISIBLE);
				menuView.setVisibility(View.VISIBLE);
				Animation animation1 = AnimationUtils.loadAnimation(
						PersonalInfo.this, R.anim.slide_menu_in);
				leftDrawerFrame.setAnimation(animation1);
				Animation animation2 = AnimationUtils.loadAnimation(
						PersonalInfo.this, R.anim.from_left_menu);
				menuView.setAnimation(animation2);
				// The menu button stays unclickable while the drawer is shown.
				showLeftListButton.setClickable(false);
				// The tvback view and the arrow input are shown only while the drawer is open.
				findViewById(R.id.tvback).setVisibility(View.VISIBLE);
				arrowInput.setVisibility(View.VISIBLE);
				// Clears the frame's close-on-tap listener while the drawer is open.
				leftDrawerFrame.setOnClickListener(null);
				isMenuOpen = true;
			} else {
				Animation aninmation1 = AnimationUtils.loadAnimation(
						PersonalInfo.this, R.anim.slide_menu_out);
				leftDrawerFrame.setAnimation(aninmation1);
				Animation animation2 = AnimationUtils.loadAnimation(
						PersonalInfo.this, R.anim.from_right_menu);
				menuView.setAnimation(animation2);
				// The views are hidden right after the slide-out animation is attached.
				leftDrawerFrame.setVisibility(View.INVISIBLE);
				menuView.setVisibility(View.INVISIBLE);
				showLeftListButton.setClickable(true);
				findViewById(R.id.tvback).setVisibility(View.INVISIBLE);
				arrowInput.setVisibility(View.INVISIBLE);
				// After closing, a tap on the frame goes through the menu button's listener, so
				// the toggle and flag stay in one place.
				leftDrawerFrame.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						showLeftListButton.performClick();
					}

				});
				isMenuOpen = false;
			}
		}
	};

	// Side menu rows (rl1-rl9, as on Main): row 1 home
	private OnClickListener firstItemClickListener = new PersonalInfoHomeClickListener(this);
	
	// Row 2: e-policies (Tips "7")
	private OnClickListener secondItemClickListener = new PersonalInfoEInsuranceClickListener(this);

	// Row 3: insurance cards
	private OnClickListener thirdItemClickListener = new PersonalInfoInsureCardClickListener(this);

	// Row 4: coupon
	private OnClickListener fourthItemClickListener = new PersonalInfoCouponClickListener(this);

	// Row 6: more
	private OnClickListener sixthItemClickListener = new PersonalInfoMoreClickListener(this);

	// Row 8: friends
	private OnClickListener eighthItemClickListener = new PersonalInfoFriendListClickListener(this);

	// Row 9: link
	private OnClickListener ninthItemClickListener = new PersonalInfoLinkClickListener(this);

	// 修改昵称和头像
	private OnClickListener nicknameEditClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent(PersonalInfo.this, PersonalData.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}

	};

	// 个人信息
	private OnClickListener personalInfoClickListener = new PersonalInfoEditClickListener(this);

	// 修改密码
	private OnClickListener passwordClickListener = new PersonalInfoModifyPasswordClickListener(this);

	// 投保人管理
	private OnClickListener insurancePeopleClickListener = new PersonalInfoInsuredListClickListener(this);

	// 余额管理
	private OnClickListener balanceClickListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent(PersonalInfo.this,
					InstonyBalance.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	};

	// Cash: behind the gesture pattern when the cash switch is on
	private OnClickListener cashClickListener = new PersonalInfoCashClickListener(this);

	// 我的二维码
	private OnClickListener qrCodeClickListener = new PersonalInfoQRCodeClickListener(this);

	//手势管理
	private OnClickListener gestureClickListener=new PersonalInfoGestureClickListener(this);
	
	// 退出当前用户登陆账号
	private OnClickListener logoutMenuClickListener = new PersonalInfoSignOutClickListener(this);

	// 更新卡券数量，显示功能
	private void updateCardNumber() {
		// Reads the stored card count.
		int koupon = new Utils().getCardNumber(getApplicationContext());
		// Only shows the badge. initViews hid it, so a count of 0 keeps it hidden.
		if (koupon > 0) {
			cardNumberText.setVisibility(View.VISIBLE);
		}
		// Caps the text at "99+": a count of 150 shows "99+", a count of 7 shows "7".
		if (koupon > 99) {
			cardNumberText.setText("99+");
		} else {
			cardNumberText.setText(String.valueOf(koupon));
		}
	}

	// 更新登录状态选项
	private void updateLoginState() {
		// The login, register and logout labels are switched between visible and gone based on
		// Utils.isSign.
		if (!new Utils().isSign(getApplicationContext())) {
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
		} else {
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);
		}
	}

	// 加载用户基本信息
	private void loadUserInfo() {
		updateLoginState();
		// Menu and drawer start hidden with the flag false, so the first menu click shows them.
		menuView.setVisibility(View.INVISIBLE);
		// Both start hidden to match isMenuOpen being false, so the first toggle shows them.
		leftDrawerFrame.setVisibility(View.INVISIBLE);
		updateCardNumber();
		String headFileName = new Utils().createHeadFileName(getApplicationContext())
				+ ".jpg";
		// Same lookup as PersonalData: the per-user name plus ".jpg", with a rounded default icon
		// when nothing is stored.
		Bitmap avatar = Utils.getBitmap(getApplicationContext(), headFileName,
				false);
		if (avatar == null) {
			BitmapDrawable headImageDrawable = new BitmapDrawable(Utils
					.readBitmap(getApplicationContext(),
							R.drawable.icon_headimg_default, 2));
			avatar = headImageDrawable.getBitmap();
			Bitmap headAvatar = Utils.toRoundBitmap(avatar);
			headImage.setImageBitmap(headAvatar);
		} else {
			avatar = Utils.toRoundBitmap(avatar);
			headImage.setImageBitmap(avatar);
		}
		// The phone number comes from the locally stored member info.
		String phonumber = new Utils().GetLocalMemberInfo(
				getApplicationContext()).phone;
		phoneText.setText(phonumber);
		String nicknameStr=new Utils().getNickName(getApplicationContext());
		// An empty nickname shows a prompt instead.
		if(nicknameStr.equals("")){
			nicknameText.setText("请设置昵称");
		}else{
			nicknameText.setText(nicknameStr);
		}
	}

	// 初始化
	private void initViews() {
		// menuView is found inside menuLayout, so that layout must be found first.
		menuLayout=(RelativeLayout) findViewById(R.id.acrl4);
		leftDrawerFrame = (FrameLayout) findViewById(R.id.fl1);
		showLeftListButton = (Button) findViewById(R.id.btnshowleftlist);
		registerText = (TextView) findViewById(R.id.tvregister);
		loginText = (TextView) findViewById(R.id.tvlogin);
		logoutText = (TextView) findViewById(R.id.tvloginout);
		firstItemLayout = (RelativeLayout) findViewById(R.id.rl1);
		secondItemLayout = (RelativeLayout) findViewById(R.id.rl2);
		thirdItemLayout = (RelativeLayout) findViewById(R.id.rl3);
		fourthItemLayout = (RelativeLayout) findViewById(R.id.rl4);
		fifthItemLayout = (RelativeLayout) findViewById(R.id.rl5);
		sixthItemLayout = (RelativeLayout) findViewById(R.id.rl6);
		eighthItemLayout = (RelativeLayout) findViewById(R.id.rl8);
		ninthItemLayout = (RelativeLayout) findViewById(R.id.rl9);
		menuView = menuLayout.findViewById(R.id.menu);
		cardNumberText = (TextView) findViewById(R.id.tvcardnumber);
		// The badge is hidden here before updateCardNumber decides whether to show it.
		cardNumberText.setVisibility(View.GONE);
		arrowInput=(EditText) findViewById(R.id.etarrow);
		nicknameLayout=(RelativeLayout) findViewById(R.id.prlnickname);
		phoneText = (TextView) findViewById(R.id.tvphone);
		nicknameText = (TextView) findViewById(R.id.tvnickname);
		headImage = (ImageView) findViewById(R.id.imagehead);
		personalInfoText = (TextView) findViewById(R.id.tvpersonalinfo);
		passwordText = (TextView) findViewById(R.id.tvpassword);
		insurancePeopleText = (TextView) findViewById(R.id.tvinsurancepeople);
		balanceText = (TextView) findViewById(R.id.tvinstonybalance);
		qrCodeText = (TextView) findViewById(R.id.tvmyqrcode);
		gestureText=(TextView) findViewById(R.id.tvgesturemanage);
		logoutMenuText = (TextView) findViewById(R.id.tvloginoutmenu);
	}

	// 设置事件
	private void bindClickListeners() {
		showLeftListButton.setOnClickListener(showLeftListClickListener);
		leftDrawerFrame.setOnClickListener(drawerFrameClickListener);
		loginText.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		logoutText.setOnClickListener(logoutClickListener);
		firstItemLayout.setOnClickListener(firstItemClickListener);
		secondItemLayout.setOnClickListener(secondItemClickListener);
		thirdItemLayout.setOnClickListener(thirdItemClickListener);
		fourthItemLayout.setOnClickListener(fourthItemClickListener);
		// Row 5 has no screen of its own; it toggles the drawer.
		fifthItemLayout.setOnClickListener(showLeftListClickListener);
		sixthItemLayout.setOnClickListener(sixthItemClickListener);
		eighthItemLayout.setOnClickListener(eighthItemClickListener);
		ninthItemLayout.setOnClickListener(ninthItemClickListener);
		nicknameLayout.setOnClickListener(nicknameEditClickListener);
		// The avatar, nickname row, nickname text, phone and arrow input all open the same edit
		// screen.
		headImage.setOnClickListener(nicknameEditClickListener);
		arrowInput.setOnClickListener(nicknameEditClickListener);
		phoneText.setOnClickListener(nicknameEditClickListener);
		nicknameText.setOnClickListener(nicknameEditClickListener);
		personalInfoText.setOnClickListener(personalInfoClickListener);
		passwordText.setOnClickListener(passwordClickListener);
		insurancePeopleText.setOnClickListener(insurancePeopleClickListener);
		balanceText.setOnClickListener(balanceClickListener);
		// The cash entry is looked up here instead of in initViews.
		findViewById(R.id.tvinstonycash).setOnClickListener(cashClickListener);
		qrCodeText.setOnClickListener(qrCodeClickListener);
		gestureText.setOnClickListener(gestureClickListener);
		logoutMenuText.setOnClickListener(logoutMenuClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personalinfo);
		// Views must be found before wiring and filling them, or these calls hit null fields.
		initViews();
		bindClickListeners();
		loadUserInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back closes the drawer when the flag is set; otherwise it is handled as an exit press.
			if (isMenuOpen) {
				// performClick runs the toggle even though the button was made unclickable while
				// open, so back closes the drawer.
				showLeftListButton.performClick();
			} else {
				long currentTime = System.currentTimeMillis();
				// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
				// ms gives 1500, which is under 2000, so the activity finishes. A press at 12500
				// ms would show the toast again.
				if ((currentTime - lastBackPressTime) >= exitIntervalMs) {
					Utils.GetToastViewBottom(this, "再按一次退出!");
					lastBackPressTime = currentTime;
				} else {
					finish();
				}
			}
		}
		// Returns false on every path, including after finish().
		return false;
	}

}
