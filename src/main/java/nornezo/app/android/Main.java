/*
 * Runs the main screen: a slide-out menu, login and register links, a spinning loading image, a
 * retry image shown when there is no network, a product list, and an in-app update download. Each
 * time the activity starts, onStart calls loadContent, which starts AvailableTaskRunnable and,
 * when the launching intent has extras, InitRunnable. GetAvailableTask fetches the product JSON,
 * SetProductInfo fills the parallel per-product arrays and bitmaps, and SendProductLoop posts to
 * productLoopHandler, where ProductLoop builds one row per product. The update path runs
 * checkUpdate, updateMessageHandler, showUpdateDialog, startDownload, runDownload, then
 * installOrExit and installApk, sharing apkFileName, apkFile, downloadCancelled and
 * progressDialog. activityStopped and countdownTimer tie the loading loops and the timer to the
 * onStart/onStop lifecycle.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.tools.CustomerScrollView;
import nornezo.android.tools.alert.AlertDialogBuilder;
import nornezo.android.tools.lock.LockPatternStore;
import nornezo.android.utils.Utils;

public class Main extends InstonyActivity 
{
	/**
	 * Toggles the slide panel; onKeyDown also clicks it programmatically to close an open menu on
	 * back.
	 */
	Button leftListButton;
	Button messageButton;
	private FrameLayout flipper;
	
	private RelativeLayout rowLayout1;
	private RelativeLayout rowLayout2;
	private RelativeLayout rowLayout3;
	private RelativeLayout rowLayout4;
	private RelativeLayout rowLayout5;
	private RelativeLayout rowLayout6;
	private RelativeLayout rowLayout8;
	private RelativeLayout rowLayout9;
	
	private TextView registerText;
	private TextView loginText;
	private TextView logoutText;
	
	TextView cardNumberText;
	
	private ImageView noNetworkImage;
	private ImageView loadingImage;
	
	private FrameLayout loadingFrame;
	
	private LinearLayout productContainer;
	private View productItemView;
	
	private CustomerScrollView scrollView;
	
	FrameLayout menuFrame;
	View menuView;
	
	LeaseCountdownTimer countdownTimer;	
	
	/**
	 * In milliseconds: two back presses less than 2000 ms apart finish the activity.
	 */
	long backPressInterval = 2000;
	long lastBackPressTime = 0;
	boolean menuOpen = false;
	float lastTouchX = 0.0f;
	float lastTouchY = 0.0f;
	float downTouchX = 0.0f;
	float downTouchY = 0.0f;
	/**
	 * Reset to 0 on every reload, on the no-network path and just before a new countdown starts.
	 */
	long timerOffset;
	/**
	 * Taken from the server's "TokenId" only when isSign returns false, otherwise 0; ProductLoop
	 * starts a countdown only when it is above 0.
	 */
	private long tokenId;
	/**
	 * Set in onStop and cleared in onStart; the loops in SetProductInfo and ProductLoop test it so
	 * work stops once the activity is no longer visible.
	 */
	private boolean activityStopped = false;
	/**
	 * Parallel to the string arrays below; onDestroy recycles these bitmaps.
	 */
	private Bitmap[] productBitmaps;
		
	/**
	 * All of these arrays are allocated to the product JSON array's length in SetProductInfo, so
	 * index i means the same product in every array and in each view's tag.
	 */
	private String[] periods;
	private String[] isNewFlags;
	String[] planCodes;
	String[] productNames;
	String[] actualPremiums;
	String[] premiums;
	String[] taskListIds;
	String[] maxCounts;
	String[] actualCounts;
	String[] registerCounts;
	String[] descriptions;
	String[] openUrls;	
	String[] statuses;
	String[] inputConditions;
	String[] sellRemarks;	
    String[] productImg1Urls;
    String[] productImg2Urls;
			
	private View.OnClickListener retryListener = new MainActionClickListener(this);
	
	private View.OnClickListener messageListener = new MessageClickListener(this);

	Handler productErrorHandler = new RefreshHandler(this);
	Handler productLoopHandler = new ProductLoopHandler(this);
	private View.OnClickListener productClickListener = new ProductItemClickListener(this);
	Handler taskInfoHandler = new MessageCountHandler(this);

	private View.OnClickListener loginListener = new LoginClickListener4(this);
	private View.OnClickListener registerListener = new RegisterClickListener5(this);
	private View.OnClickListener logoutListener = new LogoutClickListener4(this);
	private View.OnClickListener menuFlipListener = new MainRetryClickListener(this);
	private View.OnClickListener leftListListener = new SlidePanelToggleListener(this);

	private View.OnClickListener rowLayout2Listener = new TipsOrLoginClickListener(this);
	private View.OnClickListener rowLayout3Listener = new InsureCardClickListener2(this);
	private View.OnClickListener rowLayout4Listener = new CouponClickListener3(this);
	private View.OnClickListener rowLayout5Listener = new PersonalInfoClickListener3(this);
	private View.OnClickListener rowLayout6Listener = new MoreClickListener3(this);
	
	private View.OnClickListener rowLayout8Listener = new FriendListClickListener3(this);
	private View.OnClickListener rowLayout9Listener = new LinkClickListener2(this);
	
	Handler availableTaskHandler = new EmptyHandler(this);
	private Handler updateMessageHandler = new DownloadMessageHandler(this);
	private DialogInterface.OnKeyListener dialogKeyListener = new BlockBackKeyListener(this);
	
	/**
	 * Last path segment of the update URL, e.g. "a/b/c.apk" gives "c.apk"; the whole URL is kept
	 * if it has no '/'.
	 */
	String apkFileName;
	/**
	 * Cleared by checkUpdate and startDownload; installOrExit reads it to choose between
	 * installing and finishing.
	 */
	boolean downloadCancelled;
	File apkFile;
	ProgressDialog progressDialog;
	
	Handler downloadProgressHandler = new DownloadProgressHandler(this);
	Handler downloadDoneHandler = new ExitProcessHandler(this);
	Handler installHandler = new DialogCancelHandler(this);
	
	/**
	 * Sends the text "已下载 N %" under key "downMessage" through downloadProgressHandler, so a
	 * download thread can report progress without touching views directly.
	 */
	void showDownloadProgress(long progress)
	{
		String downInfo2 = "已下载 " + String.valueOf(progress) + " %";
		Message tempMessage = new Message();
		Bundle bundle = new Bundle();

		bundle.putString("downMessage", downInfo2);
		tempMessage.setData(bundle);
		downloadProgressHandler.sendMessage(tempMessage);
	}
	
	/**
	 * The dialog is non-cancelable and uses dialogKeyListener, so the user must choose either
	 * "更新", which passes url to DownloadConfirmListener2, or "取消". Any exception while building it
	 * is swallowed and no dialog appears.
	 */
	final void showUpdateDialog(String alertTitle, final String url)
	{
		try
		{
			AlertDialogBuilder updateDialog = new AlertDialogBuilder(this);				
			updateDialog.setCancelable(false);
			updateDialog.setOnKeyListener(dialogKeyListener);
			updateDialog.setMessage(alertTitle);
			updateDialog.setPositiveButton("更新", new DownloadConfirmListener2(this, url));
			updateDialog.setNegativeButton("取消", new FinishDialogListener(this));			
			updateDialog.create().show();
		}
		catch (Exception ex)
		{
			
		}
	}
	
	/**
	 * progressDialog must be built before runDownload, because runDownload calls show() on it
	 * right away; the spinner style reports progress through message text, not a bar.
	 */
	final void startDownload(final String downUrl)
	{		
		progressDialog = new ProgressDialog(Main.this);
		progressDialog.setCancelable(false);
		progressDialog.setButton("取消下载", new CancelDownloadListener2(this));
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		downloadCancelled = false;
		runDownload(downUrl);
	}
	
	/**
	 * The lock view appears only when all three hold: the launching intent has extras, isSign
	 * returns false (the state updateLoginViews treats as logged in), and a non-empty lock pattern
	 * is stored.
	 */
	private void showLockIfNeeded()
	{
		if (getIntent().getExtras() != null)
		{
			if (!new Utils().isSign(getApplicationContext()))
			{
	    	   	if (new LockPatternStore(getApplicationContext()).getLockPaternString() != null && !new LockPatternStore(getApplicationContext()).getLockPaternString().equals(""))
	    	   	{
	    	   		showLockView();
	    	   	}
			}
		}
	}
	
	/**
	 * Must run after setContentView and before setListeners, which uses every view found here.
	 * menuView is looked up inside flipper, and the card number text starts hidden.
	 */
	private void bindViews()
	{
		scrollView = (CustomerScrollView)findViewById(R.id.sv1);
	    flipper = (FrameLayout)this.findViewById(R.id.flipper);
	    menuFrame = (FrameLayout)this.findViewById(R.id.fl1);
	    menuView = flipper.findViewById(R.id.menu);
				
	    leftListButton = (Button)findViewById(R.id.btnshowleftlist);
	    messageButton = (Button)findViewById(R.id.btnmessage);
	    
		registerText = (TextView)findViewById(R.id.tvregister);
		loginText = (TextView)findViewById(R.id.tvlogin);
		logoutText = (TextView)findViewById(R.id.tvloginout);
		rowLayout1 = (RelativeLayout)this.findViewById(R.id.rl1);
		rowLayout2 = (RelativeLayout)this.findViewById(R.id.rl2);
		rowLayout3 = (RelativeLayout)this.findViewById(R.id.rl3);
		rowLayout4 = (RelativeLayout)this.findViewById(R.id.rl4);
		rowLayout5 = (RelativeLayout)this.findViewById(R.id.rl5);
		rowLayout6 = (RelativeLayout)this.findViewById(R.id.rl6);
		rowLayout8 = (RelativeLayout)this.findViewById(R.id.rl8);
		rowLayout9 = (RelativeLayout)this.findViewById(R.id.rl9);
	
		cardNumberText = (TextView)findViewById(R.id.tvcardnumber);
		cardNumberText.setVisibility(View.GONE);
		
		loadingFrame = (FrameLayout)findViewById(R.id.fl11);
		loadingImage = (ImageView)findViewById(R.id.imgloading);
		productContainer = (LinearLayout)findViewById(R.id.ll3);
		noNetworkImage = (ImageView)findViewById(R.id.imgnonetwork);
	}
	
	/**
	 * rowLayout1 shares leftListListener with the toggle button, so tapping that row also toggles
	 * the panel.
	 */
	private void setListeners()
	{
	    leftListButton.setOnClickListener(leftListListener);
		messageButton.setOnClickListener(messageListener);
		menuFrame.setOnClickListener(menuFlipListener);
	    	
		loginText.setOnClickListener(loginListener);
		registerText.setOnClickListener(registerListener);
		logoutText.setOnClickListener(logoutListener);
		rowLayout1.setOnClickListener(leftListListener);
		rowLayout2.setOnClickListener(rowLayout2Listener);
		rowLayout3.setOnClickListener(rowLayout3Listener);
		rowLayout4.setOnClickListener(rowLayout4Listener);
		rowLayout5.setOnClickListener(rowLayout5Listener);
		rowLayout6.setOnClickListener(rowLayout6Listener);

		rowLayout8.setOnClickListener(rowLayout8Listener);
		rowLayout9.setOnClickListener(rowLayout9Listener);
	    noNetworkImage.setOnClickListener(retryListener);
	}
	
	/**
	 * Clearing tokenId keeps ProductLoop from starting a countdown. Clearing the animation and
	 * emptying the list leaves only the retry image, and tapping it runs retryListener.
	 */
	final void showNoNetwork()
	{
		tokenId = 0;
		timerOffset = 0;
		loadingImage.setAnimation(null);
		loadingFrame.setVisibility(View.GONE);
		productContainer.removeAllViews();
		scrollView.setVisibility(View.INVISIBLE);
		noNetworkImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Resets the token, the timer offset and the stored plan code, syncs the login links, then
	 * shows the spinner before any background work starts. With no network, showNoNetwork hides
	 * the spinner again straight away.
	 */
	final void loadContent()
	{
		tokenId = 0;
		timerOffset = 0;
		
		updateLoginViews();		
		noNetworkImage.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	
		new Utils().setPlanCode(getApplicationContext(), "");
		loadingFrame.setVisibility(View.VISIBLE);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());		
		loadingImage.startAnimation(hyperspaceJumpAnimation);
		
		if (Utils.checkNetwork(this))
		{
			// Worker threads started here drive the fetch; their results reach the UI only through
			// the handlers above.
			new Thread(new AvailableTaskRunnable(this)).start();

			if (getIntent().getExtras() != null)
			{
				new Thread(new InitRunnable(this)).start();
			}
		}
		else
		{						
			showNoNetwork();
		}
	}
	
	/**
	 * Cancels any running countdown first, so the one ProductLoop creates after the reload does
	 * not run alongside the old one.
	 */
	final void refresh()
	{
		timerOffset = 0;
		if (countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (Utils.checkNetwork(this))
		{
			loadContent();
		}
		else
		{									
			showNoNetwork();
		}
	}
	
	/**
	 * isSign false shows only the logout link; isSign true shows login and register and hides
	 * logout.
	 */
	private void updateLoginViews()
	{
       	if (!new Utils().isSign(getApplicationContext()))
	   	{
       		loginText.setVisibility(View.GONE);
    		registerText.setVisibility(View.GONE);
    		logoutText.setVisibility(View.VISIBLE);
	   	}
       	else
       	{
       		loginText.setVisibility(View.VISIBLE);
    		registerText.setVisibility(View.VISIBLE);
    		logoutText.setVisibility(View.GONE);
       	}
	}
	
	/**
	 * Sends the app version name and the Android release string. The sentinel replies "neterror",
	 * "servererror" and "false" are ignored quietly. Any exception, such as unparsable JSON or a
	 * missing key, finishes the activity.
	 */
	final void checkUpdate()
	{
		try
		{
			String versionName = Utils.getAppVersionName(this.getApplicationContext());
			MemberWebService dataInterface = new MemberWebService(this.getApplicationContext());
			String returnString = dataInterface.UpdateSystemForHeiBanCha(versionName, Build.VERSION.RELEASE);
			downloadCancelled = false;
			
			if (!returnString.equals("neterror") && !returnString.equals("servererror") && !returnString.equals("false"))
		  	{
		  		JSONObject resultJson = new JSONObject(returnString);
		  		String statusCode = resultJson.getString("Status");

		  		if (statusCode.equals("true"))
		  		{
		  			String message = resultJson.getString("Message");
		  			// Turns the two characters backslash and 'n' in the server text into real line
		  			// breaks for the dialog.
		  			message = message.replace("\\n", "\n");
		  			String url = resultJson.getString("Remark");
		  			int filePos = url.lastIndexOf('/');  		  			
		  			// Computed here so the download can name its file before the dialog is even
		  			// shown.
		  			apkFileName = url.substring(filePos + 1);
		  			
		  			Message tempMessage = new Message();
		  			Bundle bundle = new Bundle();
		  			bundle.putString("Message", message);
		  			bundle.putString("url", url);
		  			tempMessage.setData(bundle);
		  			updateMessageHandler.sendMessage(tempMessage);
		  		}
		  	}
		}
		catch (Exception ex)
		{
			finish();
		}
	}
	
	/**
	 * Returns the product JSON string from the "Message" field, or "" on any failure. Network or
	 * server errors and a Status other than "true" post to productErrorHandler. A parse exception
	 * is swallowed without posting, so the caller only gets "".
	 */
	public String GetAvailableTask()
	{
		MemberWebService memberWebService = new MemberWebService(getApplicationContext());
		String resultString = memberWebService.GetAvailableTask();
		String jsonString = "";
		
		if (!resultString.equals("neterror") && !resultString.equals("servererror"))
	  	{
	  		try
	  		{
	  			JSONObject resultJson = new JSONObject(resultString);
	  			String statusCode = resultJson.getString("Status");
	  			
	  			if (statusCode.equals("true"))
	  			{
	  				if (!new Utils().isSign(getApplicationContext()))
	  				{
	  					tokenId = resultJson.getInt("TokenId");
	  				}
	  				else
	  				{
	  					tokenId = 0;
	  				}
	  				
	  				String number = resultJson.getString("Remark2");
	  				String maxId = resultJson.getString("Remark");
	  				
	  				// An empty Remark2 becomes "0", so parseInt yields 0 unread instead of
	  				// throwing.
	  				if (number.equals("") || number == null)
	  				{
	  					number = "0";
	  				}
		  				  				
	  				Message tempMessage = new Message();
	  				Bundle bundle = new Bundle();			
	  				bundle.putInt("number", Integer.parseInt(number));
	  				// A non-numeric Remark throws here and jumps to the catch, so the count
	  				// message is never sent and "" is returned.
	  				bundle.putLong("maxid", Long.parseLong(maxId));
	  				tempMessage.setData(bundle);
	  				taskInfoHandler.sendMessage(tempMessage);
	  				jsonString = resultJson.getString("Message");			
	  			}
	  			else
	  			{
	  				productErrorHandler.sendEmptyMessage(0);
	  			}
	  		}
	  		catch (Exception ex)
	  		{
	  			
	  		}
	  	}
		else
	  	{
			productErrorHandler.sendEmptyMessage(0);
	  	}
		
		return jsonString;
	}
	               
	/**
	 * Rebuilds the whole list from the arrays, and clears it first so repeated calls do not
	 * duplicate rows. The loop is bounded by productImg1Urls, which SetProductInfo sizes the same
	 * as every other array. Any exception is swallowed, leaving whatever rows were already added.
	 */
	public void ProductLoop()
    {
    	try
    	{
			loadingFrame.setVisibility(View.GONE);
			noNetworkImage.setVisibility(View.GONE);
			productContainer.removeAllViews();

			loadingImage.setAnimation(null);
	        for (int i = 0; i < productImg1Urls.length && !activityStopped; i++)
	        {
	        	productItemView = View.inflate(this, R.layout.mainimageview, null);
	        	ImageView imageView = (ImageView)productItemView.findViewById(R.id.imageproduct);
	        	ImageView yuyueImage = (ImageView)productItemView.findViewById(R.id.imageyuyue);
	        	ImageView isNewImage = (ImageView)productItemView.findViewById(R.id.imageisnew);
	        	
	        	if (registerCounts[i].equals("1"))//1表示有预约
	        	{
	        		yuyueImage.setVisibility(View.VISIBLE);//商品是可以预约的
	        	}
	        	else
	        	{
	        		// For BUY, TB02 and TB03 the booking badge keeps its layout default
	        		// visibility; for every other non-bookable product it is hidden.
	        		if (inputConditions[i].equals("BUY") || planCodes[i].equals("TB02") || planCodes[i].equals("TB03"))
	        		{
	        			
	        		}
	        		else
	        		{
	        			yuyueImage.setVisibility(View.GONE);
	        		}
	        	}
	        	
	        	if (isNewFlags[i].equals("Y"))//是否新产品
	        	{
	        		isNewImage.setVisibility(View.VISIBLE);
	        	}
	        	else
	        	{
	        		isNewImage.setVisibility(View.GONE);
	        	}
	        	
	        	// Products with condition CLASS or TOMORROW get no price, status or title text,
	        	// only the image.
	        	if (!inputConditions[i].equals("CLASS") && !inputConditions[i].equals("TOMORROW"))		
	        	{
	        		TextView priceTextView = (TextView)productItemView.findViewById(R.id.tvprice);
	        		priceTextView.getBackground().setAlpha(210);//设置价格背景透明度         		
	        		priceTextView.setText(" " + this.getResources().getString(R.string.rmb) + actualPremiums[i] + "  ");

	        		// An actual premium of "0" replaces the currency text with the "free" label.
	        		if (actualPremiums[i].equals("0"))
	        		{
	        			priceTextView.setText(" 免费  ");
	        		}
	        		
	        		TextView pieceTextView;

	        		// Statuses 1 and 3 show the description on a translucent tvpiece. Status 2
	        		// ends with an opaque red background, because setBackgroundColor replaces the
	        		// drawable whose alpha was just set.
	        		if (statuses[i].equals("1"))
	        		{
	        			pieceTextView = (TextView)productItemView.findViewById(R.id.tvpiece);
		        		pieceTextView.getBackground().setAlpha(210);
		        		pieceTextView.setText(" " + descriptions[i] + " ");
	        		}	        

	        		if (statuses[i].equals("2"))
	        		{
	        			pieceTextView = (TextView)productItemView.findViewById(R.id.tvpiece);
		        		pieceTextView.getBackground().setAlpha(210);
		        		pieceTextView.setText(" " + descriptions[i] + " ");
		        		pieceTextView.setBackgroundColor(Color.parseColor("#FF5A5F"));
	        		}	        		
	        		else if (statuses[i].equals("3"))
	        		{
	        			priceTextView.getBackground().setAlpha(210);
	        			pieceTextView = (TextView)productItemView.findViewById(R.id.tvpiece);
		        		pieceTextView.getBackground().setAlpha(210);
		        		pieceTextView.setText(" " + descriptions[i] + " ");
	        		}
	        		
	        		// For these codes tvpiece is hidden whatever the status branch above set.
	        		if (planCodes[i].equals("TB02") || planCodes[i].equals("TB03") || inputConditions[i].equals("BUY"))
	        		{
	        			TextView ourPriceTextView = (TextView)productItemView.findViewById(R.id.tvpiece);
	        			ourPriceTextView.setVisibility(View.GONE);
	        		}
	        		
	        		TextView productInfoTextView = (TextView)productItemView.findViewById(R.id.tvtext);
	        		String pricePeriod = "";
	        		//period这里如果是0代表是单次，如果是365是年单，其它的是天
	        		if (periods[i].trim().equals("0"))
	        		{
	        			// Comparisons use the trimmed value but the label uses the raw one, so "
	        			// 30" yields "\n[ 30天]".
	        			pricePeriod = "\n[单次]";
	        		}
	        		else if (periods[i].trim().equals("365"))
	        		{
	        			pricePeriod = "\n[年单]";
	        		}
	        		else
	        		{
			        	pricePeriod = "\n[" + periods[i] + "天]";
	        		}

	        		productInfoTextView.setText(productNames[i] + pricePeriod);
	        		// The tag carries the index into the parallel arrays, so one shared click
	        		// listener can tell products apart.
	        		productInfoTextView.setTag(Integer.valueOf(i));
	        		productInfoTextView.setOnClickListener(productClickListener);
	        	}
	        	
	        	imageView.setTag(Integer.valueOf(i));
        		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        		imageView.setImageBitmap(productBitmaps[i]);
	        	imageView.setOnClickListener(productClickListener);
	        	productContainer.addView(productItemView);
	        }

	        // The countdown starts only after every row is built, and only while visible with a
	        // positive token from GetAvailableTask.
	        if (tokenId > 0 && !activityStopped)
	        {
	        	timerOffset = 0;
	        	countdownTimer = new LeaseCountdownTimer(this, tokenId, 1000);
	        	countdownTimer.start();
	        }
    	}
    	catch (Exception ex)
    	{
    		
    	}
	}

    /**
     * Posts an empty message to productLoopHandler instead of calling ProductLoop directly, so the
     * view building runs on the handler's thread.
     */
    public void SendProductLoop()
    {
    	productLoopHandler.sendEmptyMessage(0);
    }

    /**
     * Saves the raw JSON through Utils and allocates every array to the same length before filling
     * any of them. getString throws on a missing key, so one bad product sends the whole batch to
     * productErrorHandler. An empty array also reports an error instead of drawing an empty list.
     */
    public void SetProductInfo(String jsonString)
    {
		try
		{
			JSONArray productJsonArray = new JSONArray(jsonString);
			new Utils().setProductJson(this.getApplicationContext(), jsonString);					
			int arrayLength = productJsonArray.length();
			inputConditions = new String[arrayLength];
			productBitmaps = new Bitmap[arrayLength];
			productImg1Urls = new String[arrayLength];
			productImg2Urls = new String[arrayLength];
			planCodes = new String[arrayLength];
			productNames = new String[arrayLength];
			actualPremiums = new String[arrayLength];
			premiums = new String[arrayLength];
			openUrls = new String[arrayLength];
			taskListIds = new String[arrayLength];
			maxCounts = new String[arrayLength];
			actualCounts = new String[arrayLength];
			descriptions = new String[arrayLength];
			periods = new String[arrayLength];
			statuses = new String[arrayLength];
			registerCounts = new String[arrayLength];
			isNewFlags = new String[arrayLength];
			sellRemarks = new String[arrayLength];			

			if (arrayLength > 0)
			{
				for (int i = 0; i < arrayLength && !activityStopped; i++)
				{
					JSONObject productJsonObject = productJsonArray.getJSONObject(i);					
					inputConditions[i] = productJsonObject.getString("inputcondition");
					productBitmaps[i] = Utils.getBitmap(getApplicationContext(), productJsonObject.getString("img1"), true);
					productImg1Urls[i] = productJsonObject.getString("img1");
					productImg2Urls[i] = productJsonObject.getString("img2");
					planCodes[i] = productJsonObject.getString("plancode");
					productNames[i] = productJsonObject.getString("productplanname");
					premiums[i] = productJsonObject.getString("premium");
					actualPremiums[i] = productJsonObject.getString("actualpremium");				
					openUrls[i] = productJsonObject.getString("openurl");
					taskListIds[i] = productJsonObject.getString("tasklistid");
					maxCounts[i] = productJsonObject.getString("maxcount");
					actualCounts[i] = productJsonObject.getString("acturalcount");
					descriptions[i] = productJsonObject.getString("description");
					periods[i] = productJsonObject.getString("period");
					statuses[i] = productJsonObject.getString("status");
					registerCounts[i] = productJsonObject.getString("registercount");
					sellRemarks[i] = productJsonObject.getString("sellRemark");
					isNewFlags[i] = productJsonObject.getString("isnew");
							
					if (!productImg2Urls[i].equals("") && productImg2Urls[i] != null)
					{
						Utils.getBitmap(getApplicationContext(), productJsonObject.getString("img2"), true);
					}
					
					// A product whose first image could not be loaded gets the default image, so
					// the row never shows a null bitmap.
					if (productBitmaps[i] == null)
					{
						productBitmaps[i] = Utils.readBitmap(getApplicationContext(), R.drawable.defaultimage, 2);
					}
				}
			  							
				SendProductLoop();
			}
			else
			{
				productErrorHandler.sendEmptyMessage(0);
			}
		}
		catch (Exception ex)
		{
			productErrorHandler.sendEmptyMessage(0);
		}    	
    }
    
    /**
     * Shows the dialog that startDownload prepared, then runs the transfer on DownloadThread.
     */
    void runDownload(String downloadUrl)
	{
		progressDialog.show();
		DownloadThread downloadThread = new DownloadThread(this, downloadUrl);
		downloadThread.start();		
	}
	
	/**
	 * If not cancelled, installHandler receives an empty message; if cancelled, the activity
	 * closes instead.
	 */
	void installOrExit()
	{
		if (!downloadCancelled)
		{
			Message tempMessage = new Message();
			installHandler.sendMessage(tempMessage);
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * Opens apkFile with the package-archive MIME type through ACTION_VIEW, then finishes so this
	 * screen is gone once the installer returns.
	 */
	void installApk()
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(i);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The framework requires requestWindowFeature before setContentView, and views can only be
		// bound after the layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		bindViews();
		setListeners();
	    menuView.setVisibility(View.INVISIBLE);
	    menuFrame.setVisibility(View.INVISIBLE);
	    showLockIfNeeded();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Rows are removed before their bitmaps are recycled, so no view is left holding a
		// recycled bitmap.
		productContainer.removeAllViews();
		
		try
		{
			if (productBitmaps != null)
			{
				for (int i = 0; i < productBitmaps.length; i++)
				{
					if (productBitmaps[i] != null && !productBitmaps[i].isRecycled())
					{
						productBitmaps[i].recycle();
						productBitmaps[i] = null;
					}
				}
			
				java.lang.System.gc();
			}
		}
		catch (Exception ex)
		{
			
		}
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		if (countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}
	
	/**
	 * Handles only the first back event, not auto-repeats. An open menu with a clickable toggle is
	 * closed through that button. Otherwise a toast is shown and the time recorded. Example: a
	 * press at 10000 ms shows the toast, and a press at 11500 finishes (1500 < 2000), while one at
	 * 12500 would show the toast again. It always returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {     
        	if (menuOpen && leftListButton.isClickable())
        	{
        		leftListButton.performClick();	    		
        	}
    		else
    		{
    			long currentTime = System.currentTimeMillis();  

    			if (currentTime - lastBackPressTime >= backPressInterval)
    			{
    				Utils.GetToastViewBottom(this, "再按一次退出!");
    				lastBackPressTime = currentTime;
    			}
    			else
    			{
    				finish();
    			}
    		}    			    		  		              
        }
		
	    return false;		    
	}
	
	@Override
    public void onStart()
	{		
      	super.onStart();
      	// Cleared before loadContent so the loading loops can run again, and the list is reloaded
      	// every time the activity becomes visible.
      	activityStopped = false;
      	productContainer.removeAllViews();
      	loadContent();
	}
	
	@Override
	public void onStop()
	{
      	super.onStop();
      	// Setting the flag stops any loading loop that is still running, and the countdown is
      	// dropped; onStart builds a fresh one through loadContent.
      	activityStopped = true;
		if (countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
    }

}
