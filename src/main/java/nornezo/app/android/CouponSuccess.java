/*
 * Screen shown after a coupon code has been accepted. It displays the upper-cased code and the
 * product name from the intent extras. The back button, the title banner and the back key all
 * return to the Coupon screen. The insure and card buttons are handled by listener objects that
 * are given this activity and can read the package-private planCode, couponCode and couponType
 * fields.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import nornezo.android.utils.Utils;

public class CouponSuccess extends InstonyActivity {

	//功能：优惠码验证成功界面
	
	private Button backButton;			//返回按钮
	private View.OnClickListener backClickListener = new CouponSuccessBackClickListener(this);
	private View.OnClickListener insureClickListener = new CouponSuccessInsureClickListener(this);
	Handler handler = new CouponSuccessHandler(this);
	
	//填写投保信息按钮
	private Button insureButton;
	
	//查看权卡按钮
	private Button insureCardButton;
	/**
	 * This listener is built with the other field initializers, before onCreate, and attached in
	 * bindListeners.
	 */
	private View.OnClickListener insureCardClickListener = new InsureCardClickListener(this);
	
	ProgressDialog progressDialog;	//列表加载过度动画
	
	private ImageView backgroundImage;		//界面背景图片
	private TextView titleView;		//标题banner
	private TextView infoView;
	private TextView productNameView;
	private String productName;
	String planCode;
	String couponCode;
	String couponType;
	boolean submitting;
	boolean paying;
	
	private void bindViews()
	{
		backButton = (Button)findViewById(R.id.btnback);
		titleView = (TextView)findViewById(R.id.tvtitle);
		productNameView = (TextView)findViewById(R.id.tvproductname);
		infoView = (TextView)findViewById(R.id.tvinfo);
		insureButton = (Button)findViewById(R.id.btninsure);
		insureCardButton = (Button)findViewById(R.id.btninsurecard);
		backgroundImage = (ImageView)findViewById(R.id.imgbackground);
	}
	
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		titleView.setOnClickListener(backClickListener);
		insureButton.setOnClickListener(insureClickListener);
		insureCardButton.setOnClickListener(insureCardClickListener);
	}
	
	private void initData()
	{
		// Utils.readBitmap gets the application context, so the bitmap load does not hold this
		// activity.
		backgroundImage.setImageBitmap(Utils.readBitmap(this.getApplicationContext(), R.drawable.background_5, 2));
		Bundle b = getIntent().getExtras();
		planCode = b.getString("plancode");
		// Locale.ENGLISH keeps the upper-casing independent of the device locale, which matters
		// for letters such as "i" under some locales. A missing code extra would make this call
		// throw.
		couponCode = b.getString("code").toUpperCase(Locale.ENGLISH);
		productName = b.getString("productname");
		
		// The text reports that the code was verified and that a card was generated.
		infoView.setText("优惠码 " + couponCode + " 验证成功"+"\n"+"已生成权卡");
		productNameView.setText(productName);
	}
	
	/**
	 * Starts a new Coupon screen and then finishes this one, so back goes to code entry rather
	 * than to whatever was below.
	 */
	final void returnToCoupon()
	{
		Intent intents = new Intent();
		intents.setClass(CouponSuccess.this, Coupon.class);
		startActivity(intents);
		finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.couponsuccess);
		
		this.bindViews();
		this.bindListeners();
		this.initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if( progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
	

	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
		if( keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount ( ) == 0 )
		{
			this.returnToCoupon();
	     return false ;
	    } 
	    else
		    return false ;
	}
}
