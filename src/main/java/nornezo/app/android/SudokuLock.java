/*
 * Gesture-pattern lock screen. onCreate binds views, then attaches listeners, then calls
 * initLockView, and that order matters. bindListeners puts SetPatternListener on lockView2 with
 * the tips view visible. initLockView then swaps in VerifyPatternListener for showtype "2" or "3",
 * hides the tips, clears retryCount and shows the check texts. stage, retryCount, pendingPattern,
 * lockStore and toast are package-visible state shared with those listener objects. The back key
 * leads to GestureManage.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.tools.lock.LockPatternView;
import nornezo.android.tools.lock.PatternListener;

public class SudokuLock extends InstonyActivity{
	private TextView titleView;
    TextView infoView;
	Button resetButton, backButton;
	/**
	 * Starts at 1; nothing on this screen changes it.
	 */
	int stage = 1;
	int retryCount;
	LockPatternView lockView2;
	LockPatternView tipsLockView;
	LockPatternStore lockStore;
	String showType;
	String pendingPattern;
	Toast toast;

	PatternListener lockPatternListener = new SetPatternListener(this);	//绘制手势状态监听

	PatternListener verifyPatternListener = new VerifyPatternListener(this);	//判断手势状态监听

	private View.OnClickListener resetClickListener = new ResetDrawClickListener(this);	//重新开始绘制手势密码

	private View.OnClickListener backClickListener = new RetryPatternClickListener(this);	//返回手势密码设置界面

	private void bindViews() {
		this.backButton = (Button) findViewById(R.id.btnback);
		this.titleView = (TextView) findViewById(R.id.tvtitle);
		this.lockView2 = (LockPatternView) findViewById(R.id.sodukelock);
		this.tipsLockView = (LockPatternView) findViewById(R.id.sodukelocktips);
		this.infoView = (TextView) findViewById(R.id.tvinfo);
		this.resetButton = (Button) findViewById(R.id.btnreset);
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
		this.tipsLockView.setOnClickListener(null);
		this.resetButton.setOnClickListener(this.resetClickListener);
		// The setting listener is the default; initLockView may replace it, so this has to run
		// first.
		this.lockView2.setOnPatternListener(this.lockPatternListener);
	}

	private void initLockView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// showtype selects the mode: "2" or "3" verifies an existing pattern, and any other value
		// keeps the set-pattern flow.
		this.showType = bundle.getString("showtype");
		this.lockStore = new LockPatternStore(this);
		if (this.showType.equals("2") || this.showType.equals("3")) {
			this.retryCount = 0;
			this.tipsLockView.setVisibility(View.GONE);
			this.titleView
					.setText(this.getResources().getText(R.string.checkhandpwd));
			this.infoView.setText(this.getResources().getText(
					R.string.inputoldhandpwd));
			this.lockView2.setOnPatternListener(this.verifyPatternListener);
		}
	}

	/**
	 * Cancels any toast so it does not linger over the next screen. It then opens GestureManage,
	 * finishes this screen and slides left to right.
	 */
	final void goToGestureManage() {
		if (this.toast != null) {
			this.toast.cancel();
		}
		Intent initIntent = new Intent();
		initIntent.setClass(this, GestureManage.class);
		startActivity(initIntent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sudokulock);
		bindViews();
		bindListeners();
		// Runs last, because it can override the pattern listener set in bindListeners.
		initLockView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				// Only the first back press acts; key repeats are ignored.
				goToGestureManage();
			}
		}
		return false;
	}
	
}
