/*
 * Screen that shows a balance. onCreate inflates the layout, looks up the back button and balance
 * text, and binds the back listener. It then calls loadBalance, which shows a progress dialog and
 * starts an InstonyMemberInfoQueryRunnable on a new thread. The runnable, like balanceHandler and
 * the back listener, is built with this activity. The back key and the back button both open
 * PersonalInfo and close this screen with a slide animation.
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
import android.widget.TextView;

public class InstonyBalance extends InstonyActivity {
	private Button backButton;
	
	Handler balanceHandler = new InstonyBalanceHandler(this);
	
	private View.OnClickListener backClickListener = new InstonyBalanceClickListener(this);
	
	String balance;
	boolean loaded;
	ProgressDialog progressDialog;
	TextView balanceText;
	
	private void loadBalance(){
		// Indeterminate and cancelable, so the user can dismiss it. setContentView then replaces
		// its content with the progress layout.
		progressDialog = ProgressDialog.show(InstonyBalance.this,"意时币余额","查询中..请稍后....",true,true);
        progressDialog.setContentView(R.layout.progress);
        Runnable runnable = new InstonyMemberInfoQueryRunnable(this);
    	new Thread(runnable).start();
	}
	
	private void initViews() {
		this.backButton = (Button)findViewById(R.id.btnback);
		this.balanceText = (TextView)findViewById(R.id.tvbalance);
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this.backClickListener);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.instonybalance);
        this.initViews();
        this.bindListeners();
        this.loadBalance();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, navigates. False is returned in every
		// case.
		if ((keyCode==KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	this.goBackToPersonalInfo();
	    } 
	    return false;
	}
	
	final void goBackToPersonalInfo()
    {
    	Intent intent = new Intent();
    	intent.setClass(InstonyBalance.this, PersonalInfo.class);
    	startActivity(intent);
    	
        this.finish();
        overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
    }
}
