/*
 * Entry screen of the registration guide. It loads a background bitmap and wires the register
 * button to GoToRegisterListener and the skip button to FinishGuideListener. GiftRegister returns
 * here on back.
 */
package nornezo.app.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class RegisterTipsGuide extends Activity {
	private ImageView backgroundImage;
	private Button registerButton, skipButton;

	private View.OnClickListener registerClickListener = new GoToRegisterListener(this);

	private View.OnClickListener skipClickListener = new FinishGuideListener(this);

	private void findViews() {
		backgroundImage=(ImageView)findViewById(R.id.imgbackground);
		registerButton = (Button) findViewById(R.id.btnregister);
		skipButton = (Button) findViewById(R.id.btnskip);
	}

	private void setListeners() {
		registerButton.setOnClickListener(registerClickListener);
		skipButton.setOnClickListener(skipClickListener);
	}
	
	/**
	 * Must run after findViews, which sets backgroundImage.
	 */
	private void loadBackground()
	{
		//加载背景图片
		Bitmap tmpBitmap=Utils.readBitmap(getApplicationContext(), R.drawable.page_bg,1);
		backgroundImage.setImageBitmap(tmpBitmap);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registertipsguide);

		findViews();
		setListeners();
		loadBackground();
	}
	
	/**
	 * Returns true for every key, back included, so no key event reaches the default handling and
	 * back never closes this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		//不处理后退 
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
