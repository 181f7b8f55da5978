/*
 * Shows the about screen: a background bitmap and a caption with the app's version name. Both the
 * back button and the title return to More. onCreate must run initViews before bindListeners and
 * loadContent, since both use the views that initViews finds.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import nornezo.android.utils.Utils;

/**
 * 关于页面的初始化
 *
 */
public class About extends InstonyActivity {
	//views
	private View.OnClickListener clickListener = new AboutBackListener(this);
	private TextView titleView;
	private TextView robInfoView;
	private ImageView backgroundView;
	private Button backButton;
	/**
	 * 
	 初使化控件
	 */
	private void initViews()
	{
		backButton = (Button)findViewById(R.id.btnback);
		titleView = (TextView)findViewById(R.id.tvtitle);
		robInfoView = (TextView)findViewById(R.id.tvrobinfo2);
		backgroundView = (ImageView)findViewById(R.id.imgbackground);
		
	}
	/**
	 * 绑定事件
	 */
	private void bindListeners()
	{
		backButton.setOnClickListener(clickListener);
		titleView.setOnClickListener(clickListener);
	}
	/**
	 * 处理逻辑
	 */
	private void loadContent()
	{
		backgroundView.setImageBitmap(Utils.readBitmap(getApplicationContext(),R.drawable.background_7,2));
		
		robInfoView.setText("保险黑板擦V "+Utils.getAppVersionName(getApplicationContext()));
	}
	/**
	 * 跳转到设置页面
	 */
	final void goToMore(){
		Intent intent = new Intent(); 
		intent.setClass(this,More.class); 
		startActivity(intent); 
		this.finish();
		// Called right after startActivity and finish, so this switch slides in from the left and
		// out to the right.
		this.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
	}
	
	protected void onCreate(Bundle savedInstanceState){		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		initViews();
		bindListeners();
		loadContent();
	}	
	/**
	 * 手机物理返回键的处理事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat opens More. The superclass handler is never called, and every key
		// returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goToMore();
        }
		return false;
	}
}
