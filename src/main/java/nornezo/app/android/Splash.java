/*
 * Launch screen. It fills the window with the splash layout and starts a SplashMemberInfoTask
 * thread when Utils.isSign reports no sign-up. It then initialises PushManager, refreshes
 * MobclickAgent online config and loads the bottom image. After one second it posts
 * SplashImageTask, with intentExtras and splashDelay held as package-visible state.
 */
package nornezo.app.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import nornezo.android.utils.Utils;

public class Splash extends Activity {
	ImageView splashImage;
    private ImageView splashBottomImage;
    private AlphaAnimation fadeAnimation = null;
     
    Bundle intentExtras;
    /**
     * A delay in milliseconds: 2600 is 2.6 seconds.
     */
    int splashDelay = 2600;

    private void bindViews() {
		this.splashImage = (ImageView) findViewById(R.id.splashimage);
		this.splashBottomImage = (ImageView) findViewById(R.id.splashbottom);
	}
	
    /**
     * Fades the view from transparent to opaque over duration milliseconds. A null view or
     * negative duration does nothing. Any earlier fade is cancelled first, and fill-after keeps
     * the view opaque once the fade ends.
     */
    final void fadeIn(View view, int duration) {
		if ((view != null) && (duration >= 0)) {
			if (this.fadeAnimation != null) {
				this.fadeAnimation.cancel();
			}
			this.fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
			this.fadeAnimation.setDuration(duration);
			this.fadeAnimation.setFillAfter(true);
			view.startAnimation(this.fadeAnimation);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.splash);
		
		bindViews();
		
        // Kept before any task starts, so the extras are already stored when the tasks are
        // created.
        this.intentExtras = this.getIntent().getExtras();
		// 获取用户状态,判断该用户是否已经注册
		if (!new Utils().isSign(getApplicationContext())) {
			new Thread(new SplashMemberInfoTask(this)).start();
		}
		// 启动个推
		PushManager.getInstance().initialize(this.getApplicationContext());
		MobclickAgent.updateOnlineConfig(this);
		this.splashBottomImage.setImageBitmap(Utils.readBitmap(
				getApplicationContext(), R.drawable.splashbottom, 0));
		// The Handler is created on the main thread in onCreate, so SplashImageTask runs there
		// after 1000 ms.
		new Handler().postDelayed(new SplashImageTask(this), 1000L);

	}

	/**
	 * Consuming every key, back included, keeps the user from leaving or interacting during the
	 * splash.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 启动页不响应任何按键
		return true;
	}
}
