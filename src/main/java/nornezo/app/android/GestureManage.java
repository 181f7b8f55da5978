/*
 * Settings screen for the pattern lock. onCreate inflates the layout, looks up views, binds the
 * switch and row listeners, and then sets the switches from stored values. When a non-empty
 * pattern is stored, the pattern switch is on, the four setting rows are shown, and the two
 * display switches reflect stored flags. When no pattern is stored, everything is switched off and
 * hidden. Both the back key and the back button lead to goBackToPersonalInfo, which opens
 * PersonalInfo and closes this screen with a slide animation.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import nornezo.android.tools.SlideSwitch;
import nornezo.android.tools.SwitchChangeListener;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

public class GestureManage extends InstonyActivity {
	private Button backButton;
	
	private SlideSwitch patternSwitch;
	private SlideSwitch handShowSwitch;
	private SlideSwitch cashHandSwitch;
	/**
	 * Recreated on each refreshSwitches call.
	 */
	LockPatternStore lockManager;
	
	private SwitchChangeListener patternSwitchListener = new GestureSwitchListener(this);
	private SwitchChangeListener handShowSwitchListener = new ShowHandSwitchListener(this);
	private SwitchChangeListener cashHandSwitchListener = new CashShowHandSwitchListener(this);
	private View.OnClickListener row3ClickListener = new GestureSetupClickListener(this);
	private View.OnClickListener row4ClickListener = new ForgotPasswordClickListener(this);
	private View.OnClickListener backClickListener = new GestureManageClickListener(this);
	
	private RelativeLayout patternRow;
	private RelativeLayout gestureRow2;
	private RelativeLayout gestureRow3;
	private RelativeLayout gestureRow4;
	
	private void initViews() {
		this.backButton = (Button)findViewById(R.id.btnback);
		this.patternRow = (RelativeLayout)findViewById(R.id.rl3);
		this.gestureRow2 = (RelativeLayout)findViewById(R.id.rl4);
		this.gestureRow3 = (RelativeLayout)findViewById(R.id.rl5);
		this.gestureRow4 = (RelativeLayout)findViewById(R.id.rl6);
		this.patternSwitch = (SlideSwitch)findViewById(R.id.slideSwitch1);
		this.handShowSwitch = (SlideSwitch)findViewById(R.id.slideSwitch2);
		this.cashHandSwitch = (SlideSwitch)findViewById(R.id.slideSwitch3);
	}
	
	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
		this.patternSwitch.setOnSwitchChangedListener(this.patternSwitchListener);
		this.handShowSwitch.setOnSwitchChangedListener(this.handShowSwitchListener);
		this.cashHandSwitch.setOnSwitchChangedListener(this.cashHandSwitchListener);
		this.gestureRow3.setOnClickListener(this.row3ClickListener);
		this.gestureRow4.setOnClickListener(this.row4ClickListener);
	}

	/**
	 * Reads the pattern once per call. Example: a stored pattern of null or "" sets the pattern
	 * switch off and hides rows 3 to 6.
	 */
	private void refreshSwitches() {
		Intent intent = this.getIntent();
		Bundle b = intent.getExtras();
		
		lockManager = new LockPatternStore(this);
		if(lockManager.getLockPaternString()!=null && !lockManager.getLockPaternString().equals("")){
			this.patternSwitch.setStatus(true);
			this.patternRow.setVisibility(View.VISIBLE);
			this.gestureRow2.setVisibility(View.VISIBLE);
			this.gestureRow3.setVisibility(View.VISIBLE);
			this.gestureRow4.setVisibility(View.VISIBLE);
			
			// Only a stored value of 1 turns a display switch on. Any other value turns it off.
			if(new Utils().getSwitchShowHand(getApplicationContext()) == 1){
				handShowSwitch.setStatus(true);
			}else{
				handShowSwitch.setStatus(false);
			}
			
			if(new Utils().getSwitchCashShowHand(getApplicationContext()) == 1){
				cashHandSwitch.setStatus(true);
			}else{
				cashHandSwitch.setStatus(false);
			}
		}else {
			this.patternSwitch.setStatus(false);
			this.patternRow.setVisibility(View.GONE);
			this.gestureRow2.setVisibility(View.GONE);
			this.gestureRow3.setVisibility(View.GONE);
			this.gestureRow4.setVisibility(View.GONE);
		} 
			
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gesturemanage);
        this.initViews();
        this.bindListeners();
        this.refreshSwitches();
    }
	
	/**
	 * Only the first back press, with repeat count 0, navigates. Held-key repeats are ignored.
	 * False is returned in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode==KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	this.goBackToPersonalInfo();
	    } 
	    return false;
	}
	
	/**
	 * Starts PersonalInfo explicitly instead of only finishing. overridePendingTransition, called
	 * right after finish, applies the enter-from-left and exit-to-right animations.
	 */
	final void goBackToPersonalInfo()
    {
    	Intent intent = new Intent();
    	intent.setClass(GestureManage.this, PersonalInfo.class);
    	startActivity(intent);
    	
        this.finish();
        overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
    }
}
