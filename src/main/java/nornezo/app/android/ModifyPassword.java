/*
 * Screen for changing the password, with three input fields, a submit button and a back button.
 * Each control gets a listener object built with this activity in onCreate. validatePasswords
 * checks the three inputs, gathers every problem into one toast, and returns true only when there
 * are none. onActivityResult copies a value returned by another screen into one of the fields,
 * chosen by result code. The back key returns to PersonalInfo.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class ModifyPassword extends InstonyActivity {
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	private Button backButton;
	Button updateButton;
	boolean isBusy;
	String pendingValue;
	ProgressDialog progressDialog;
	boolean hasError;
	private View.OnTouchListener oldPasswordTouchListener = new OldPasswordTouchListener(
			this);
	private View.OnTouchListener newPasswordTouchListener = new NewPasswordTouchListener(
			this);

	private View.OnTouchListener confirmPasswordTouchListener = new ConfirmPasswordTouchListener(
			this);

	private TextView.OnEditorActionListener confirmEditorListener = new EditorDoneListener(
			this);

	private View.OnClickListener updateClickListener = new SubmitPasswordClickListener(
			this);

	Handler handler = new PasswordResultHandler(this);
	
	

	private View.OnClickListener backClickListener = new ResetClickListener(
			this);

	/**
	 * Each failing rule adds its message and a newline. The old and new passwords fail when empty
	 * or shorter than 6 characters after trimming, and the new and confirm values must match
	 * exactly, without trimming. Example: old "abc", new "abcdef", confirm "abcdeg" gives two
	 * lines.
	 */
	final boolean validatePasswords(String oldPassword, String newPassword,
			String confirmedPassword) {
		boolean result = false;
		StringBuilder sBuilder = new StringBuilder();
		if (oldPassword.trim().length() < 1) {
			sBuilder.append(getText(R.string.suggust_upopasswordNotEmpty)
					+ "\n");
		} else if (oldPassword.trim().length() < 6) {
			sBuilder.append(getText(R.string.suggust_upopasswordlength) + "\n");
		}
		if (newPassword.trim().length() < 1) {
			sBuilder.append(getText(R.string.suggust_upnewpasswordNotEmpty)
					+ "\n");
		} else if (newPassword.trim().length() < 6) {
			sBuilder.append(getText(R.string.suggust_upnewpasswordlength) + "\n");
		}
		if (!newPassword.equals(confirmedPassword)) {
			sBuilder.append(getText(R.string.suggust_uppasswordNotSame) + "\n");
		}
		// The last newline is cut off before the messages are shown.
		if (sBuilder.length() > 0) {
			String mes = sBuilder.subSequence(0, sBuilder.length() - 1)
					.toString();
			Utils.GetToastView(ModifyPassword.this, mes);
		} else {
			result = true;
		}
		return result;

	}

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnback);
		updateButton = (Button) findViewById(R.id.btnupdatepassword);
		oldPasswordInput = (EditText) findViewById(R.id.txtOPassword);
		newPasswordInput = (EditText) findViewById(R.id.txtNewPassword);
		confirmPasswordInput = (EditText) findViewById(R.id.txtConfirmNewPassword);
	}

	private void setListeners() {
		backButton.setOnClickListener(this.backClickListener);
		updateButton.setOnClickListener(this.updateClickListener);
		confirmPasswordInput.setOnEditorActionListener(this.confirmEditorListener);
		this.oldPasswordInput.setOnTouchListener(oldPasswordTouchListener);
		this.newPasswordInput.setOnTouchListener(newPasswordTouchListener);
		this.confirmPasswordInput.setOnTouchListener(confirmPasswordTouchListener);
	}

	private void initExtra() {
	}
	
	/**
	 * Starts PersonalInfo and finishes this screen, then sets a left-to-right slide animation.
	 */
	final void returnToPersonalInfo(){
		Intent intent = new Intent();
		intent.setClass(this, PersonalInfo.class);
		startActivity(intent);
		this.finish();
		this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
	
	/**
	 * Result codes 0, 1 and 2 fill the old, new and confirm fields from the "inputvalue" extra;
	 * other codes and a null intent change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			Bundle bundle = data.getExtras();
			String content = bundle.getString("inputvalue");
			switch(resultCode){
			case 0:
				//原密码
				this.oldPasswordInput.setText(content);
				break;
			case 1:
				//新密码
				this.newPasswordInput.setText(content);
				break;
			case 2:
				//确认新密码
				this.confirmPasswordInput.setText(content);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modifypassword);
		findViews();
		setListeners();
		initExtra();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any progress dialog so it does not outlive the window.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * The first back press goes to PersonalInfo instead of only closing this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.returnToPersonalInfo();
		}
		return false;
	}
}
