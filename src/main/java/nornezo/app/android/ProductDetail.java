/*
 * Shows one insurance product. loadProductDetail reads the stored InsuranceInfo, builds the detail
 * page URL with member parameters, fills the title, price and remark views, and sets up the buy
 * button for the sale mode and status before loading the page in the WebView. onCreate must run
 * bindViews, then bindListeners, then loadProductDetail, because each later step uses the views
 * and may replace listeners set earlier. The handler and listener fields are built with this
 * activity and reach back into its package-visible fields and methods such as reset,
 * showWebContent, showNoNetwork and navigateToMain. Back navigation returns to the page named by
 * targetPage and finishes this activity.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

public class ProductDetail extends InstonyActivity {
	/**
	 *  canshu
	 */
	String productCode;
	String productName;
	/**
	 * Set from InsuranceInfo.imageUrl, not from a category field.
	 */
	String productCategory;
	/**
	 * Detail page address; loadProductDetail appends memberID, planCode and f query parameters
	 * before loading it.
	 */
	String detailUrl;
	/**
	 * Actual premium as a string; an empty value becomes "0" so the free check and
	 * Double.parseDouble in reset and the rush-sale branch see a number.
	 */
	String price;
	private String oldPrice;
	String planCode;
	/**
	 * Status within the rush-sale layout: "1" reservation, "2" rush buying, "3" sold out; other
	 * values leave btnBuy as bindListeners set it.
	 */
	private String saleType;
	/**
	 * Product type: "1" selects the rush-sale layout, "2" the direct-buy layout, and anything else
	 * the insurance-detail layout with three action buttons.
	 */
	String sellMode;
	String productTag;
	private String sellRemark;
	/**
	 * Recycled and cleared in onDestroy.
	 */
	Bitmap productBitmap;
	
	/**
	 * UI zujian 
	 */
	Button btnOne;
	Button btnTwo;
	Button btnThree;
	Button btnFour;
	Button btnFive;
	
	RelativeLayout layoutContainer;
	
	/**
	 * 微信
	 */
	IWXAPI wxApi;
	
	/**
	 * 微信popup
	 */
	View contentView;
	PopupWindow popupWindow;
	
	
	private FrameLayout loadingLayout;
	private ImageView loadingImage;
	/**
	 * 是否卖完
	 */
	boolean isSold;
	/**
	 * 是否登录
	 */
	boolean isLoggedIn;
	/**
	 * 是否过期 多久后开枪
	 */
	ProductDetailCountdownTimer countDownTimer;
	String shareText;
	/**
	 * 目标界面 1 main 2 2u 3 明天预测
	 */
	String targetPage;
	
	/**
	 *  button
	 */
	private Button btnBack;
    private Button btnShare;
	Button btnBuy;
	//我是快递 我要投保
	private Button btnHelpInsured;
	//我要受理
	private Button btnHelpClaim;
		//立即保险
	private Button btnIWantInsure;
	
	ProgressDialog progressDialog;
	/**
	 * Outcome of the last plan-condition request, set by PurchaseResultHandler.
	 */
	boolean isNetError;
	boolean isServerError;
	String otherError;
	
	ImageView productImage;
    private TextView titleText;    
	private TextView rmbLabel;
    private TextView priceText;    
	private TextView nowLabel;
    private TextView nowAccount;    
    private TextView sellRemarkText;    
    private TextView oldPriceText;    
	WebView webView;
	ImageView noNetworkImage;
	//后面加时间戳
	
	final String appendTimestamp(String url){
		// With no URL the result is only the current time in milliseconds; otherwise the millis
		// are appended with no separator, so "page" at 12345 ms gives "page12345".
		return url == null ? String.valueOf(System.currentTimeMillis()) : (url + System.currentTimeMillis());
	}
	
	/**
	 * Must run after setContentView, since every lookup resolves against the productdetail layout;
	 * the three insurance buttons start hidden and only the final else branch of loadProductDetail
	 * shows them.
	 */
	private void bindViews(){
    	noNetworkImage = (ImageView)findViewById(R.id.imgnonetwork);
    	noNetworkImage.setOnClickListener(noNetworkListener);
    	loadingLayout = (FrameLayout) findViewById(R.id.fl11);
    	loadingImage = (ImageView) findViewById(R.id.imgloading);
    	titleText = (TextView) findViewById(R.id.tvtitle);
    	btnShare = (Button) findViewById(R.id.btnshare);
    	btnBuy = (Button) findViewById(R.id.btnbuy);
    	btnHelpClaim = (Button) findViewById(R.id.btnhelpclaim);
    	btnHelpInsured = (Button) findViewById(R.id.btnhelpinsured);
    	btnIWantInsure = (Button) findViewById(R.id.btniwantinsure);
    	btnBack = (Button)findViewById(R.id.btnback);
		productImage = (ImageView) findViewById(R.id.imageproduct);
		webView = (WebView) findViewById(R.id.webview);
		rmbLabel = (TextView)findViewById(R.id.tvrmb);
		priceText = (TextView)findViewById(R.id.tvprice);
		oldPriceText = (TextView)findViewById(R.id.tvoldprice);
		nowLabel = (TextView) findViewById(R.id.tvnowlabel);
		nowAccount = (TextView) findViewById(R.id.tvnowaccount);
		sellRemarkText = (TextView) findViewById(R.id.tvsellremark);
		btnHelpClaim.setVisibility(View.GONE);
		btnHelpInsured.setVisibility(View.GONE);
		btnIWantInsure.setVisibility(View.GONE);
	}
	
	/**
	 * Attaches the default listeners; loadProductDetail may later replace or clear btnBuy's
	 * listener, so this must run first.
	 */
	private void bindListeners(){
		btnBack.setOnClickListener(backListener);
		btnShare.setOnClickListener(shareListener);
		btnBuy.setOnClickListener(robListener);
		btnHelpInsured.setOnClickListener(helpInsuredListener);
		btnHelpClaim.setOnClickListener(helpClaimListener);
		btnIWantInsure.setOnClickListener(iWantInsureListener);
	}
	
    final void loadProductDetail(){
		noNetworkImage.setVisibility(View.GONE);
		nowLabel.setVisibility(View.GONE);
		nowAccount.setVisibility(View.GONE);
		//显示页面和娇载图片
		InsuranceInfo insuranceDetail = new Utils().GetInsuranceInfo(getApplicationContext());
		productCode = insuranceDetail.taskListId;
		productName = insuranceDetail.productName;
		productCategory = insuranceDetail.imageUrl;
		oldPrice = insuranceDetail.premium;
		price = insuranceDetail.actualPremium;
		if(price.equals("")){
			price = "0";
		}
		detailUrl = insuranceDetail.openUrl;
		saleType = insuranceDetail.status;
		planCode = insuranceDetail.planCode;
		sellMode = insuranceDetail.productType;
		productTag = insuranceDetail.inputCondition;
		sellRemark = insuranceDetail.sellRemark;
		productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		titleText.setText(productName);
		sellRemarkText.setText(sellRemark);
		targetPage = insuranceDetail.sourcePage;
		// Query parameters are only added when there is a detail URL. The f value is the MD5 of
		// memberID followed by the insure split string, so an empty memberID gives the digest of
		// that string alone.
		if(!detailUrl.equals("")){
			String memberID = "";
			// Per the branch comments, isSign returning true means not logged in and leaves
			// memberID empty; otherwise it is Utils.JM applied to the stored member id.
			if(new Utils().isSign(getApplicationContext())){
				//未登陆
			}else{
				//登陆
				memberID = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberId);
			}
			// Uses "&" when the URL already has a query and starts one with "?" otherwise; p?id=5
			// becomes p?id=5&memberID=…&planCode=…&f=…, while p becomes p?memberID=….
			if(detailUrl.contains("?")){
				detailUrl = detailUrl + "&memberID=" + memberID + "&planCode=" + insuranceDetail.planCode + "&f=" + Utils.getMD5Str(memberID + Parameters.getInsureSplitString());
			}else{
				detailUrl = detailUrl + "?memberID=" + memberID + "&planCode=" + insuranceDetail.planCode + "&f=" + Utils.getMD5Str(memberID + Parameters.getInsureSplitString());
			}
		}
		// The product image loads on a separate thread so the UI thread is not blocked; the
		// spinner started next stays until showWebContent or showNoNetwork hides it.
		new Thread(new LoadBitmapTask(this)).start();
		 loadingLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		LinearInterpolator li = new LinearInterpolator();
		anim.setInterpolator(li);
		loadingImage.startAnimation(anim);
		btnShare.setVisibility(View.VISIBLE);
		// The WeChat API is created and registered here for the share popup listeners.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		if(sellMode.equals("1")){		
			if(saleType.equals("1")){
				//预约抢购
				long buyTime = 0;
				Bundle b = getIntent().getExtras();
				if(b != null){
					// leasecountdown is the time handed to the countdown timer; a missing bundle
					// or extra leaves it 0, which goes straight to the want button.
					buyTime = b.getLong("leasecountdown");
				}
				if(buyTime > 0){
					//还可以预约
					btnBuy.setBackgroundResource(R.drawable.buttondarkbg);
					btnBuy.setText(getResources().getString(R.string.beginstart));
					// Clicks are disabled while the countdown runs; reset assigns a listener
					// again.
					btnBuy.setOnClickListener(null);
					// Ticks every 1000 ms; reset cancels and clears this timer.
					countDownTimer = new ProductDetailCountdownTimer(this, buyTime, 1000L);
			        countDownTimer.start();					
				}else{				
					btnBuy.setOnClickListener(robWantListener);
					btnBuy.setText(getResources().getText(R.string.robiwant));
					// A registerCount of "1" means the want was already recorded, so the button is
					// dimmed and click-free. Otherwise the share button is hidden.
					if(insuranceDetail.registerCount.equals("1")){
						//不能再点击
						btnBuy.setBackgroundResource(R.drawable.buttondarkbg);
						btnBuy.setText(getResources().getText(R.string.WANTED));
						btnBuy.setOnClickListener(null);
					}else{
						btnShare.setVisibility(View.GONE);
					}
				}
			}else if(saleType.equals("2")){
				//疯狂抢购
				if(Double.parseDouble(price) > 0){
					btnBuy.setOnClickListener(panicListener);
					btnBuy.setText(getResources().getText(R.string.panicbuying));
				}
			}else if(saleType.equals("3")){
				//抢空不复来
				btnBuy.setBackgroundResource(R.drawable.buttondarkbg);
				btnBuy.setText(getResources().getText(R.string.robempty));
				btnBuy.setOnClickListener(null);
			}
			// Free products show only the free label; otherwise the old premium is struck through
			// next to the actual price.
			if(price.equals("0")){
				rmbLabel.setText(" 免费");
				oldPriceText.setVisibility(View.GONE);
		        priceText.setVisibility(View.GONE);
			}else{
				oldPriceText.setText(getResources().getString(R.string.rmb) + oldPrice);
				oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				priceText.setText(price);
			}
		}else if(sellMode.equals("2")){
			// Direct purchase shows the price with no struck-through old price.
			btnBuy.setOnClickListener(buyNowListener);
			btnBuy.setText(getResources().getText(R.string.BUY));
			priceText.setText(price);
		}else{
			if(price.equals("0")){
				rmbLabel.setText(" 免费");
				oldPriceText.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
			}else{
				priceText.setText(price);
			}
			btnBuy.setVisibility(View.GONE);
			//保险详情
			btnHelpClaim.setVisibility(View.VISIBLE);
			btnHelpInsured.setVisibility(View.VISIBLE);
			btnIWantInsure.setVisibility(View.VISIBLE);
			// When isSign is false (logged in, per the comments above), a member of type "1" or
			// the plan code "TB03" hides the help-insured button.
			if(!new Utils().isSign(getApplicationContext())){				
				if(new Utils().GetLocalMemberInfo(getApplicationContext()).memberType.equals("1") || planCode.equals("TB03")){
					btnHelpInsured.setVisibility(View.GONE);
				}
			}
		}
		
		
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false); 
		webSettings.setSupportZoom(false);	
		webSettings.setJavaScriptEnabled(true);
		// 禁用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new ProductWebViewClient(this));
		webView.loadUrl(detailUrl);			
		// The page load starts even offline; if the network check fails, showNoNetwork clears it
		// and shows the retry image, and showWebContent then keeps the WebView hidden.
		if (!Utils.checkNetwork(this)) {
			showNoNetwork();
		}
		
		// Records a product-view analytics event keyed by product name.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("product", productName);
		Utils.onEvent(getApplicationContext(), "product", map, 1L);
    }
    
	//保险详情
	private View.OnClickListener helpClaimListener = new SignInOrClaimClickListener(this);
	
	Handler dataHandler = new RobResultHandler(this);
	

	Handler progressHandler = new CheckResultHandler2(this);
	
	Handler statusHandler = new ProductImageHandler(this);
	
	private View.OnClickListener robListener = new GrabClickListener(this);
	
	private OnClickListener robWantListener = new WantClickListener(this);

	Handler mainHandler = new PurchaseResultHandler(this);
	
	private OnClickListener panicListener = new SnatchClickListener(this);
	
	private OnClickListener buyNowListener = new ProductDetailApplyListener(this);
	
	private OnClickListener iWantInsureListener = new ProductDetailQrListener(this);
	
	//我是快递 我要投保
	private OnClickListener helpInsuredListener = new ProductDetailInsureListener(this);

	
	View.OnClickListener cancelListener = new WeChatFriendShareListener(this);

	View.OnClickListener confirmListener = new WeChatMomentsShareListener(this);
	
	View.OnClickListener closeListener = new DismissPopupClickListener(this);
	
	private OnClickListener shareListener = new SharePopupClickListener(this);
	
	/**
	 * popupWindow must already be set before this is called.
	 */
	final void dismissPopup(){
		popupWindow.dismiss();
	}
	
	OnKeyListener keyListener = new PopupBackKeyListener(this);
	
	Handler webHandler = new WantResultHandler(this);
	
	private OnClickListener backListener = new ProductDetailClickListener(this);
	
	OnClickListener refreshListener = new CancelPopupClickListener(this);
	
	private View.OnClickListener noNetworkListener = new ProductDetailNetworkClickListener(this);
	
	//抢购
	final void reset(){
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		btnBuy.setBackgroundResource(R.drawable.buttonbg);
		if(Double.parseDouble(price) > 0){
			//疯狂抢购
			btnBuy.setOnClickListener(panicListener);
			btnBuy.setText(getResources().getText(R.string.panicbuying));
		}else{
			//免费抢购
			btnBuy.setText(getResources().getText(R.string.rob));
			btnBuy.setOnClickListener(robListener);
		}					
	}
	
	/**
	 * Stops the spinner and reveals the WebView, unless showNoNetwork has already shown the
	 * no-network image, which then stays in front.
	 */
	final void showWebContent(){
		loadingImage.setAnimation(null);
	 	loadingLayout.setVisibility(View.GONE);
     	if(noNetworkImage.getVisibility() != View.VISIBLE){
     		webView.setVisibility(View.VISIBLE);  		
     	}
	}

	final void showNoNetwork(){
		loadingImage.setAnimation(null);
	 	loadingLayout.setVisibility(View.GONE);
     	// Clears the partly loaded page before showing the retry image.
     	webView.loadData("", "", "");
     	noNetworkImage.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 reloads the current page with view=comment appended using "&", matching
		// the query string built in loadProductDetail.
		if(resultCode == 2){
			webView.loadUrl(webView.getUrl() + "&view=comment");
		}	
	}
	
	final void navigateToMain(){	
		// Dismisses any progress dialog first so it does not outlive the activity.
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// "2" goes to SecondPage, "3" to TomorrowForecast, and every other value to Main; the
		// activity then finishes with a slide transition.
		if(targetPage.equals("2")){
			//2U
			Intent intent = new Intent();
			intent.setClass(ProductDetail.this, SecondPage.class);
			startActivity(intent);
		}else if(targetPage.equals("3")){
			//明天预告
			Intent intent = new Intent();
			intent.setClass(ProductDetail.this, TomorrowForecast.class);
			startActivity(intent);
		}else{
			//1U
			Intent intent = new Intent();
			intent.setClass(ProductDetail.this, Main.class);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);	
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// The title feature must be requested before setContentView.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.productdetail);
    	bindViews();
    	bindListeners();
		loadProductDetail();    	
    }

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// The WebView is emptied and destroyed here, so nothing may use it afterwards.
		webView.removeAllViews();
		webView.destroy();
		try {
			// The bitmap is recycled only if not already recycled, then nulled; any exception
			// during this cleanup is ignored.
			if(productBitmap != null){
				if(productBitmap != null && !productBitmap.isRecycled()){
					productBitmap.recycle();
					productBitmap = null;
				}
				System.gc();
			}

			if(progressDialog != null){
				progressDialog.dismiss();
			}
		} catch (Exception e) {}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   
		// Only the first back event navigates, so holding the key does not repeat it; super is not
		// called and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
			navigateToMain();  
		}   
		return false; 
	}
}
