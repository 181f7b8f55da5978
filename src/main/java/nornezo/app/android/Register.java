/*
 * Collects a phone number, SMS code and password for a new account. Field initializers create the
 * handlers and listeners with this activity. onCreate then binds views, attaches listeners, clears
 * the code and password fields, and reads the backacitvicy extra that navigateBack uses to choose
 * Login or Main. validateInput checks all four inputs in one pass and shows every problem in a
 * single toast. Analytics sessions are paused and resumed with the activity.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.umeng.analytics.MobclickAgent;

import nornezo.android.utils.Utils;

public class Register extends Activity {
	String backTarget;

	EditText phoneInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	EditText codeInput;
	Button resendCodeButton;
	Button getCodeButton;
	Button registerButton;
	private Button backButton;
	ProgressDialog progressDialog;
	private TextView titleText;
	private final String shareLoginTag = "SHARE_LOGIN_TAG";
	private TextView serviceInfoText;
	private TextView agreementText;
	private ImageView backgroundImage;
	String loginUsernameKey = "LOGIN_USERNAME";

	String phoneValue;

	/**
	 * Returns true only when every check passes. Emptiness is tested on the trimmed value, but the
	 * phone check, the six-character minimum and the match test use the raw strings, so six spaces
	 * count as empty while "abc" fails on length.
	 */
	final boolean validateInput(String phone, String authCode, String password,
			String confirmPassword) {
		boolean validate = false;
		StringBuilder errorMessage = new StringBuilder();
		if (phone.trim().length() < 1) {
			errorMessage.append(this.getText(R.string.suggust_phone) + "\n");
		} else {
			if (!Utils.isMobilePhone(phone)) {
				errorMessage
						.append(this.getText(R.string.suggust_errorphone)
								+ "\n");
			}
		}
		if (authCode.trim().length() < 1) {
			errorMessage.append(this.getText(R.string.suggust_code) + "\n");
		}
		if (password.trim().length() < 1) {
			errorMessage
					.append(this.getText(R.string.suggust_passwordNotEmpty)
							+ "\n");
		} else {
			if (password.length() < 6) {
				errorMessage.append(this
						.getText(R.string.suggust_passwordlength) + "\n");
			}
		}
		if (confirmPassword.trim().length() < 1) {
			errorMessage.append(this
					.getText(R.string.suggust_ConfirmpasswordNotEmpty) + "\n");
		} else {
			if (!password.equals(confirmPassword)) {
				errorMessage.append(this
						.getText(R.string.suggust_passwordNotSame) + "\n");
			}
		}
		// Each message ends in a newline and the last one is dropped before the toast, so problems
		// "A\n" and "B\n" show as "A" and "B" on two lines.
		if (errorMessage.length() > 0) {
			String message = errorMessage.subSequence(0,
					errorMessage.length() - 1).toString();
			Utils.GetToastView(Register.this, message);
		} else {
			// 验证通过
			validate = true;
		}
		return validate;
	}

	/**
	 * The back button and the title text share backListener, and the agreement and service texts
	 * share agreementListener; both code buttons use sendCodeListener.
	 */
	private void bindListeners() {
		serviceInfoText.setOnClickListener(agreementListener);
		registerButton.setOnClickListener(registerListener);
		getCodeButton.setOnClickListener(sendCodeListener);
		resendCodeButton.setOnClickListener(sendCodeListener);
		phoneInput.setOnEditorActionListener(phoneEditorListener);
		confirmPasswordInput.setOnEditorActionListener(confirmEditorListener);
		agreementText.setOnClickListener(agreementListener);
		backButton.setOnClickListener(backListener);
		titleText.setOnClickListener(backListener);
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tvtitle);
		phoneInput = (EditText) findViewById(R.id.registerPhone);
		backgroundImage = (ImageView) findViewById(R.id.imgbackground);
		confirmPasswordInput = (EditText) findViewById(R.id.registerConfirmPassword);
		codeInput = (EditText) findViewById(R.id.registerCode);
		registerButton = (Button) findViewById(R.id.btnregister);
		backButton = (Button) findViewById(R.id.btnback);
		agreementText = (TextView) findViewById(R.id.tvread);
		passwordInput = (EditText) findViewById(R.id.registerPassword);
		resendCodeButton = (Button) findViewById(R.id.btnregetcode);
		getCodeButton = (Button) findViewById(R.id.btngetcode);
		serviceInfoText = (TextView) findViewById(R.id.tvserviceinfo);
		// Underlines the service text so it reads as something to tap.
		serviceInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Clears the code and both password fields and hides the resend button; the phone field keeps
	 * its text.
	 */
	private void resetInputs() {
		codeInput.setText("");
		passwordInput.setText("");
		confirmPasswordInput.setText("");
		resendCodeButton.setVisibility(View.GONE);
	}

	boolean isCodeRequested;
	boolean isSubmitting;
	boolean isCounting;

	/**
	 * Returns the resend button to a clickable state with the #FF5C61 background, but leaves it
	 * hidden.
	 */
	final void resetSendCodeButton() {
		resendCodeButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		resendCodeButton.setVisibility(View.GONE);
		resendCodeButton.setClickable(true);
	}

	final void navigateBack() {
		// Hides the keyboard before leaving so it does not stay over the next screen.
		Utils.HideSoftInput(getApplicationContext(), phoneInput);
		// A missing "backacitvicy" extra leaves backTarget null, which is treated as any other
		// value. Both "unlock" and any other value go to Login with the target passed along; only
		// "main" goes to Main.
		if ("unlock".equals(backTarget)) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("backacitvicy", backTarget);
			intent.putExtras(b);
			intent.setClass(this, Login.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if ("main".equals(backTarget)) {
			// 主界面
			Intent intent = new Intent();
			intent.setClass(this, Main.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			// 其他界面
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("backacitvicy", backTarget);
			intent.putExtras(b);
			intent.setClass(this, Login.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		initViews();
		bindListeners();
		resetInputs();
		// backTarget is read after the listeners are attached; without extras it stays null.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			backTarget = b.getString("backacitvicy");
		}
		// The background is a random image chosen by Utils.
		backgroundImage.setImageBitmap(Utils
				.getRandomBackGround(getApplicationContext()));
	}

	/**
	 * Handlers and listeners are created during construction, so they exist before initViews and
	 * bindListeners run in onCreate.
	 */
	Handler handler = new RegisterLoginProgressHandler(this);

	Handler codeHandler = new RegisterResultHandler(this);

	private OnClickListener backListener = new RegisterSubmitClickListener(this);

	private OnClickListener agreementListener = new RegisterTipsListener(this);

	OnEditorActionListener phoneEditorListener = new RegisterOtherFieldEditorListener(
			this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so it does not outlive the activity window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event navigates; repeats are ignored, and false is returned for
		// every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			navigateBack();
		}
		return false;
	}

	OnEditorActionListener confirmEditorListener = new RegisterSubmitEditorListener(
			this);

	private OnClickListener sendCodeListener = new RegisterCodeClickListener(
			this);

	CodeCountDownTimer codeTimer;

	Handler timerHandler = new RegisterCodeHandler(this);

	private OnClickListener registerListener = new RegisterSubmitListener(this);

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired with the activity lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
