/*
 * Activity that shows the server's reply for the current product and lists other products as
 * tappable tiles. onCreate binds views and listeners, registers a WeChat API object, fills the
 * page from stored product data and the "wantjson" extra, then starts WantProductsTask on a new
 * thread. SetProductInfo parses a JSON product array into parallel arrays indexed by position,
 * then posts to productHandler, and ProductLoop rebuilds the tile container from those arrays.
 * onTouchItem counts a short finger movement as a tap and opens SecondPage or ProductDetail. Back
 * leads to TomorrowForecast or Main depending on the "type" extra.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.InsuranceData;
import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.SecondProductInfo;
import nornezo.android.utils.Utils;

public class Want extends InstonyActivity {
	private Button backButton, shareButton;
	RelativeLayout  rootLayout;
	private TextView titleView, messageView, remarkView, warningView, buyInfoView;
	private LinearLayout productContainer;
	
	/**
	 * One bitmap per product slot, and its length sets how many slots ProductLoop scans.
	 */
	private Bitmap[] productBitmap;//产品缓存
	/**
	 * Parallel arrays all sized to the product count in SetProductInfo, where index i in each
	 * describes the same product and a null taskListId[i] marks a skipped slot.
	 */
	private String[] isInputCondition,imgUrl,imgUrl1,plancode,productPlanName,premium,actualpremium,openUrl,taskListId,
			maxcount,acturalcount,description,period,status,registercount,isnew,sellRemark;//产品详细信息
	/**
	 * Current product data read in loadInsuranceInfo, with actualPremium set to "0" when the
	 * stored value is empty.
	 */
	String productImage,title,productOpenUrl,planCode,actualPremium;
	private String currentTaskListId,productDescription;
	/**
	 * The "type" extra: "3" sends Back to TomorrowForecast and any other value to Main, so it must
	 * be non-null before navigateBack runs.
	 */
	String wantType;
	
    /**
     * onTouchItem keeps the touch-down position here between events to measure how far the finger
     * moved before lifting.
     */
    float touchDownX = 0,touchUpX = 0,touchDownY = 0, touchUpY = 0;//onTouch的坐标
    
    private View productView;
    View popupContentView;
	/**
	 * Target of the empty message 0 that SendProductLoop posts.
	 */
	WantWeakHandler productHandler = new WantWeakHandler(this);
	private View.OnClickListener backClickListener = new WantConfirmClickListener(this);
	private View.OnClickListener shareClickListener = new ShareButtonClickListener2(this);
	
	Button firstButton,secondButton,thirdButton,fourthButton, fifthButton;
	View.OnClickListener firstItemClickListener = new WeChatFriendShareListener2(this);
    View.OnClickListener secondItemClickListener =  new WeChatMomentsShareListener2(this);
    View.OnClickListener thirdItemClickListener = new WantDismissClickListener(this);
    View.OnClickListener fourthItemClickListener = new WantCancelClickListener(this);
	
	/**
	 * dismissPopup calls dismiss on this, so it must be assigned before that call.
	 */
	PopupWindow popupWindow;
	IWXAPI wxApi;
	View.OnKeyListener keyListener =  new WantBackKeyListener(this);
	
	/**
	 * 产品区显示数据
	 */
    public void ProductLoop(){
    	// Old tiles are cleared first, so repeated calls rebuild the list instead of appending to
    	// it.
    	productContainer.removeAllViews();
    	// SetProductInfo must have run first, since all the arrays used here are null until then.
    	for(int i=0; i<productBitmap.length;i++){
			// Skips the slot left empty for the product already shown on this page.
			if(taskListId[i] == null)continue;
			productView = View.inflate(this, R.layout.mainimageview, null);
			
			ImageView imageI =  (ImageView)productView.findViewById(R.id.imageproduct);
			ImageView yuyueI = (ImageView)productView.findViewById(R.id.imageyuyue);
			ImageView newI = (ImageView)productView.findViewById(R.id.imageisnew);
			
			// Reservation badge: registercount "1" shows the layout's icon, while BUY products and
			// plans TB02 or TB03 switch to the no-reservation icon and all other products hide it.
			if(registercount[i].equals("1"))
				yuyueI.setVisibility(View.VISIBLE);
			else
				if(isInputCondition[i].equals("BUY") || plancode[i].equals("TB02") || plancode[i].equals("TB03")){
					yuyueI.setImageDrawable(getResources().getDrawable(R.drawable.icon_noyuyue));
					yuyueI.setVisibility(View.VISIBLE);
				}
				else 
					yuyueI.setVisibility(View.GONE);
			
			if(isnew[i].equals("Y"))
				newI.setVisibility(View.VISIBLE);
			else 
				newI.setVisibility(View.GONE);
			
			// CLASS entries show only their name, with no price, stock or period, and use a
			// different touch listener.
			if(isInputCondition[i].equals("CLASS")){
				TextView tvI = (TextView)productView.findViewById(R.id.tvtext);
				tvI.setText(productPlanName[i]);
				// The tag stores the slot index, and onTouchItem reads an Integer tag to find the
				// product's data.
				tvI.setTag(i);
				tvI.setOnTouchListener(new WantOverlayTouchListener(this));
			}
			else{
			TextView pI = (TextView)productView.findViewById(R.id.tvprice);
			// Alpha 210 of 255 makes the label background slightly see-through.
			pI.getBackground().setAlpha(210);
			
			pI.setText(" "+getResources().getString(R.string.rmb) + actualpremium[i] + "  ");
			// A premium of exactly "0" replaces the price with the free label.
			if(actualpremium[i].equals("0"))pI.setText(" 免费  ");
			
			// Status "1" shows the description, "2" shows remaining stock or an unlimited label,
			// and "3" shows sold out, while any other status leaves the stock label as laid out.
			if(status[i].equals("1")){
				TextView price = (TextView)productView.findViewById(R.id.tvpiece);
				price.getBackground().setAlpha(210);
				price.setText(" " + description[i] + " ");
			}
			if(status[i].equals("2")){
				// Integer.parseInt needs numeric maxcount and acturalcount strings here, and the
				// value 99999 selects the unlimited label.
				if(Integer.parseInt(maxcount[i]) == 99999){
					TextView price = (TextView)productView.findViewById(R.id.tvpiece);
					price.getBackground().setAlpha(210);
					price.setText(" 不限额 " + description[i] + " ");
					price.setBackgroundColor(Color.parseColor("#FF5A5F"));
				}else{
					TextView price = (TextView)productView.findViewById(R.id.tvpiece);
					price.getBackground().setAlpha(210);
					// Remaining stock is maxcount minus acturalcount, so 50 and 12 give "剩余38个"
					// followed by the description.
					price.setText(" 剩余" + String.valueOf(Integer.parseInt(maxcount[i])-Integer.parseInt(acturalcount[i]))+"个 " + description[i] + " ");
					price.setBackgroundColor(Color.parseColor("#FF5A5F"));
				}
			}else if(status[i].equals("3")){
				pI.getBackground().setAlpha(210);
				TextView price = (TextView)productView.findViewById(R.id.tvpiece);
				price.getBackground().setAlpha(210);
				price.setText(" 抢光了  ");
				}
			
			// BUY products and plans TB02 or TB03 hide the stock label whatever the status set.
			if(plancode[i].equals("TB02") || plancode[i].equals("TB03") || isInputCondition[i].equals("BUY"))
				((TextView)productView.findViewById(R.id.tvpiece)).setVisibility(View.GONE);
			
			TextView tvI = (TextView)productView.findViewById(R.id.tvtext);
			String periodinfo = "";
			// The period in days becomes a bracketed suffix on a new line: "0" gives [单次], "365"
			// gives [年单], and "30" gives [30天].
			if(period[i].trim().equals("0"))periodinfo = '\n'+"[单次]";
			else if(period[i].trim().equals("365"))periodinfo = '\n'+"[年单]";
			else periodinfo = '\n'+"["+ period[i]+"天]";
			
			tvI.setText(productPlanName[i] + periodinfo );
			tvI.setTag(i);
			tvI.setOnTouchListener(new WantLayoutTouchListener(this));
			}
			
			imageI.setTag(i);
			imageI.setScaleType(ScaleType.CENTER_CROP);
			// Every slot that reaches this line has a bitmap, because SetProductInfo substitutes
			// the default image for a null one.
			imageI.setImageBitmap(productBitmap[i]);
			imageI.setOnTouchListener(new WantPopupTouchListener(this));
			productContainer.addView(productView); 
    	}
    	}
    
    /**
     * 发送产品区的消息
     */
    public void SendProductLoop(){
    	// Posts a message instead of calling ProductLoop directly, so a caller on another thread
    	// can request the rebuild through the handler.
    	productHandler.sendEmptyMessage(0);
    	}
    
    /**
     * 设置产品区的资源
     * @param productJson 产品信息
     */
    public void SetProductInfo(String productJson){
    	try{
    		// Malformed JSON, or any exception later in the loop, ends in the empty catch, which
    		// leaves the arrays partly filled and posts no rebuild.
    		JSONArray productJsonArray= new JSONArray(productJson);
	    	int productLength =  productJsonArray.length();
	    	
	    	// Every array is replaced with a new one of the product count, so each index matches
	    	// its JSON position.
	    	isInputCondition = new String[productLength];
	    	productBitmap = new Bitmap[productLength];
	    	imgUrl = new String[productLength];
	    	imgUrl1 = new String[productLength];
	    	plancode = new String[productLength];
	    	productPlanName =  new String[productLength];
	    	actualpremium = new String[productLength];
	    	premium = new String[productLength];
	    	openUrl = new String[productLength];
	    	taskListId = new String[productLength];
	    	maxcount	= new String[productLength];
	    	acturalcount	= new String[productLength];
	    	description	= new String[productLength];
	    	period = new String[productLength];
	    	status = new String[productLength];
	    	registercount =  new String[productLength];
	    	isnew = new String[productLength];
	    	sellRemark = new String[productLength];
			
	         // An empty array posts no rebuild, so the tiles from an earlier call stay on screen.
	         if(productLength >0){    			
	        	 for(int i=0;i<productLength; i++){
	        		 JSONObject obj = productJsonArray.getJSONObject(i);
	    	        	 // The product already shown on this page is skipped and its slot left
	    	        	 // null.
	    	        	 if(this.currentTaskListId.equals(obj.getString("tasklistid")))continue;	 
	        			 isInputCondition[i] = obj.getString("inputcondition");
	    	        	 // Utils.getBitmap is called with the img1 URL, and a null result is
	    	        	 // replaced with the default image below.
	    	        	 productBitmap[i] =Utils.getBitmap(this.getApplicationContext(),obj.getString("img1"),true);
	    	        	 imgUrl[i] = obj.getString("img1");
	    	        	 imgUrl1[i] = obj.getString("img2");
	    	        	 plancode[i] = obj.getString("plancode");
	    	        	 productPlanName[i] = obj.getString("productplanname");
	    	        	 premium[i] = obj.getString("premium");
	    	        	 actualpremium[i] = obj.getString("actualpremium");
	    	        	 openUrl[i] = obj.getString("openurl");
	    	        	 taskListId[i] = obj.getString("tasklistid");
	    	        	 maxcount[i] = obj.getString("maxcount");
	    	        	 acturalcount[i] = obj.getString("acturalcount");
	    	        	 description[i] = obj.getString("description");
	    	        	 period[i] = obj.getString("period");
	    	        	 status[i] = obj.getString("status");
	    	        	 registercount[i] =  obj.getString("registercount");
	    	        	 isnew[i] =   obj.getString("isnew");
	    	        	 sellRemark[i] =   obj.getString("sellRemark");
	    	        	 // The second image is requested here, but its bitmap is not stored in any
	    	        	 // array.
	    	        	 if(!this.imgUrl1[i].equals("") && this.imgUrl1[i]!= null){
		        			 //产品里的第二张图片
		        			 Utils.getBitmap(this.getApplicationContext(), obj.getString("img2"),true);
		        			 }
	    	        	 // The bundled default image, read at a sample factor of 2, stands in for
	    	        	 // a missing bitmap.
	    	        	 if(productBitmap[i] == null)productBitmap[i] = Utils.readBitmap(this.getApplicationContext(),R.drawable.defaultimage, 2);	    	 
	        	 }
    		// The rebuild is posted once, after all slots are filled.
    		this.SendProductLoop();
	        } 
    }
    catch(Exception e){}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android requires window features to be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.want);
		
		// Views are bound before loadInsuranceInfo, which writes to them.
		bindViews();
		bindListeners();
		
        //注册微信开放平台应用
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		//加载保险信息
		loadInsuranceInfo();
		// The product list is fetched on its own thread after the page has been filled.
		new Thread(new WantProductsTask(this)).start();
	}
	
	/**
	 * 加载保险信息
	 */
	private void loadInsuranceInfo() {
		// Reads the current product stored through Utils and keeps its fields for this page.
		Utils utils = new Utils();
		InsuranceInfo insruanceInfo = utils.GetInsuranceInfo(this
				.getApplicationContext());  
		title = insruanceInfo.productName;
		productImage = insruanceInfo.imageUrl;
		productOpenUrl = insruanceInfo.openUrl;
		currentTaskListId = insruanceInfo.taskListId;
		actualPremium = insruanceInfo.actualPremium;
		if (actualPremium.equals("")) {
			actualPremium = "0";
		}
		productDescription = insruanceInfo.description;
		planCode = insruanceInfo.planCode;
		
		// The launching intent must carry extras, because getExtras returns null without them and
		// the next line would then throw.
		Bundle bundle = this.getIntent().getExtras();
		wantType = bundle.getString("type");
		String json = bundle.getString("wantjson");
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Status "true" shows only the message, any other status also shows the warning icon
			// and the remark, and an unparsable reply leaves these views unchanged.
			if (jsonObject.getString("Status").equals("true")) {
				messageView.setText(jsonObject.getString("Message"));
			} else {
				warningView.setBackgroundResource(R.drawable.icon_warning);
				messageView.setText(jsonObject.getString("Message"));
				remarkView.setText(jsonObject.getString("Remark"));
			}
		} catch (Exception e) {
		}
		// The title is set after the try block, so it appears even when the reply JSON fails to
		// parse.
		titleView.setText(insruanceInfo.productName);
		
	}
	
	/**
	 * 绑定控件
	 */
	private void bindViews(){
		backButton = (Button)findViewById(R.id.btnback);
		shareButton = (Button)findViewById(R.id.btnshare);
		messageView = (TextView)findViewById(R.id.tvwantinfo1);
		remarkView = (TextView)findViewById(R.id.tvwantinfo2);
		warningView = (TextView)findViewById(R.id.tvwantimage);
		productContainer = (LinearLayout)findViewById(R.id.ll3);
		titleView = (TextView)findViewById(R.id.tvtitle);
		buyInfoView = (TextView)findViewById(R.id.tvbuyinfo);
	}
	
	/**
	 * 绑定监听
	 */
	private void bindListeners(){
		backButton.setOnClickListener(backClickListener);
		shareButton.setOnClickListener(shareClickListener);
	}
	
    /**
     * 触摸更多产品区覆盖层事件
     * @param v	控件
     * @param event	触摸
     * @return Boolean 始终为true(触摸滑动距离小于预定值才能触发事件)
     */
    final Boolean onTouchItem(final View v, MotionEvent event)
    {
    	Boolean retval = true; 
	    switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: 
				// The down position is saved for comparison on the matching ACTION_UP.
				touchDownX = event.getX();
				touchDownY = event.getY();
				break;
			case MotionEvent.ACTION_UP: 
				touchUpX = event.getX();
				touchUpY = event.getY();
				// The differences are signed, so only a move of 3 px or more right or down cancels
				// the tap; down at x=100 and up at x=90 gives -10 and still opens.
				if(touchUpX-touchDownX>=3||touchUpY-touchDownY>=3)break;
				else
				{
					// CLASS tiles open SecondPage with only their name and description, while
					// other tiles open ProductDetail with the full record.
					if(isInputCondition[(Integer) v.getTag()].equals("CLASS"))
					{
						SecondProductInfo insuranceInfo = new SecondProductInfo(Objects.requireNonNull(new InsuranceData()));
						insuranceInfo.productName = productPlanName[(Integer) v.getTag()];
						insuranceInfo.description = description[(Integer) v.getTag()];
						
						Utils utils = new Utils();
						// The product is handed to the next screen through Utils storage, not
						// through intent extras.
						utils.setSecondProductInfo(getApplicationContext(), insuranceInfo);
						Intent intent = new Intent();
						intent.setClass(Want.this, SecondPage.class);
						startActivity(intent);
					}
					else
					{
						InsuranceInfo insuranceInfo = new InsuranceInfo(Objects.requireNonNull(new InsuranceData()));
						insuranceInfo.taskListId = taskListId[(Integer) v.getTag()];					
						insuranceInfo.imageUrl =imgUrl[(Integer) v.getTag()];
						insuranceInfo.image2Url = imgUrl1[(Integer) v.getTag()];
						insuranceInfo.productName = productPlanName[(Integer) v.getTag()];
						insuranceInfo.premium = premium[(Integer) v.getTag()];
						insuranceInfo.actualPremium = actualpremium[(Integer) v.getTag()];
						insuranceInfo.planCode = plancode[(Integer) v.getTag()];
						insuranceInfo.openUrl = openUrl[(Integer) v.getTag()];
						insuranceInfo.maxCount = maxcount[((Integer) v.getTag())];
						insuranceInfo.actualCount = acturalcount[((Integer) v.getTag())];
						insuranceInfo.status = status[(Integer) v.getTag()];
						insuranceInfo.description = description[((Integer) v.getTag())];
						insuranceInfo.registerCount = registercount[(Integer) v.getTag()];
						insuranceInfo.inputCondition = isInputCondition[(Integer) v.getTag()];
						insuranceInfo.sellRemark =sellRemark[((Integer) v.getTag())];
						//TB02、TB03标记为3，有图二时改用图二
						if(insuranceInfo.planCode.equals("TB02")||insuranceInfo.planCode.equals("TB03"))
						{
							// TB02 and TB03 get product type "3" and use image 2 when one is
							// given, BUY gets "2", and all other products get "1".
							insuranceInfo.productType ="3";
							if(!insuranceInfo.image2Url.equals("") && insuranceInfo.image2Url!= null)
							{
								insuranceInfo.imageUrl = insuranceInfo.image2Url;
							}
						}
						else
						{
							if(isInputCondition[(Integer) v.getTag()].equals("BUY"))
							{
								insuranceInfo.productType = "2";
							}
							else
							{
								insuranceInfo.productType ="1";
							}
						}					
						 
						Utils utils = new Utils();
						utils.setInsuranceInfo(getApplicationContext(), insuranceInfo);
						
						Intent intent = new Intent();
						intent.setClass(Want.this, ProductDetail.class);
						startActivity(intent);
					}
						// Both branches finish this page after starting the next screen.
						Want.this.finish();
						Want.this.overridePendingTransition(R.anim.in_from_right_normal,
								R.anim.out_to_left_normal);
				}
	    	}
	    return retval;
    }
    
    /**
     * 拼接时间戳
     * @param str 需要拼接的字符串
     * @return 拼接时间戳后的字符串
     */
    final String appendTimestamp(String str){
    	// A null input yields just the current milliseconds, and "a" becomes "a" followed by the
    	// millisecond digits.
    	return str == null ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(str).append(System.currentTimeMillis()).toString();
    }
   
    /**
     * 返回上一页面
     */
    final void navigateBack(){
    	Intent intent = new Intent();
		if (wantType.equals("3")) {
			intent.setClass(Want.this, TomorrowForecast.class);
		} else {
			intent.setClass(Want.this, Main.class);
		}
		// The target screen starts before this page finishes, with left-to-right slide
		// transitions.
		startActivity(intent);
		Want.this.finish();
		Want.this.overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
    }
    
    /**
     * 关闭弹出层
     */
    final void dismissPopup(){
    	popupWindow.dismiss();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first back event, not to the auto-repeats sent
		// while the key is held.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			navigateBack();
		}
		return false;
	}
}
