/*
 * Coupon-code entry screen. The back button, the title banner and the back key all lead to
 * returnToMain. The use button is handled by CouponUseClickListener, which is given this activity
 * and can reach the package-private codeInput, useButton, handler and progressDialog. validateCode
 * is the check that rejects a blank code with a toast.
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
import android.widget.ImageView;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class Coupon extends InstonyActivity {

	//功能：优惠码验证界面
	
	EditText codeInput;			//优惠码输入框
	Button useButton;			//使用优惠按钮
	private Button backButton;			//返回按钮
	
	private View.OnClickListener backClickListener = new CouponBackClickListener(this);
	private View.OnClickListener useClickListener = new CouponUseClickListener(this);
	Handler handler = new CouponHandler(this);
	
	ProgressDialog progressDialog;	//列表加载过度动画
	
	private ImageView backgroundImage;		//界面背景图片
	private TextView titleView;		//标题banner
	
	/**
	 * Builds the messages with a trailing newline and removes the last character before showing
	 * them. For example, "   " trims to empty, shows the coupon notice and returns false.
	 */
	final boolean validateCode(String code)
	{
		boolean ret = false;
		StringBuilder retMsg = new StringBuilder();
		
		if(code.trim().length()<1)
			retMsg.append(getText(R.string.couponcodenotify)+"\n");
		
		if(retMsg.length()>0){
			Utils.GetToastView(this, retMsg.subSequence(0,retMsg.length()-1).toString());
		}else
			ret = true;

		return ret;
	}
	
	private void bindViews()
	{
		backButton = (Button)findViewById(R.id.btnback);
		titleView = (TextView)findViewById(R.id.tvtitle);
		codeInput = (EditText)findViewById(R.id.etcode);
		useButton = (Button)findViewById(R.id.btnuse);
		backgroundImage = (ImageView)findViewById(R.id.imgbackground);
	}
	
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		titleView.setOnClickListener(backClickListener);
		useButton.setOnClickListener(useClickListener);
		// The input's displayed text passes through CouponCodeTransformation, which is given this
		// activity.
		codeInput.setTransformationMethod(new CouponCodeTransformation(this));
	}
	
	private void loadBackground()
	{
		backgroundImage.setImageBitmap(Utils.readBitmap(this.getApplicationContext(), R.drawable.background_4, 2));
	}
	
	/**
	 * Hides the soft keyboard before leaving, starts Main and then finishes this screen.
	 */
	final void returnToMain(){
		Utils.HideSoftInput(getApplicationContext(), codeInput);
		Intent intents = new Intent();
		intents.setClass(Coupon.this, Main.class);
		startActivity(intents);
		finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.coupon);
		
		this.bindViews();
		this.bindListeners();
		this.loadBackground();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog only exists if something else created it, hence the null check.
		if( progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
		if( keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount ( ) == 0 ){
			this.returnToMain();
		}
		return false;
	}
}
