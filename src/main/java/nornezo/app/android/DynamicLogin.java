/*
 * Runs a phone-number login that uses a one-time code instead of a stored password, then opens the
 * screen chosen by the "backacitvicy" extra. onCreate binds the views, attaches click and editor
 * listeners, and restores the last saved username. Listener, handler and task objects are each
 * built with this activity, and the package-visible fields (input fields, buttons, progressDialog,
 * error flags, loginResult, backTarget) are what they share with it. doLogin sets netError,
 * serverError or loginResult on failure, and on success saves the username. navigateToTarget is
 * the forward route after a login; backToTarget and the back key give the way out.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

public class DynamicLogin extends Activity {
	EditText usernameEdit;
	private Button getCodeButton;
	private TextView normalLoginText;
	Button regetCodeButton;
	EditText passwordEdit;
	Button loginButton;
	TextView registerText;
	private ImageView backgroundImage;
	private Button backButton;

	private TextView titleText;
	CodeCountdownTimer session;
	ProgressDialog progressDialog;
	boolean netError;
	boolean serverError;
	String loginResult;
	private FrameLayout contentFrame;

	/**
	 * Preference file and keys: the username is stored only after a successful login and read back
	 * by restoreLoginState.
	 */
	private final String loginPrefsName = "SHARE_LOGIN_TAG";
	private String usernameKey = "LOGIN_USERNAME";
	private String loginTypeKey = "SHARE_LOGIN_LOGINTYPE";
	/**
	 * Read from the "backacitvicy" intent extra; the value "unlock" hides every way back out of
	 * the screen.
	 */
	String backTarget;

	private void bindViews() {
		contentFrame = (FrameLayout) findViewById(R.id.fl1);
		// The frame starts hidden; nothing in this class shows it again.
		contentFrame.setVisibility(View.GONE);
		usernameEdit = (EditText) findViewById(R.id.loginUserNameEdit);
		// The phone input type brings up a dial-pad keyboard for the number field.
		usernameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		passwordEdit = (EditText) findViewById(R.id.loginPasswordEdit);
		titleText = (TextView) findViewById(R.id.tvtitle);
		loginButton = (Button) findViewById(R.id.loginbtn);
		registerText = (TextView) findViewById(R.id.tvregister);
		normalLoginText = (TextView) findViewById(R.id.tvnormallogin);
		backgroundImage = (ImageView) findViewById(R.id.imgbackground);
		backButton = (Button) findViewById(R.id.btnback);
		getCodeButton = (Button) findViewById(R.id.btngetcode);
		regetCodeButton = (Button) findViewById(R.id.btnregetcode);
	}

	// 保存登录信息
	private void saveLoginInfo(boolean ful, boolean paf, boolean rem,
			String logtype) {
		// Mode 0 is the private mode, so only this app can read the file.
		SharedPreferences sharedPreference = getSharedPreferences(
				loginPrefsName, 0);
		// Only the username depends on the first flag; the login type is written every time, with
		// its own synchronous commit.
		if (ful)
			sharedPreference.edit()
					.putString(usernameKey, usernameEdit.getText().toString())
					.commit();
		sharedPreference.edit().putString(loginTypeKey, logtype).commit();
	}

	final boolean checkLoginInput(String phone, String password) {
		boolean flag = false;
		StringBuilder sb = new StringBuilder();
		// The phone and code are each checked, so one toast can list several problems. For
		// example, an empty phone and an empty code add two lines, each ending in "\n", and the
		// function returns false.
		int length = phone.trim().length();
		if (length < 1) {
			sb.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(phone)) {
			sb.append(getText(R.string.suggust_errorphone) + "\n");
		}
		length = password.trim().length();
		if (length < 1) {
			sb.append(getText(R.string.suggust_dynamicpasswordNotEmpty) + "\n");
		}
		length = sb.length();
		if (length > 0) {
			// Each message ends with "\n", so the last character is cut before the toast is shown;
			// if nothing was appended, the inputs pass and the result is true.
			Utils.GetToastView(this, sb.subSequence(0, length - 1).toString());
		} else {
			flag = true;
		}
		return flag;
	}

	private void restoreLoginState() {
		String username = getSharedPreferences(loginPrefsName, 0).getString(
				usernameKey, "");
		// The keyboard is forced open so the user can type at once.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		regetCodeButton.setVisibility(View.GONE);
		// With a saved username the number is filled in and focus jumps to the code field;
		// otherwise focus starts on the number field.
		if (!"".equals(username)) {
			usernameEdit.setText(username);
			passwordEdit.requestFocus();
		} else
			usernameEdit.requestFocus();
	}

	final void resetRegetCodeButton() {
		// Puts the resend button back in its starting state: the reset colour, hidden, and
		// clickable again.
		regetCodeButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		regetCodeButton.setVisibility(View.GONE);
		regetCodeButton.setClickable(true);
	}

	final boolean doLogin() {
		boolean flag = true;
		try {
			// Both flags are cleared first so that a retry never reports the previous attempt's
			// error.
			netError = false;
			serverError = false;
			MemberWebService memberService = new MemberWebService(
					getApplicationContext());
			// The web service call returns its result as a string and is waited on here. "true"
			// means success, "neterror" and "servererror" set their flags, and any other text is
			// kept in loginResult for the caller to show.
			String result = memberService.UserLoginByMobile(usernameEdit
					.getText().toString(), passwordEdit.getText().toString(),
					this);
			if (result.equals("true")) {
				saveLoginInfo(true, true, true, "local");
			} else if (result.equals("neterror")) {
				netError = true;
				flag = false;
			} else if (result.equals("servererror")) {
				serverError = true;
				flag = false;
			} else {
				loginResult = result;
				flag = false;
			}
		} catch (Exception e) {
			// Any exception from the call counts as a network failure.
			netError = true;
			flag = false;
		}
		return flag;
	}

	final void backToTarget() {
		// The keyboard is hidden before leaving so it does not stay over the next screen.
		Utils.HideSoftInput(getApplicationContext(), passwordEdit);
		Intent intent = new Intent();
		// These six targets and any unknown value all return to Main; only "more" and
		// "productdetail" have their own screens.
		if (backTarget.equals("einsurance") || backTarget.equals("personalinfo")
				|| backTarget.equals("friendlist")
				|| backTarget.equals("insurecard")
				|| backTarget.equals("link") || backTarget.equals("message"))
			intent.setClass(DynamicLogin.this, Main.class);
		else if (backTarget.equals("more"))
			intent.setClass(DynamicLogin.this, More.class);
		else if (backTarget.equals("productdetail"))
			intent.setClass(DynamicLogin.this, ProductDetail.class);
		else
			intent.setClass(DynamicLogin.this, Main.class);
		startActivity(intent);
		// finish() removes this login from the back stack, and the transition call after it
		// replaces the default animation with a fade.
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * Listener and handler objects are field initializers, so they exist before onCreate calls
	 * bindListeners.
	 */
	Handler loginHandler = new LoginErrorHandler(this);

	private View.OnClickListener loginClickListener = new LoginClickListener(this);

	private View.OnClickListener registerClickListener = new RegisterClickListener(this);

	private View.OnClickListener backClickListener = new ReloadClickListener(this);

	private View.OnClickListener normalLoginClickListener = new DynamicLoginBackClick(this);

	private View.OnClickListener getCodeClickListener = new SendCodeClick(this);

	final void startLoginThread() {
		// The task runs on its own thread, so its work stays off the main thread.
		Thread t = new Thread(new DynamicLoginInitTask(this));
		t.start();
	}

	final void navigateToTarget() {
		// The dialog is dismissed before finish() so no window is left attached to a finished
		// activity.
		if (progressDialog != null)
			progressDialog.dismiss();
		Intent intent = new Intent();
		// "einsurance" opens Tips with showtype "7"; each other known target opens its own screen,
		// and any unknown value opens Main.
		if (backTarget.equals("einsurance")) {
			Bundle bundle = new Bundle();
			bundle.putString("showtype", "7");
			intent.putExtras(bundle);
			intent.setClass(DynamicLogin.this, Tips.class);
		} else if (backTarget.equals("productdetail")) {
			intent.setClass(DynamicLogin.this, ProductDetail.class);
		} else if (backTarget.equals("personalinfo")) {
			intent.setClass(DynamicLogin.this, PersonalInfo.class);
		} else if (backTarget.equals("coupon")) {
			intent.setClass(DynamicLogin.this, Coupon.class);
		} else if (backTarget.equals("insurecard")) {
			intent.setClass(DynamicLogin.this, InsureCard.class);
		} else if (backTarget.equals("friendlist")) {
			intent.setClass(DynamicLogin.this, FriendList.class);
		} else if (backTarget.equals("link")) {
			intent.setClass(DynamicLogin.this, Link.class);
		} else if (backTarget.equals("more")) {
			intent.setClass(DynamicLogin.this, More.class);
		} else if (backTarget.equals("message")) {
			intent.setClass(DynamicLogin.this, InstonyMessage.class);
		} else {
			intent.setClass(DynamicLogin.this, Main.class);
		}
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	Handler dismissHandler = new SendCodeHandler(this);

	private void bindListeners() {
		loginButton.setOnClickListener(loginClickListener);
		registerText.setOnClickListener(registerClickListener);
		normalLoginText.setOnClickListener(normalLoginClickListener);
		backButton.setOnClickListener(backClickListener);
		// The title text shares the back button's listener, so tapping either one does the same
		// thing.
		titleText.setOnClickListener(backClickListener);
		getCodeButton.setOnClickListener(getCodeClickListener);
		passwordEdit.setOnEditorActionListener(editorActionListener);
	}

	private TextView.OnEditorActionListener editorActionListener = new DynamicLoginEnterKey(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dynamiclogin);
		// Views must be bound before listeners are attached and before saved state is put into
		// them.
		bindViews();
		bindListeners();
		restoreLoginState();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			backTarget = bundle.getString("backacitvicy");
		// On the unlock path the back button and title are hidden, so leaving is only possible
		// through the back key.
		if (backTarget.equals("unlock")) {
			backButton.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}
		backgroundImage.setImageBitmap(Utils
				.getRandomBackGround(getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 makes a held back key act only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (backTarget.equals("unlock")) {
				// On the unlock path the back key sends the user to the home screen instead of to
				// another screen of the app.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			} else
				backToTarget();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng pause and resume calls are made in pairs in each activity's lifecycle so
		// analytics can time the session.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
