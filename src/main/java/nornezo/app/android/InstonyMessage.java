/*
 * Message screen with tabbed pages in a ViewPager, inheriting the background pattern lock from
 * InstonyFragmentActivity. onCreate binds the views and listeners, then attaches a pager adapter,
 * links the tab strip to the pager and styles the tabs. Back, from either the button listener or
 * the back key, goes to Main and finishes this activity.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;

import nornezo.android.tools.pager.InMessageFragment;
import nornezo.android.tools.pager.PagerSlidingTabStrip;
import nornezo.android.tools.pager.outFragment;

public class InstonyMessage extends InstonyFragmentActivity
{
	private ViewPager pager;
	private Button backButton;
	private Button sendButton;
	private DisplayMetrics displayMetrics;
	InMessageFragment pagerTabAdapter;
	outFragment outboxFragment;
	private PagerSlidingTabStrip tabStrip;
	
	private void bindViews()
	{
		backButton=(Button)findViewById(R.id.btnback);
		sendButton=(Button)findViewById(R.id.btnsendmessage);
		tabStrip=(PagerSlidingTabStrip)findViewById(R.id.tabs);
		pager=(ViewPager)findViewById(R.id.pager);
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		sendButton.setOnClickListener(sendClickListener);
	}
	
	private void setupPager()
	{
		displayMetrics=getResources().getDisplayMetrics();
		pager.setAdapter(new InstonyMessagePagerAdapter(this, getSupportFragmentManager()));
		tabStrip.setViewPager(pager);
		styleTabs();
	}
	
	/**
	 * Unit 1 is dp and unit 2 is sp; on a screen with density 2.0 the 4 dp indicator becomes 8
	 * pixels, and the int cast drops any fraction.
	 */
	private void styleTabs()
	{
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(0);
		tabStrip.setUnderlineHeight((int)TypedValue.applyDimension(1, 1.0F, displayMetrics));
		tabStrip.setIndicatorHeight((int)TypedValue.applyDimension(1, 4.0F, displayMetrics));
		tabStrip.setTextSize((int)TypedValue.applyDimension(2, 18.0F, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#98999A"));
		tabStrip.setSelectedTextColor(Color.parseColor("#98999A"));
		tabStrip.setBackgroundColor(Color.parseColor("#F1F1F1"));
	}
	
	private android.view.View.OnClickListener sendClickListener=new InstonyMessageFriendClickListener(this);
	
	private  android.view.View.OnClickListener backClickListener=new InstonyMessageCashClickListener(this);
	
	final void goToMain()
	{
	    Intent localIntent=new Intent();
	    localIntent.setClass(this, Main.class);
	    startActivity(localIntent);
	    finish();
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	protected void onCreate(Bundle paramBundle)
	{
	    super.onCreate(paramBundle);
	    // It has to be requested before setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.instonymessage);
	    bindViews();
	    bindListeners();
	    setupPager();
	}
	
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
	    // While the lock is armed, the inherited dispatchKeyEvent can consume back key events
	    // first, and then this method is not reached.
	    if ((paramInt == KeyEvent.KEYCODE_BACK)&& (paramKeyEvent.getRepeatCount() == 0))
	    	goToMain();
	    // False is returned in every case, so the key also goes on to the platform's default
	    // handling.
	    return false;
	}
}
