/*
 * Base activity that locks the app behind a pattern popup after the app has been in the background
 * too long. onStop records the stop time and arms isWaitChoiceLock only when no foreground process
 * of this package remains. onStart, and onRestoreInstanceState after recreation, show the popup
 * once the elapsed time reaches waitTime and the isSign check is false. While the popup is armed
 * and a lock pattern is stored, dispatchKeyEvent swallows every key and turns back presses into a
 * press-twice gesture that opens the home screen. The timing fields are saved to and restored from
 * the instance state bundle so they survive recreation.
 */
package nornezo.app.android;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

import nornezo.android.tools.lock.ForcedQuitListener;
import nornezo.android.tools.lock.ForgotListener;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.tools.lock.LoginOtherListener;
import nornezo.android.tools.lock.PatternUnlockPopup;
import nornezo.android.tools.lock.UnlockListener;
import nornezo.android.utils.Utils;

public class InstonyFragmentActivity extends FragmentActivity {
	PopupWindow lockPopup;
    boolean isWaitChoiceLock;
    long backgroundTime = System.currentTimeMillis();
    /**
     * Milliseconds the app must stay in the background before the lock appears.
     */
    long waitTime = 15000L;
    /**
     * Window in milliseconds in which a second back press counts.
     */
    long TIME = 2000;
    private long backTime = 0;
    
	protected void showLockScreen() {
        // The popup is built and added only once; later calls do nothing while lockPopup is set.
        if (lockPopup == null)
        {
        	lockPopup = new PatternUnlockPopup(getApplicationContext(), lockEventListener,lockSuccessListener,lockForgotListener,lockResetListener);
        	addContentView(lockPopup.getContentView(), new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
        }
	}
	
	private UnlockListener lockEventListener=new InstonyFragmentUnlockListener(this);
	
	private ForgotListener lockSuccessListener=new InstonyForgotGestureListener(this);
	private LoginOtherListener lockForgotListener=new InstonyFragmentLoginOtherListener(this);
	private ForcedQuitListener lockResetListener=new InstonyFragmentForcedQuitListener(this);
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if ((isWaitChoiceLock) && (lockPopup != null)&& !new Utils().isSign(getApplicationContext()))
		{
			if ((new LockPatternStore(getApplicationContext()).getLockPaternString()!=null)&&(!new LockPatternStore(getApplicationContext()).getLockPaternString().equals("")))
			{
				// backTime starts at 0, so the first press always shows the toast; a second press
				// 1500 ms later falls inside the 2000 ms window and opens the home screen, while
				// one 2500 ms later shows the toast again.
				if ( (event.getAction() == KeyEvent.ACTION_DOWN)  && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0))
				{
			         long currentTime = System.currentTimeMillis();
			         if ((currentTime - backTime) >= TIME)
			         {
			        	 Utils.GetToastViewBottom(this, "再按一次退出!");
			        	 backTime = currentTime;
			         }
			         else
			         {
			           Intent i = new Intent(Intent.ACTION_MAIN);
			           i.addCategory(Intent.CATEGORY_HOME);
			           startActivity(i);
			         }
				}
				// Any key event, not only back, is consumed here while the lock applies.
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public boolean isAppOnForeground() {
			// Clears the lock flag as a side effect; onStop relies on this and sets the flag again
			// only when the check fails.
			isWaitChoiceLock=false;
		    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		    String packageName = getApplicationContext().getPackageName();
		    List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		    if (appProcesses == null)
		    	return false;
		    for (Iterator<RunningAppProcessInfo> localIterator = appProcesses.iterator(); localIterator.hasNext();)
		    {
		       RunningAppProcessInfo appProcess=localIterator.next();
		       if ((appProcess.processName.equals(packageName)) && (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND))
		    	   return true;
		    }
		    return false;
	}
	 
	public void onPause()
	{
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	 
	protected void onRestoreInstanceState(Bundle paramBundle)
	{
	    backgroundTime = paramBundle.getLong("backtime");
	    waitTime = paramBundle.getLong("waittime");
	    isWaitChoiceLock = paramBundle.getBoolean("waitlock");
	    super.onRestoreInstanceState(paramBundle);
	    // This runs after onStart, so the lock check is repeated with the restored values.
	    showLockIfAway();
	}
	 
	public void onResume()
	{
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	 
	protected void onSaveInstanceState(Bundle paramBundle)
	{
	    paramBundle.putLong("backtime", this.backgroundTime);
	    paramBundle.putLong("waittime", this.waitTime);
	    paramBundle.putBoolean("waitlock", this.isWaitChoiceLock);
	    super.onSaveInstanceState(paramBundle);
	}
	 
	protected void onStart()
	{
	    super.onStart();
	    showLockIfAway();
	}

	private void showLockIfAway()
	{
	    // For example, stopping at 10000 ms and starting at 20000 ms gives 10000, under the 15000
	    // default, so no lock; starting at 30000 gives 20000 and the lock is shown.
	    if  (System.currentTimeMillis() - this.backgroundTime >= this.waitTime)
	         if (isWaitChoiceLock &&  !new Utils().isSign(getApplicationContext()))
	             showLockScreen();
	}
	 
	protected void onStop()
	{
	    super.onStop();
	    isWaitChoiceLock=false;
	    backgroundTime=System.currentTimeMillis();
	    if (!isAppOnForeground())
	    	isWaitChoiceLock=true;
	}
}
