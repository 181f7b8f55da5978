/*
 * Menu screen with a slide-out left list. onCreate sets the layout, finds the views, gives each
 * row and link its click listener, and sets the starting state. initViews hides the menu view and
 * overlay frame, shows either login and register or logout according to Utils.isSign, and updates
 * the card count badge. The back key first closes an open left list; otherwise it needs two
 * presses within exitIntervalMillis to finish.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class More extends InstonyActivity {
	private RelativeLayout titleLayout;
	Button showLeftListButton;
	View menuView;
	FrameLayout contentLayout;
	/**
	 * Time in milliseconds within which a second back press exits.
	 */
	long exitIntervalMillis = 2000;
	/**
	 * Time of the last back press that only showed the exit hint; it is 0 until then, so the first
	 * press always only hints.
	 */
	long lastBackPressTime5 = 0l;
	private TextView registerView;
	private TextView loginView;
	private TextView logoutView;
	
	private RelativeLayout firstRowLayout;
	private RelativeLayout secondRowLayout;
	private RelativeLayout thirdRowLayout;
	private RelativeLayout fourthRowLayout;
	private RelativeLayout fifthRowLayout;
	private RelativeLayout sixthRowLayout;
	private RelativeLayout eighthRowLayout;
	private RelativeLayout ninthRowLayout;
	private TextView cardNumberView;
	private TextView suggestView;
	private TextView aboutUsView;
	private TextView insuranceCloudView;
	private TextView helpView;
	/**
	 * Read by onKeyDown to decide whether back should close the left list.
	 */
	boolean isLeftListOpen=false;
	private View.OnClickListener loginListener = new GoToLoginListener(this);
	private View.OnClickListener registerListener = new RegisterClickListener6(this);
	private View.OnClickListener logoutListener = new LogoutClickListener5(this);
	private View.OnClickListener frameListener = new MenuOverlayClickListener(this);
	
	private View.OnClickListener leftListListener = new MenuToggleClickListener(
			 this);
	
	private View.OnClickListener firstRowListener = new MainClickListener2(this);
	

	private View.OnClickListener secondRowListener = new EInsuranceClickListener2(
			 this);
	

	private View.OnClickListener thirdRowListener = new InsureCardClickListener3(
			this);
	

	private View.OnClickListener fourthRowListener = new CouponClickListener4(this);
	private View.OnClickListener fifthRowListener = new PersonalInfoClickListener4(
			this);
	private View.OnClickListener eighthRowListener= new FriendListClickListener4(this);
	private View.OnClickListener ninthRowListener= new LinkClickListener3(this);
	
	
	private View.OnClickListener insuranceCloudListener = new Tips15ClickListener(this);
	private View.OnClickListener helpListener = new Tips16ClickListener(this);
	private View.OnClickListener suggestListener = new SuggestClickListener(this);
	private View.OnClickListener aboutUsListener = new AboutClickListener(this);
	private void findViews(){
		this.titleLayout = (RelativeLayout) findViewById(R.id.acrl2);
		this.contentLayout = (FrameLayout) findViewById(R.id.fl1);
		this.showLeftListButton = (Button) findViewById(R.id.btnshowleftlist);
		this.registerView = (TextView) findViewById(R.id.tvregister);
		this.loginView =(TextView) findViewById(R.id.tvlogin);
		this.logoutView =(TextView) findViewById(R.id.tvloginout);

		this.firstRowLayout = (RelativeLayout) findViewById(R.id.rl1);
		this.secondRowLayout = (RelativeLayout) findViewById(R.id.rl2);
		this.thirdRowLayout = (RelativeLayout) findViewById(R.id.rl3);
		this.fourthRowLayout = (RelativeLayout) findViewById(R.id.rl4);
		this.fifthRowLayout = (RelativeLayout) findViewById(R.id.rl5);
		this.sixthRowLayout = (RelativeLayout) findViewById(R.id.rl6);
		this.eighthRowLayout= (RelativeLayout) findViewById(R.id.rl8);
		this.ninthRowLayout= (RelativeLayout) findViewById(R.id.rl9);
		// The menu view is looked up inside the title layout, not the whole window.
		this.menuView = this.titleLayout.findViewById(R.id.menu);
		this.cardNumberView = (TextView) findViewById(R.id.tvcardnumber);
		// The badge starts hidden; refreshCardNumber shows it only for a positive count.
		this.cardNumberView.setVisibility(View.GONE);
		this.suggestView = (TextView) findViewById(R.id.tvsuggest);
		this.aboutUsView = (TextView) findViewById(R.id.tvaboutus);
		this.insuranceCloudView = (TextView) findViewById(R.id.tvinsurancecloud);
		this.helpView = (TextView) findViewById(R.id.tvhelp);
	}
	
	private void setListeners(){
		this.showLeftListButton.setOnClickListener(this.leftListListener);
		this.contentLayout.setOnClickListener(this.frameListener);
		this.loginView.setOnClickListener(this.loginListener);
		this.registerView.setOnClickListener(this.registerListener);
		this.logoutView.setOnClickListener(this.logoutListener);
		this.firstRowLayout.setOnClickListener(firstRowListener);
		this.secondRowLayout.setOnClickListener(secondRowListener);
		this.thirdRowLayout.setOnClickListener(thirdRowListener);
		this.fourthRowLayout.setOnClickListener(fourthRowListener);
		this.fifthRowLayout.setOnClickListener(fifthRowListener);
		// Row six reuses the toggle listener, so it acts like the menu button.
		this.sixthRowLayout.setOnClickListener(this.leftListListener);
		this.eighthRowLayout.setOnClickListener(eighthRowListener);
		this.ninthRowLayout.setOnClickListener(ninthRowListener);
		this.suggestView.setOnClickListener(suggestListener);
		this.aboutUsView.setOnClickListener(aboutUsListener);
	
		this.insuranceCloudView.setOnClickListener(this.insuranceCloudListener);
		this.helpView.setOnClickListener(this.helpListener);
	}
	
	
	/**
	 * The menu view and overlay frame start INVISIBLE rather than GONE, so they keep their layout
	 * space.
	 */
	private void initViews(){
		this.refreshLoginState();
		this.menuView.setVisibility(View.INVISIBLE);
		this.contentLayout.setVisibility(View.INVISIBLE);
		this.refreshCardNumber();
	}
	
	/**
	 * Counts above 99 show as "99+". A count of 0 or less still sets the text but leaves the badge
	 * hidden. Example: 150 gives a visible "99+", 7 gives "7", 0 gives a hidden "0".
	 */
	private void refreshCardNumber(){
		int cardNumber= new Utils().getCardNumber(this.getApplicationContext());
		if(cardNumber>0){
			this.cardNumberView.setVisibility(View.VISIBLE);
		}
		if(cardNumber>99){
			this.cardNumberView.setText("99+");
		}else{
			this.cardNumberView.setText(String.valueOf(cardNumber));
		}
	}
	
	/**
	 * True from isSign shows the login and register links and hides logout; false shows only
	 * logout.
	 */
	private void refreshLoginState(){
		if(new Utils().isSign(this.getApplicationContext())){
			this.loginView.setVisibility(View.VISIBLE);
			this.registerView.setVisibility(View.VISIBLE);
			this.logoutView.setVisibility(View.GONE);
		}else{
			this.loginView.setVisibility(View.GONE);
			this.registerView.setVisibility(View.GONE);
			this.logoutView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		findViews();
		setListeners();
		initViews();
	}
	/**
	 * With the left list open and the toggle clickable, back clicks the toggle. Otherwise a press
	 * within 2000 ms of the last hinted press finishes the screen; any other press shows a bottom
	 * toast and records its time. Example: presses at 10000 and 11500 ms exit, while presses at
	 * 10000 and 12500 ms only show the hint again.
	 */
	@Override
	// 捕捉返回事件按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (isLeftListOpen&&this.showLeftListButton.isClickable()) {
				this.showLeftListButton.performClick();
			} else {
				Long tempTime = System.currentTimeMillis();
				// 如果 两次按键时间间隔大于2秒，则不退出
				if ((tempTime - lastBackPressTime5) < exitIntervalMillis) {
					finish();// 关闭activity
				} else {
					Utils.GetToastViewBottom(this,"再按一次退出!");
					lastBackPressTime5 = tempTime;
				}
			}
		}
		return false;
	}	
}
