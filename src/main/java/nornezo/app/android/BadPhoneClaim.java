/*
 * Screen for entering a phone number for a claim. onCreate looks up the views and attaches
 * listener objects that each receive this activity. It then loads the plan code and the "url"
 * extra into package-visible fields. validatePhone and goBack are package-visible, so those
 * listeners can call them, and where goBack leads depends on the plan code loaded at creation.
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

public class BadPhoneClaim extends InstonyActivity {
	EditText phoneEditText;
	Button saveButton;
	String url;
	ProgressDialog progressDialog;
	String insuranceCode;

	private View.OnClickListener backListener = new BadPhoneClaimBackListener(
			this);

	private View.OnClickListener claimViewListener = new ClaimTipsListener(this);

	private TextView.OnEditorActionListener editorActionListener = new ClaimEditorActionListener(
			this);

	private View.OnClickListener saveListener = new ClaimQueryListener(this);

	/**
	 * A Handler created in a field initializer binds to the looper of the thread constructing the
	 * activity, normally the main thread, so messages posted to it from other threads run there.
	 */
	Handler backHandler = new ClaimResultHandler(this);

	final void goBack() {
		// Plan code "TB04" only closes this screen and returns to whatever started it; any other
		// code opens ProductDetail first and then closes.
		if (insuranceCode.equals("TB04")) {
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			Intent intent = new Intent();
			intent.setClass(BadPhoneClaim.this, ProductDetail.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		}
	}

	final boolean validatePhone(String phone) {
		boolean isSuccess = false;
		StringBuilder message = new StringBuilder();

		// Blank input after trimming gives the "enter a phone" message; only non-blank input
		// reaches Utils.isMobilePhone.
		if (phone.trim().length() < 1) {
			message.append(getText(R.string.suggust_phone) + "\n");
		} else if (!Utils.isMobilePhone(phone)) {
			message.append(getText(R.string.suggust_errorphone) + "\n");
		}

		if (message.length() > 0) {
			// Each message ends in a newline, which subSequence drops, so "msg\n" is shown as
			// "msg". The method returns true only when no message was added.
			Utils.GetToastView(
					BadPhoneClaim.this,
					message.subSequence(0, message.length() - 1).toString());
		} else {
			isSuccess = true;
		}
		return isSuccess;
	}

	private Button backButton;
	private Button claimViewButton;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnback);
		claimViewButton = (Button) findViewById(R.id.btnclaimview);
		phoneEditText = (EditText) findViewById(R.id.etphone);
		saveButton = (Button) findViewById(R.id.btnsave);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		claimViewButton.setOnClickListener(claimViewListener);
		saveButton.setOnClickListener(saveListener);
		phoneEditText.setOnEditorActionListener(editorActionListener);
	}

	private void loadData() {
		// goBack compares insuranceCode, so it is filled here during onCreate.
		insuranceCode = new Utils().GetInsuranceInfo(getApplicationContext()).planCode;
		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.badphoneclaim);

		findViews();
		bindListeners();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the dialog here keeps it from outliving the activity's window.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press acts; auto-repeated events from holding the key are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
