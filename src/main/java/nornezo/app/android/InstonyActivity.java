/*
 * Base activity that reports pause and resume to the MobclickAgent analytics and guards screens
 * with a pattern lock. onStop records the time and whether the whole app has left the foreground.
 * onStart, and onRestoreInstanceState after recreation, then overlay a PatternUnlockPopup once 15
 * seconds have passed. This only happens when isSign is false and a non-empty pattern is stored.
 * While that overlay is present, dispatchKeyEvent swallows key events, except that two back
 * presses within 2 seconds go to the home screen. The timing fields are saved to and restored from
 * the instance state so the check survives recreation.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import nornezo.android.tools.lock.ForcedQuitListener;
import nornezo.android.tools.lock.ForgotListener;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.tools.lock.LoginOtherListener;
import nornezo.android.tools.lock.PatternUnlockPopup;
import nornezo.android.tools.lock.UnlockListener;
import nornezo.android.utils.Utils;

public class InstonyActivity extends Activity {
	/**
	 * Set in onStop only when isAppOnForeground finds the app not in the foreground.
	 */
	boolean isInBackground;
	/**
	 * Time of the last onStop. It starts at construction time, so a fresh activity is never
	 * treated as away long enough.
	 */
	long backTime = System.currentTimeMillis();
	/**
	 * Minimum time away, 15 seconds, before the lock overlay is shown.
	 */
	long lockWaitMs = 15000L;
	long exitIntervalMs = 2000L;
	long lastBackPressTime = 0L;
	/**
	 * Null until showLockView runs. The overlay is added only while this is null, so repeated
	 * checks do not stack views.
	 */
	View lockView;
	
	private UnlockListener lockCallback1 = new InstonyUnlockListener(this);
	private ForgotListener lockCallback2 = new InstonyForgotListener(this);
	private LoginOtherListener lockCallback3 = new InstonyLoginOtherListener(this);
	private ForcedQuitListener lockCallback4 = new InstonyForcedQuitListener(this);
	
	protected void showLockView(){
		 if(lockView == null){
			PatternUnlockPopup popup = new PatternUnlockPopup(getApplicationContext(), lockCallback1, lockCallback2, lockCallback3, lockCallback4); 
	        this.lockView = popup.getContentView();
	        // The popup view is added over the existing content and fills the window in both
	        // directions.
	        this.addContentView(this.lockView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		 }
	}
	
	@Override 
	public boolean dispatchKeyEvent(KeyEvent event) { 
		boolean result = false;
		
		// Normal dispatch whenever any of these holds: not in background, no overlay, isSign true,
		// or no stored pattern.
		if(!this.isInBackground || lockView == null || new Utils().isSign(getApplicationContext()) || new LockPatternStore(getApplicationContext()).getLockPaternString()==null || new LockPatternStore(getApplicationContext()).getLockPaternString().equals("")){  
	       result = super.dispatchKeyEvent(event); 
	    }else {
	    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    			if (event.getRepeatCount() == 0) {
		    			long currentTime=System.currentTimeMillis();
		    	        // Example: a back press at t shows the toast. A second within 2000 ms
		    	        // sends the user to the home screen without finishing the activity.
		    	        if(currentTime-lastBackPressTime>=exitIntervalMs) {
		    	        	Utils.GetToastViewBottom(this, "再按一次退出!");
		    	            lastBackPressTime=currentTime;
		    	        }else{
		    	        	Intent i= new Intent(Intent.ACTION_MAIN);
				 
		    				i.addCategory(Intent.CATEGORY_HOME);
		    				startActivity(i);
		    	        }
	    			}
	    		}
	    	}
			// Every key event is consumed here, so nothing reaches the views under the lock
			// overlay.
			result = true; 
	    
	    } 
		return result;
    }
	
	/**
	 * Clears isInBackground first, then returns true only if a process named after the package has
	 * foreground importance. A null process list gives false.
	 */
	public boolean isAppOnForeground() {
	    this.isInBackground = false;
		
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = getApplicationContext().getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null)
	        return false;
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * Pause and resume are forwarded to MobclickAgent in every subclass that does not override
	 * them.
	 */
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The fields are restored before super, so they are already in place when the lock check
		// below runs.
		this.backTime = savedInstanceState.getLong("backtime");
		this.lockWaitMs = savedInstanceState.getLong("waittime");
		this.isInBackground = savedInstanceState.getBoolean("inbackground");

		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onStart, so the lock check is repeated with the restored values.
		this.showLockIfAway();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putLong("backtime", this.backTime);
		outState.putLong("waittime", this.lockWaitMs);
		outState.putBoolean("inbackground", this.isInBackground);

	    super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		this.showLockIfAway();
	}

	private void showLockIfAway() {
		long time = System.currentTimeMillis();
		// Example: stopped at 0 ms and restarted at 20000 ms gives 20000 ≥ 15000, so the overlay
		// appears if the other conditions hold. A restart at 10000 ms shows nothing.
		if((time - this.backTime)>=this.lockWaitMs && this.isInBackground && !new Utils().isSign(getApplicationContext()) && new LockPatternStore(getApplicationContext()).getLockPaternString()!=null && !new LockPatternStore(getApplicationContext()).getLockPaternString().equals("")){
			this.showLockView();
		}
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		// Cleared first so that returning to another screen of the same app does not count as
		// background. backTime is reset on every stop.
		this.isInBackground = false;
		this.backTime = System.currentTimeMillis();
		if (!isAppOnForeground()) {
		     this.isInBackground = true;
		}   
	}
}
