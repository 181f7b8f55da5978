/*
 * Phone registration screen. onCreate must run findViews before setListeners and resetViews,
 * because both use the views it looks up. The package-visible fields (inputs, buttons,
 * progressDialog, error flags, remark) are state shared with the helper classes. The listeners
 * read the inputs and open progressDialog; the result handlers write the error flags, dismiss the
 * dialog, and then toast or navigate. A first back press or the back button returns to
 * RegisterTipsGuide.
 */
package nornezo.app.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class GiftRegister extends Activity {
	private ImageView backgroundImage;
	/**
	 * These inputs are read by the listeners and handlers in this package, not only by this class.
	 */
	EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit;
	Button getCodeButton, getCodeAgainButton, registerButton;
	private Button backButton;
	private TextView serviceInfoText;
	ProgressDialog progressDialog;
	private TextView readText;
	/**
	 * Written by SendCodeResultHandler and RegisterResultHandler from each reply's bundle, where a
	 * missing key reads as false.
	 */
	boolean netError, exist, serverError;
	String otherError;
	/**
	 * Set by SendCodeResultHandler after each successful send, replacing any earlier timer.
	 */
	SendCodeCountDownTimer codeCountdown;
	/**
	 * JSON text of the card taken from the register reply and passed on to GiftRegisterSuccess.
	 */
	String remark;
	private final String shareLoginTag = "SHARE_LOGIN_TAG";
	/**
	 * Preference key under which RegisterResultHandler stores the phone number after a successful
	 * register.
	 */
	String loginUsernameKey = "LOGIN_USERNAME";
	/**
	 * Handlers built in field initializers bind to the looper of the thread constructing the
	 * activity, the UI thread, so their handleMessage runs there.
	 */
	Handler loginHandler = new LoginProgressHandler(this);
	Handler registerResultHandler = new RegisterResultHandler(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * The phone field's Done key clicks get-code, and the confirm-password field's Done key clicks
	 * register.
	 */
	TextView.OnEditorActionListener phoneEditorListener=new PhoneEditorActionListener(this);
	TextView.OnEditorActionListener passwordEditorListener=new PasswordEditorActionListener(this);

	private void findViews() {
		phoneEdit = (EditText) findViewById(R.id.registerPhone);
		backgroundImage = (ImageView) findViewById(R.id.imgbackground);
		confirmPasswordEdit = (EditText) findViewById(R.id.registerConfirmPassword);
		codeEdit = (EditText) findViewById(R.id.registerCode);
		registerButton = (Button) findViewById(R.id.btnregister);
		backButton = (Button) findViewById(R.id.btnback);
		readText = (TextView) findViewById(R.id.tvread);
		passwordEdit = (EditText) findViewById(R.id.registerPassword);
		getCodeAgainButton = (Button) findViewById(R.id.btnregetcode);
		getCodeButton = (Button) findViewById(R.id.btngetcode);
		serviceInfoText = (TextView) findViewById(R.id.tvserviceinfo);
		serviceInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Collects every problem as one line each and shows them in a single toast, returning false if
	 * there were any. Emptiness is judged on trimmed text, but the phone format, the six-character
	 * minimum and the match check use the raw strings. For example, password "abc12" gives only
	 * the length line, and "abcdef" with confirmation "abcdeg" gives only the mismatch line.
	 */
	final boolean validateForm(String phone, String code, String password, String confirmPassword) {
		StringBuilder str = new StringBuilder();
		if (phone.trim().length() < 1) {
			str.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(phone)) {
			str.append(getText(R.string.suggust_errorphone) + "\n");
		}
		if (code.trim().length() < 1) {
			str.append(getText(R.string.suggust_code) + "\n");
		}
		if (password.trim().length() < 1) {
			str.append(getText(R.string.suggust_passwordNotEmpty) + "\n");
		} else if (password.length() < 6) {
			str.append(getText(R.string.suggust_passwordlength) + "\n");
		}
		if (confirmPassword.trim().length() < 1) {
			str.append(getText(R.string.suggust_ConfirmpasswordNotEmpty) + "\n");
		} else if (!password.equals(confirmPassword)) {
			str.append(getText(R.string.suggust_passwordNotSame) + "\n");
		}
		if (str.length() > 0) {
			Utils.GetToastView(this, str.subSequence(0, str.length() - 1).toString());
			return false;
		}
		return true;
	}

	private View.OnClickListener getCodeClickListener = new GetCodeClickListener(this);

	Handler sendCodeHandler = new SendCodeResultHandler(this);

	private View.OnClickListener registerClickListener = new RegisterClickListener(
			this);

	private View.OnClickListener serviceInfoClickListener = new TipsClickListener(this);


	/**
	 * One listener serves both get-code buttons, and one serves both the service-info text and the
	 * read text.
	 */
	private void setListeners() {
		serviceInfoText.setOnClickListener(serviceInfoClickListener);
		registerButton.setOnClickListener(registerClickListener);
		getCodeButton.setOnClickListener(getCodeClickListener);
		getCodeAgainButton.setOnClickListener(getCodeClickListener);
		phoneEdit.setOnEditorActionListener(phoneEditorListener);
		confirmPasswordEdit.setOnEditorActionListener(passwordEditorListener);
		readText.setOnClickListener(serviceInfoClickListener);
		backButton.setOnClickListener(backClickListener);
	}

	/**
	 * The again button starts hidden; SendCodeResultHandler shows it only after a successful send.
	 */
	private void resetViews() {
		// 加载背景图片
		Bitmap tmpBitmap = Utils.readBitmap(getApplicationContext(), R.drawable.yd_register_bg,1);
		backgroundImage.setImageBitmap(tmpBitmap);
		codeEdit.setText("");
		passwordEdit.setText("");
		confirmPasswordEdit.setText("");

		getCodeAgainButton.setVisibility(View.GONE);
	}

	/**
	 * Returns the again button to its starting state: the given colour, hidden and clickable.
	 */
	final void resetGetCodeButton() {
		getCodeAgainButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		getCodeAgainButton.setVisibility(View.GONE);
		getCodeAgainButton.setClickable(true);
	}

	/**
	 * Hides the keyboard for the phone field, opens RegisterTipsGuide and closes this screen; the
	 * transition override after finish sets the slide animation for the switch.
	 */
	final void openRegisterTips() {
		Utils.HideSoftInput(getApplicationContext(), phoneEdit);
		Intent i = new Intent();

		i.setClass(this, RegisterTipsGuide.class);

		startActivity(i);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.giftregister);

		findViews();
		setListeners();
		resetViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event navigates, and repeats while the key is held are ignored;
		// false is returned either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			openRegisterTips();
			return false;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
