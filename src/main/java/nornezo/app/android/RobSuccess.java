/*
 * Shows a result screen in one of two modes chosen by the intent's checkjson extra: a status
 * display parsed from that JSON, or a share screen that creates a share token and loads insurance
 * product info. onCreate binds views and listeners and registers the WeChat API, and only then
 * calls loadExtras, because loadExtras writes to the bound views. The share methods send a webpage
 * link carrying the token to a WeChat chat or to the timeline, and log an analytics event. The
 * back key returns to Main.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;
import wechat.share.util.BitmapConverter;

public class RobSuccess extends InstonyActivity { 
	
	/**
	 * cardNo, insuranceId and shareToken are set only in share mode; shareToken is made once per
	 * loadExtras and reused by both share methods, so every link sent from one screen carries the
	 * same token.
	 */
	String cardNo, insuranceId, shareToken;
	private TextView titleView, infoView, robInfo1View, robInfo2View;
	private TextView robImageView;
	private Button backButton, shareButton, insureButton, insureCardButton;
	private View dividerLine;
	String extraText;
	
	RelativeLayout rootLayout;
	PopupWindow shareMenu;
	View shareMenuView;
	Button shareFriendButton, shareMpMoneyButton, shareCouponButton, shareCouponRecordButton, extraButton;
	
	private IWXAPI wxApi;
	
	int state;
	boolean isSharing, isLoaded, isPaused;
	
	/**
	 * These listener and handler objects are built during field initialisation, before onCreate,
	 * so they receive this activity before any view has been bound.
	 */
	private View.OnClickListener backClickListener = new RobSuccessCloseListener(this);
	private View.OnClickListener shareClickListener = new ShareClickListener2(this);
	Handler shareHandler = new RobSuccessResultHandler(this);
	View.OnClickListener friendClickListener = new CouponClickListener5(this);
	View.OnClickListener mpMoneyClickListener = new CouponTypeTwoClickListener(this);
	View.OnClickListener dismissClickListener = new RobSuccessDismissListener(this);
	View.OnClickListener cancelClickListener = new RobSuccessCancelListener(this);
	View.OnKeyListener keyListener = new BackKeyListener3(this);
	private View.OnClickListener insureClickListener = new InsuranceRuleClickListener(this);
	Handler dialogHandler = new RobSuccessNavHandler(this);
	private View.OnClickListener insureCardClickListener = new InsureCardClickListener4(this);
	
	/**
	 * Needs the checkjson extra: an empty string selects share mode, and any other value selects
	 * result mode.
	 */
	private void loadExtras() {
		Bundle extras = getIntent().getExtras();

		String checkJson = extras.getString("checkjson");
		if (!checkJson.equals("")) {
			// Result mode hides every share and insure control.
			shareButton.setVisibility(View.GONE);
			infoView.setVisibility(View.GONE);
			insureButton.setVisibility(View.GONE);
			insureCardButton.setVisibility(View.GONE);
			
			try {
				JSONObject jobj = new JSONObject(checkJson);
				// Status is compared as the string "true"; any other value, including "false",
				// takes the warning branch, which also shows Remark. A JSON parse error or a
				// missing key leaves whichever views were already set.
				if (jobj.getString("Status").equals("true"))
					robInfo1View.setText(jobj.getString("Message"));
				else {
					robImageView.setBackgroundResource(R.drawable.icon_warning);
					robInfo1View.setText(jobj.getString("Message"));
					robInfo2View.setText(jobj.getString("Remark"));
				}
			} catch (Exception ex) {}
			
		} else {
			dividerLine.setVisibility(View.GONE);
			state = 0;
			// A random UUID is upper-cased and its four dashes are removed, giving a 32-character
			// hex token; for example "1b4e28ba-2fa1-11d2-883f-0016d3cca427" becomes
			// "1B4E28BA2FA111D2883F0016D3CCA427".
			shareToken = UUID.randomUUID().toString().toUpperCase(Locale.CHINA).replace("-", "");
			InsuranceInfo insuranceInfo = new Utils().GetInsuranceInfo(getApplicationContext());
			insuranceId = insuranceInfo.planCode;
			titleView.setText(insuranceInfo.productName);
			cardNo = extras.getString("cardNo");
		}
	}
	
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tvtitle);
		insureButton = (Button) findViewById(R.id.btninsure);
		insureCardButton = (Button) findViewById(R.id.btninsurecard);
		backButton = (Button) findViewById(R.id.btnback);
		shareButton = (Button) findViewById(R.id.btnshare);
		robImageView = (TextView) findViewById(R.id.tvrobimage);
		robInfo1View = (TextView) findViewById(R.id.tvrobinfo1);
		robInfo2View = (TextView) findViewById(R.id.tvrobinfo2);
		infoView = (TextView) findViewById(R.id.tvinfo);
		dividerLine = findViewById(R.id.nline);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		shareButton.setOnClickListener(shareClickListener);
		insureButton.setOnClickListener(insureClickListener);
		insureCardButton.setOnClickListener(insureCardClickListener);
	}
	
	/**
	 * Starts Main and finishes this activity, then applies the left-in/right-out slide transition.
	 */
	final void goToMain() {
		Intent it = new Intent();
		it.setClass(this, Main.class);
		startActivity(it);
		
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	final void shareToFriend(String type, String seller) {
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
		
		// The link is the share URL base followed by the token, then an f parameter holding the
		// MD5 of the token joined with Parameters.getInsureSplitString().
		webpage.webpageUrl = Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString());
		
		msg.title = "送你一份意外惊喜，拆开看看！";
		msg.description = "送给你一份“" + seller + "”，快来体验吧！";
		Bitmap thumb = Utils.readBitmap(getApplicationContext(), R.drawable.robshare, 2);
		msg.thumbData = BitmapConverter.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = msg;
		// WXSceneSession sends to a single chat; unlike shareToMoments, this path leaves the share
		// popup open.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		
		HashMap data = new HashMap();
		data.put("robsuccessshare", "微信好友" + seller);
		// Logs one count under the robsuccessshare event, with the chat label plus the seller as
		// the value.
		Utils.onEvent(getApplicationContext(), "robsuccessshare", data, 1L);
	}
	
	final void shareToMoments(String type, String seller) {
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
		
		webpage.webpageUrl = Parameters.getShareUrl() + shareToken + "&f=" + Utils.getMD5Str(shareToken + Parameters.getInsureSplitString());
		
		msg.title = "送给你一份“" + seller + "”，快来体验吧！";
		Bitmap thumb = Utils.readBitmap(getApplicationContext(), R.drawable.robshare, 2);
		msg.thumbData = BitmapConverter.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = makeUniqueId("webpage");
		req.message = msg;
		// WXSceneTimeline posts to the timeline; the popup is dismissed after sendReq, so
		// shareMenu must already exist by then.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		dismissSharePopup();
		
		HashMap data = new HashMap();
		data.put("robsuccessshare", "微信朋友圈" + seller);
		Utils.onEvent(getApplicationContext(), "robsuccessshare", data, 1L);
	}
	
    /**
     * Appends the current millisecond clock to the type, giving "webpage" followed by the millis
     * digits; two requests made in the same millisecond get the same id.
     */
    private String makeUniqueId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return type + System.currentTimeMillis();
    }
    
	/**
	 * shareMenu must have been created before this is called.
	 */
	final void dismissSharePopup() {
		shareMenu.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.robsuccess);
		
		bindViews();
		bindListeners();
		
		// 微信相关初始化
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// The app is registered once at creation; both share methods later call sendReq on this
		// same wxApi instance.
		wxApi.registerApp("WECHAT_APP_ID");
		
		loadExtras();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A dialog still showing when the activity is destroyed would leak its window, so it is
		// dismissed here.
		if (progressDialog != null)	{
			progressDialog.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check makes a held back key call goToMain only once; every key returns
		// false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { 
			goToMain();
			return false;
		}

		return false;
	}
	
	ProgressDialog progressDialog;
}
