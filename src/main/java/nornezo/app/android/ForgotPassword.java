/*
 * Resets a forgotten password by phone verification: the user enters a number, asks for a code,
 * then types the code and a new password twice. checkRegisterInput checks all four fields and
 * gathers every problem into one toast. Click, editor-action and handler objects are built with
 * this activity and share its package-visible fields (fields, buttons, session, progressDialog,
 * netError, serverError, resultText). The back button, the title and the back key all return to
 * Login, passing backTarget back under the same extra key.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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

public class ForgotPassword extends Activity {
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	EditText phoneEdit;
	EditText codeEdit;
	Button registerButton;
	private TextView titleText;
	private ImageView backgroundImage;
	private Button backButton;
	Button getCodeButton;
	Button regetCodeButton;
	VerifyCountdownTimer session;
	ProgressDialog progressDialog;
	boolean netError;
	String resultText;
	/**
	 * Passed through unchanged to Login, so the place the user finally lands is kept across this
	 * detour.
	 */
	String backTarget;
	boolean serverError;
	
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tvtitle);
		passwordEdit = (EditText) findViewById(R.id.registerPassword);
		confirmPasswordEdit = (EditText) findViewById(R.id.registerConfirmPassword);
		phoneEdit = (EditText) findViewById(R.id.registerPhone);
		codeEdit = (EditText) findViewById(R.id.registerCode);
		registerButton = (Button) findViewById(R.id.btnregister);
		backgroundImage = (ImageView) findViewById(R.id.imgbackground);
		backButton = (Button) findViewById(R.id.btnback);
		getCodeButton = (Button) findViewById(R.id.btngetcode);
		regetCodeButton = (Button) findViewById(R.id.btnregetcode);
	}
	
	/**
	 * The password length rule uses the untrimmed length but the emptiness rule uses the trimmed
	 * one. For example, "   " reports an empty password, "abc12" fails the six-character minimum,
	 * and "abc123" with a confirmation of "abc124" reports that the passwords differ.
	 */
	final boolean checkRegisterInput(String registerPhone, String registerCode, String password, String comfirmPassword) {
		boolean flag = false;
		StringBuilder sb = new StringBuilder();
		int length = registerPhone.trim().length();
		if (length < 1) {
			sb.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(registerPhone)) {
			sb.append(getText(R.string.suggust_errorphone) + "\n");
		}
		length = registerCode.trim().length();
		if (length < 1) {
			sb.append(getText(R.string.suggust_code) + "\n");
		}
		length = password.trim().length();
		if (length < 1) {
			sb.append(getText(R.string.suggust_newpasswordNotEmpty) + "\n");
		} else if (password.length() < 6) {
			sb.append(getText(R.string.suggust_passwordlength) + "\n");
		}
		length = comfirmPassword.trim().length();
		if (length < 1) {
			sb.append(getText(R.string.suggust_ConfirmnewpasswordNotEmpty)
					+ "\n");
		} else if (!password.equals(comfirmPassword)) {
			sb.append(getText(R.string.suggust_passwordNotSame) + "\n");
		}
		length = sb.length();
		if (length > 0) {
			// The trailing "\n" of the last message is cut before the toast; an empty builder
			// means every check passed and the result is true.
			Utils.GetToastView(this, sb.subSequence(0, length - 1).toString());
		} else {
			flag = true;
		}
		return flag;
	}

	Handler resetHandler = new ResetPasswordHandler(this);
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * and the ones below are not null when bindListeners uses them.
	 */
	private View.OnClickListener backClickListener = new ForgotPasswordBackClick(this);
	private void bindListeners() {
		registerButton.setOnClickListener(registerClickListener);
		getCodeButton.setOnClickListener(getCodeClickListener);
		// The first send and a resend go through the same listener.
		regetCodeButton.setOnClickListener(getCodeClickListener);
		// The keyboard action key works on the phone field and on the confirmation field only.
		phoneEdit.setOnEditorActionListener(phoneEditorListener);
		confirmPasswordEdit.setOnEditorActionListener(confirmEditorListener);
		backButton.setOnClickListener(backClickListener);
		titleText.setOnClickListener(backClickListener);
	}

	final void resetRegetCodeButton() {
		regetCodeButton.setBackgroundColor(Color.parseColor("#FF5C61"));
		regetCodeButton.setVisibility(View.GONE);
		regetCodeButton.setClickable(true);
	}
	
	private void clearFields() {
		// Clears the code and both password fields, but not the phone number, and hides the resend
		// button.
		codeEdit.setText("");
		passwordEdit.setText("");
		confirmPasswordEdit.setText("");
		regetCodeButton.setVisibility(View.GONE);
	}
	
	TextView.OnEditorActionListener phoneEditorListener = new ForgotPasswordEnterKeyOne(this);
	TextView.OnEditorActionListener confirmEditorListener = new ForgotPasswordEnterKeyTwo(this);

	private View.OnClickListener getCodeClickListener = new SendVerifyCodeClick(this);

	final void backToLogin() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The extra key "backacitvicy" must match the key Login reads, or the user's final
		// destination is lost.
		bundle.putString("backacitvicy", backTarget);
		intent.putExtras(bundle);
		intent.setClass(ForgotPassword.this, Login.class);
		startActivity(intent);
		// finish() drops this screen so the back key cannot return to it, and the fade replaces
		// the default transition.
		finish();
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	Handler codeHandler = new VerifyCodeSentHandler(this);
	Handler registerHandler = new VerifyCodeCheckHandler(this);
	private View.OnClickListener registerClickListener = new ResetPasswordClick(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgotpassword);
		bindViews();
		bindListeners();
		// Clearing at start means this screen never shows a code or password left in the fields.
		clearFields();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			backTarget = bundle.getString("backacitvicy");
		backgroundImage.setImageBitmap(Utils
				.getRandomBackGround(getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still shown when the activity is destroyed is dismissed so its window does not
		// outlive the activity.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			backToLogin();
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
