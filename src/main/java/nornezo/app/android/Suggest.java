/*
 * Feedback screen. The user types into feedbackInput, and the send and back buttons get listener
 * objects built with this activity, while FeedbackResultHandler receives messages for it.
 * isFeedbackValid shows a toast for any failed check, and goToMore returns to More. submitted,
 * sending, contactInfo and progressDialog are package-visible state shared with those objects.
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

import nornezo.android.utils.Utils;

public class Suggest extends InstonyActivity {
	EditText feedbackInput;
	private Button backButton;
	private Button sendButton;
	ProgressDialog progressDialog;
	boolean submitted;
	boolean sending;
	String contactInfo;

	private View.OnClickListener backListener = new SuggestRetryClickListener(this);

	private View.OnClickListener sendListener = new SubmitFeedbackClickListener(this);

	Handler messageHandler = new FeedbackResultHandler(this);

	private void bindViews() {
		this.backButton = (Button) findViewById(R.id.btnback);
		this.sendButton = (Button) findViewById(R.id.btnsend);
		this.feedbackInput = (EditText) findViewById(R.id.etfeedback);
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backListener);
		this.sendButton.setOnClickListener(this.sendListener);
	}

	/**
	 * Adds one line per failed check, then shows them all in one toast. The only check is blank
	 * text after trim, so "   " fails and " a " passes. A null message throws.
	 */
	final boolean isFeedbackValid(String feedbackMsg) {
		boolean isValidate = false;
		StringBuilder localStringBuilder = new StringBuilder();
		if (feedbackMsg.trim().length() < 1) {
			localStringBuilder.append(getText(R.string.suggest_feedback) + "\n");
		}
		if (localStringBuilder.length() > 0) {
			// subSequence drops the trailing newline of the last message.
			Utils.GetToastView(this, localStringBuilder.subSequence(0,
					localStringBuilder.length() - 1).toString());
		} else {
			isValidate = true;
		}
		return isValidate;
	}

	private void initState() {
	}

	/**
	 * Opens More, finishes this screen and slides left to right.
	 */
	final void goToMore() {
		Intent initIntent = new Intent();
		initIntent.setClass(this, More.class);
		startActivity(initIntent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suggest);
		bindViews();
		bindListeners();
		initState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the dialog does not outlive the window it was shown on.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back press returns to More; key repeats are ignored.
			if (event.getRepeatCount() == 0) {
				goToMore();
			}
		}
		return false;
	}
}
