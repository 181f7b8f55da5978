/*
 * Signs a member in with a phone number and a password, then routes them onward by the backTarget
 * string. onCreate reads backTarget from the "backacitvicy" extra, restores the last saved user
 * name and wires the listeners. validateInput checks the two fields, startLoginThread runs
 * LoginCompleteTask on a new thread, and doLogin calls the member web service and records the
 * outcome in networkError, serverError or loginResult. A successful doLogin saves the user name
 * and login type "local" to private preferences, openTargetActivity maps backTarget to the next
 * screen, and Back uses returnToBackTarget or the home screen instead.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

public class Login extends Activity {
	EditText userNameEdit;
	EditText passwordEdit;
	Button loginButton;
	TextView registerText;
	private Button popButton;
	private TextView dynamicLoginText;
	private TextView forgotPasswordText;
	private TextView titleText;
	private Button backButton;
	private ImageView backgroundImage;
	private FrameLayout overlayLayout;
	String loginResult;
	ProgressDialog progressDialog;
	/**
	 * Defaults to an empty string, and Bundle.getString with a default also returns "" for a
	 * missing or null extra, so the equals checks never see null.
	 */
	String backTarget = "";
	boolean networkError;
	boolean serverError;
	/**
	 * Preferences file name shared by saveLoginInfo and restoreUserName, so both read and write
	 * the same store.
	 */
	private final String prefsTag = "SHARE_LOGIN_TAG";
	private String usernameKey;
	private String loginTypeKey;
	private Tencent tencentApi;

	public Login() {
		usernameKey = "LOGIN_USERNAME";
		loginTypeKey = "SHARE_LOGIN_LOGINTYPE";
	}

	private void bindViews() {
		overlayLayout = (FrameLayout) findViewById(R.id.fl1);
		overlayLayout.setVisibility(View.GONE);
		userNameEdit = (EditText) findViewById(R.id.loginUserNameEdit);
		// The phone keypad fits the phone-number check that validateInput applies to this field.
		userNameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = (EditText) findViewById(R.id.loginPasswordEdit);
		titleText = (TextView) findViewById(R.id.tvtitle);
		loginButton = (Button) findViewById(R.id.loginbtn);
		registerText = (TextView) findViewById(R.id.tvregister);
		dynamicLoginText = (TextView) findViewById(R.id.tvdynamiclogin);
		forgotPasswordText = (TextView) findViewById(R.id.tvforgotpassword);

		backgroundImage = (ImageView) findViewById(R.id.imgbackground);

		backButton = (Button) findViewById(R.id.btnback);
		popButton = (Button) findViewById(R.id.btnpopwin);
		// The pop button starts hidden, yet bindListeners still gives it the register listener.
		popButton.setVisibility(View.GONE);
	}

	private void saveLoginInfo(boolean saveUserInfo, boolean isRegister,
			boolean closeUnlock, String loginType) {
		SharedPreferences setting = getSharedPreferences(this.prefsTag,
				Activity.MODE_PRIVATE);

		// Only the user name depends on saveUserInfo; the login type is written on every call,
		// each with its own synchronous commit.
		if (saveUserInfo) {
			setting.edit()
					.putString(this.usernameKey, userNameEdit.getText().toString())
					.commit();
		}

		setting.edit().putString(loginTypeKey, loginType).commit();
	}

	final boolean validateInput(String phone, String password) {
		StringBuilder suggustInfo = new StringBuilder();

		// The format check runs only for a non-blank phone, so a blank phone yields just one
		// message, not two.
		if (phone.trim().length() < 1) {
			suggustInfo.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(phone)) {
			suggustInfo.append(getText(R.string.suggust_errorphone) + "\n");
		}
		// Blank is judged after trimming, but length is judged on the raw text: six spaces count
		// as empty, while "abc" gets the length message.
		if (password.trim().length() < 1) {
			suggustInfo.append(getText(R.string.suggust_passwordNotEmpty) + "\n");
		} else if (password.length() < 6) {
			suggustInfo.append(getText(R.string.suggust_passwordlength) + "\n");
		}

		if (suggustInfo.length() > 0) {
			// Every message ends with a newline, so the last character is dropped; for example, a
			// blank phone plus "abc" shows exactly two lines.
			Utils.GetToastView(this, suggustInfo.subSequence(0,
					suggustInfo.length() - 1).toString());

			return false;
		}

		return true;
	}

	private void restoreUserName() {
		SharedPreferences setting = getSharedPreferences(this.prefsTag,
				Activity.MODE_PRIVATE);
		String username = setting.getString(this.usernameKey, "");

		// The field stays as laid out when no user name was saved or the saved one is empty.
		if (!"".equals(username)) {
			userNameEdit.setText(username);
		}
	}

	final boolean doLogin() {
		boolean resultFlag = true;

		try {
			// Both flags are reset on every attempt so that an earlier failure cannot affect this
			// result.
			this.networkError = false;
			this.serverError = false;

			MemberWebService memberWebService = new MemberWebService(
					getApplicationContext());
			String returnString = memberWebService.UserLogin(userNameEdit
					.getText().toString(), passwordEdit.getText().toString(), this);

			// A null result would throw at equals and land in the catch below, so it is treated as
			// a network error.
			if (returnString.equals("true")) {
				this.saveLoginInfo(true, true, true, "local");
			} else if (returnString.equals("neterror")) {
				this.networkError = true;
				resultFlag = false;
			} else if (returnString.equals("servererror")) {
				this.serverError = true;
				resultFlag = false;
			} else {
				resultFlag = false;
				// Any other reply is kept as the failure text, with both error flags left false.
				this.loginResult = returnString;
			}

		} catch (Exception ex) {// 网络异常
			// Any exception, not only network failures, is recorded as a network error.
			this.networkError = true;
			resultFlag = false;
		}

		return resultFlag;
	}

	final void returnToBackTarget() {
		Utils.HideSoftInput(getApplicationContext(), passwordEdit);

		Intent intent = new Intent();

		// These six targets, like any unknown one, return to Main; only "more" and "productdetail"
		// have screens of their own.
		if (backTarget.equals("einsurance") || backTarget.equals("personalinfo")
				|| backTarget.equals("friendlist") || backTarget.equals("insurecard")
				|| backTarget.equals("link") || backTarget.equals("message")) {
			intent.setClass(this, Main.class);
		} else if (backTarget.equals("more")) {
			intent.setClass(this, More.class);
		} else if (backTarget.equals("productdetail")) {
			intent.setClass(this, ProductDetail.class);
		} else {
			intent.setClass(this, Main.class);
		}

		this.startActivity(intent);
		this.finish();
		// Android applies the fade only when this is called right after startActivity or finish,
		// so it must stay last.
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	Handler handler = new LoginErrorHandler2(this);

	private View.OnClickListener loginClickListener = new LoginButtonListener(
			this);
	private View.OnClickListener registerClickListener = new RegisterFromLoginListener(
			this);
	private View.OnClickListener backClickListener = new LoginSubmitClickListener(
			this);
	private View.OnClickListener dynamicLoginClickListener = new DynamicLoginClickListener(
			this);
	private View.OnClickListener forgotClickListener = new ForgotPasswordClickListener2(
			this);

	/** 绑定监听器 */
	private void bindListeners() {
		loginButton.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		dynamicLoginText.setOnClickListener(dynamicLoginClickListener);
		forgotPasswordText.setOnClickListener(forgotClickListener);
		backButton.setOnClickListener(backClickListener);
		titleText.setOnClickListener(backClickListener);
		popButton.setOnClickListener(registerClickListener);
		passwordEdit
				.setOnEditorActionListener((TextView.OnEditorActionListener) editorActionListener);
	}

	// 在后台线程执行登录任务
	final void startLoginThread() {
		Thread thread = new Thread(new LoginCompleteTask(this));
		thread.start();
	}

	final void openTargetActivity() {
		// The dialog may never have been created, so it is dismissed only when present.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		Intent intent = new Intent();

		// For example, a backTarget of "einsurance" opens Tips with showtype "7", and an
		// unrecognised value falls through to Main.
		if (backTarget.equals("einsurance")) {
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "7");
			intent.putExtras(bundle);
			intent.setClass(this, Tips.class);

		} else if (backTarget.equals("productdetail")) {
			intent.setClass(this, ProductDetail.class);
		} else if (backTarget.equals("personalinfo")) {
			intent.setClass(this, PersonalInfo.class);
		} else if (backTarget.equals("coupon")) {
			intent.setClass(this, Coupon.class);
		} else if (backTarget.equals("insurecard")) {
			intent.setClass(this, InsureCard.class);
		} else if (backTarget.equals("friendlist")) {
			intent.setClass(this, FriendList.class);
		} else if (backTarget.equals("link")) {
			intent.setClass(this, Link.class);
		} else if (backTarget.equals("more")) {
			intent.setClass(this, More.class);
		} else if (backTarget.equals("message")) {
			intent.setClass(this, InstonyMessage.class);
		} else {
			intent.setClass(this, Main.class);
		}

		this.startActivity(intent);
		this.finish();
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		tencentApi.onActivityResult(requestCode, resultCode, data);
		
		if(this.tencentApi==null){
			
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		this.bindViews();
		this.bindListeners();
		this.restoreUserName();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The extra is read under this key exactly as spelled; callers must use the same
			// spelling.
			this.backTarget = bundle.getString("backacitvicy", "");
		}

		// When opened from the lock screen the back button and title are hidden, and Back goes to
		// the home screen instead.
		if (this.backTarget.equals("unlock")) {// 从锁屏界面进入登陆，隐藏一些控件
			backButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}

		// A new random background is chosen each time the activity is created.
		this.backgroundImage.setImageBitmap(Utils
				.getRandomBackGround(this.getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Launching the home screen leaves this activity unfinished, so the login stays in the
			// task for the unlock flow.
			if (this.backTarget.equals("unlock")) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				this.startActivity(intent);
			} else {
				this.returnToBackTarget();
			}
		}

		// False is returned for every key, whichever branch ran.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Umeng's agent pairs this call with the one in onResume to track how long the screen is
		// shown.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	/**
	 * Like the other listener fields, this is set during construction, before onCreate calls
	 * bindListeners.
	 */
	private TextView.OnEditorActionListener editorActionListener = new LoginEditorActionListener(
			this);
}
