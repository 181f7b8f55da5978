/*
 * Pattern-lock screen. onCreate binds the back button, hands pattern input to
 * CashUnlockPatternListener, creates a LockPatternStore kept in a package-visible field, and sets
 * whether the drawn path is hidden. The back button and the back key both return to PersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.utils.Utils;

public class CashUnlock extends InstonyActivity {
	LockPatternView patternView;
	LockPatternStore patternStore;

	private View.OnClickListener backListener = new CashUnlockClickListener(
			this);

	private Button backButton;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnback);
		patternView = (LockPatternView) findViewById(R.id.sodukelock);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		patternView.setOnPatternListener(new CashUnlockPatternListener(this));
	}

	private void initPattern() {
		patternStore = new LockPatternStore(getApplicationContext());
		// A switch value of 1 hides the drawn path; any other value shows it.
		if (new Utils().getSwitchShowHand(getApplicationContext()) == 1) {
			patternView.hiddenPath(true);
		} else {
			patternView.hiddenPath(false);
		}

	}

	final void goBack() {
		Intent intent = new Intent();
		intent.setClass(CashUnlock.this, PersonalInfo.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashlock);
		findViews();
		bindListeners();
		initPattern();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press, not key repeats, leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}
}
