/*
 * Builds a confirmation screen from intent extras: base-info rows, optional check rows, derived
 * start and end times, the insured people and the total price. onCreate inflates the layout, binds
 * the views and listeners, and then runs initData, which fills the screen in a fixed order. The
 * next and back clicks and the Handler are separate objects that are given this activity, so they
 * share its package-private fields. A child activity's result codes 1 to 4 become this screen's
 * own result codes 7, 8, 9 and -3, and then the screen closes. The back key closes it too.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import nornezo.android.data.ColumnItem;
import nornezo.android.data.InsurantInfo;
import nornezo.android.utils.Utils;

public class ConfirmInsurance extends InstonyActivity {

	private TextView titleView;
	private Button backButton;
	private Button nextButton;
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so the listener
	 * exists by the time bindListeners attaches it.
	 */
	private View.OnClickListener backClickListener = new ConfirmBackClickListener(this);
	
	private LinearLayout baseInfoLayout;
	private LinearLayout peopleListLayout;
	
	/**
	 * These package-private fields can be reached from the listener and handler classes in this
	 * package, and initData fills them from the extras.
	 */
	String showType;
	String totalPrice;
	String policyJson;
	String encoder;
	String planCode;
	String productName;
	boolean submitting;
	boolean paying;
	
	private List<InsurantInfo> insurants;
	private List<ColumnItem> baseInfos;
	List<ColumnItem> pictureInfos;
	
	private TextView totalInfoView;
	private TextView rmbView;
	private TextView priceView;
	
	String couponUse;
	private String checkJson;
	private String pictureJson;
	private String area;
	private String needCheck;
	/**
	 * Dismissed in onDestroy if it was ever created, so a dialog still on screen is not left
	 * behind when the activity is torn down.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * The check is a substring match, so a plan code such as "XPAY" counts because it contains
	 * "PA". Such codes get the service-apply wording for both the title and the next button.
	 */
	private void updateTitle(String planCode)
	{
		if(planCode.contains("INS") || planCode.contains("PA") || 
				planCode.contains("TB") || planCode.contains("RBC"))
		{
			titleView.setText(getResources().getText(R.string.confirmserviceapply));
			nextButton.setText(getResources().getText(R.string.confirmserviceapply));
		}
		else
		{
			titleView.setText(getResources().getText(R.string.confirminsurance));
			nextButton.setText(getResources().getText(R.string.confirminsurance));
		}
	}
	
	/**
	 * Returns null for a null bitmap. For PNG, Bitmap.compress ignores the quality argument
	 * because the format is lossless, so the 80 has no effect.
	 */
	byte[] toPngBytes(Bitmap bm){
		if(bm == null){
			return null;
		}
		ByteArrayOutputStream os =  new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 80, os);
		byte[] b = os.toByteArray();
		
		return b;
	}
	
	private void bindViews()
	{
		titleView = (TextView)findViewById(R.id.tvtitle);
		backButton = (Button)findViewById(R.id.btnback);
		
		baseInfoLayout = (LinearLayout)findViewById(R.id.llbaseinfo);
		peopleListLayout = (LinearLayout)findViewById(R.id.llpeoplelist);
		
		totalInfoView = (TextView)findViewById(R.id.tvtotalinfo);
		rmbView = (TextView)findViewById(R.id.tvrmb);
		priceView = (TextView)findViewById(R.id.tvprice);
		nextButton = (Button)findViewById(R.id.btnnext);
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backClickListener);
		nextButton.setOnClickListener(nextClickListener);
	}
	
	/**
	 * Must run after bindViews, because it writes to views and adds rows to the layouts. The
	 * extras area, needcheck and checkjson are read before fillBaseInfo, which depends on them.
	 */
	private void initData()
	{
		Bundle b = getIntent().getExtras();
		
		showType = b.getString("showtype");
		totalPrice = b.getString("totalprice");
		couponUse = b.getString("coupon_use");
		needCheck = b.getString("needcheck");
		area = b.getString("area");
		// An empty area becomes "0", which fillBaseInfo treats as the one-day end-time rule.
		if(area.equals("")){
			area = "0";
		}
		checkJson = b.getString("checkjson");
		productName = b.getString("productname");
		
		String baseInfoJson = b.getString("baseinfojson");
		baseInfos = JSON.parseObject(baseInfoJson, new BaseInfoListType(this));
		
		fillBaseInfo();
		
		policyJson = b.getString("instonypolicyjson");
		JSONObject policyObject = JSON.parseObject(policyJson);
		encoder = policyObject.getString("encoder");
		planCode = policyObject.getString("plancode");
		// The insurant list is a JSON string nested inside the policy object, so it is parsed
		// twice. planCode is set before fillPeopleList, which checks it for "TB".
		insurants = JSON.parseObject(policyObject.getString("instonypolicyinsurants"), new InsurantListType(this));
		
		fillPeopleList();
		
		pictureJson = b.getString("picturejson");
		pictureInfos = JSON.parseObject(pictureJson, new PictureListType(this));
		
		// Runs before the price check so that a positive price can replace the button text this
		// sets with the payment label.
		this.updateTitle(planCode);
		
		// A missing or empty price is treated as "0" so that the parseDouble calls below get a
		// number.
		if(totalPrice==null || totalPrice.equals("")){
			totalPrice = "0";
		}
		// For example, "120.5" with an empty coupon_use shows the payment label and 120.5. If
		// coupon_use is non-empty, the price text is left as the layout defines it.
		if(Double.parseDouble(totalPrice)>0&&couponUse.equals("")){
			nextButton.setText(this.getResources().getText(R.string.payment));
			priceView.setText(totalPrice);
		}
		// A zero price, including the "0" set above, hides the total label, the currency label and
		// the price.
		if(Double.parseDouble(totalPrice)==0){
			totalInfoView.setVisibility(View.GONE);
			rmbView.setVisibility(View.GONE);
			priceView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds one row per base-info item, then the check rows, then any start or end time rows that
	 * are missing. Nothing at all is added when baseInfos is empty, including the check rows and
	 * the date rows.
	 */
	private void fillBaseInfo()
	{
		boolean hasStartDate = false;
		boolean hasEndDate = false;
		String startDate = "";
		if(this.baseInfos.size()>0)
		{
			for(int i=0;i<this.baseInfos.size();i++)
			{
				View baseInfoItemView = View.inflate(this, R.layout.confirminsurance_baseinfo_item, null);
				TextView titleView = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
				titleView.setText(this.baseInfos.get(i).getColumnName());
				
				TextView nameView = (TextView) baseInfoItemView.findViewById(R.id.productname);
				nameView.setText(this.baseInfos.get(i).getColumnValue());
				
				baseInfoLayout.addView(baseInfoItemView);
				
				// The column id is lower-cased with a fixed locale, so "StartDate" matches. The
				// start text is captured here so an end time can be computed from it later.
				if(this.baseInfos.get(i).getColumnId().toLowerCase(Locale.CHINA).equals("startdate")){
					hasStartDate = true;
					startDate = nameView.getText().toString();
				}
				if(this.baseInfos.get(i).getColumnId().toLowerCase(Locale.CHINA).equals("enddate")){
					hasEndDate = true;
				}
			}
			
			// Each check entry adds a row from its columnname and value. If the JSON is malformed,
			// the exception is swallowed and any rows already added stay on screen.
			if(!checkJson.equals("")){
				try {
					JSONArray checkArray = new JSONArray(checkJson);
					for(int i=0;i<checkArray.length();i++){
						org.json.JSONObject itemObject = checkArray.getJSONObject(i);
					
						View baseInfoItemView = View.inflate(this, R.layout.confirminsurance_baseinfo_item, null);
						TextView titleView = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
						titleView.setText(itemObject.getString("columnname"));
						
						TextView nameView = (TextView) baseInfoItemView.findViewById(R.id.productname);
						nameView.setText(itemObject.getString("value"));
						
						baseInfoLayout.addView(baseInfoItemView);
					}
				} catch (JSONException e) {
					
				}
			}
			
			// With no date columns and needcheck "N", both a start row and an end row are created.
			if(!hasStartDate && !hasEndDate && needCheck.equals("N")){
				View baseInfoItemView = View.inflate(this, R.layout.confirminsurance_baseinfo_item, null);
				TextView titleView = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
				titleView.setText("起始时间");
				
				TextView nameView = (TextView) baseInfoItemView.findViewById(R.id.productname);
				// The start is tomorrow at 00:00:00. Any 年 and 月 from DateToString become dashes
				// and 日 is dropped, which gives a dash-separated date.
				nameView.setText(Utils.DateToString(Utils.getAddDay(1)).replace("年", "-").replace("月", "-").replace("日", "")+" 00:00:00");
				
				baseInfoLayout.addView(baseInfoItemView);
				baseInfoItemView = View.inflate(this, R.layout.confirminsurance_baseinfo_item, null);
				titleView = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
				titleView.setText("截止时间");
				
				// the end date is counted from the start date shown above
				TextView endNameView = (TextView) baseInfoItemView.findViewById(R.id.productname);
				// The end time is read from the start row just built. Area "0" passes an offset of
				// 1 to CurrentDateAddDays and appends 23:59:59.
				if(area.equals("0")){
					String dateString = Utils.DateToString(Utils.CurrentDateAddDays(nameView.getText().toString(), 1));
					endNameView.setText(dateString.replace("年", "-").replace("月", "-").replace("日", "")+" 23:59:59");
				}
				else{
					// Otherwise the offset is area minus one, so area "7" passes 6. A non-numeric
					// area would make parseInt throw.
					String dateString = Utils.DateToString(Utils.CurrentDateAddDays(nameView.getText().toString(), Integer.parseInt(area)-1));
					endNameView.setText(dateString.replace("年", "-").replace("月", "-").replace("日", "")+" 23:59:59");
				}
				
				baseInfoLayout.addView(baseInfoItemView);
			}
			
			// When the start date comes from the data but there is no end date, only the end row
			// is added. It is computed from the captured startDate using the same area rule.
			if(hasStartDate && !hasEndDate && needCheck.equals("N")){
				View baseInfoItemView = View.inflate(this, R.layout.confirminsurance_baseinfo_item, null);
				TextView titleView = (TextView) baseInfoItemView.findViewById(R.id.productnametitle);
				titleView.setText("截止时间");
				
				TextView nameView = (TextView) baseInfoItemView.findViewById(R.id.productname);
				if(area.equals("0")){
					String dateString = Utils.DateToString(Utils.CurrentDateAddDays(startDate, 1));
					nameView.setText(dateString.replace("年", "-").replace("月", "-").replace("日", "")+" 23:59:59");
				}
				else{
					String dateString = Utils.DateToString(Utils.CurrentDateAddDays(startDate, Integer.parseInt(area)-1));
					nameView.setText(dateString.replace("年", "-").replace("月", "-").replace("日", "")+" 23:59:59");
				}
				
				baseInfoLayout.addView(baseInfoItemView);
			}
		}
	}
	
	/**
	 * Adds one row per insurant with the name, gender and a labelled document number.
	 */
	private void fillPeopleList()
	{
		if(insurants.size()>0)
		{
			for(int i=0;i<insurants.size();i++)
			{
				View peopleListItemView = View.inflate(this, R.layout.confirminsurance_peoplelist_item, null);
				
				TextView truenameView = (TextView) peopleListItemView.findViewById(R.id.tvtruename);
				truenameView.setText(insurants.get(i).getUsername());
				
				TextView sexView = (TextView) peopleListItemView.findViewById(R.id.tvsex);
				
				// Only "M" shows the male marker. Every other value, including an empty one, shows
				// the female marker.
				if(insurants.get(i).getGender().equals("M")){
					sexView.setText("(男)");
				}else{
					sexView.setText("(女)");
				}
				
				TextView documentNumberView = (TextView) peopleListItemView.findViewById(R.id.tvdocumentnumber);
				// Type "I" is an ID card, and its number is masked through Utils.hiddenIDNum only
				// when the plan code contains "TB". Type "P" is a passport, and any other type is
				// labelled as other.
				if(insurants.get(i).getIdtp().equals("I")){
					if(planCode.contains("TB")){
						documentNumberView.setText("身份证 - "+Utils.hiddenIDNum(insurants.get(i).getIdnum()));
					}
					else{
						documentNumberView.setText("身份证 - "+insurants.get(i).getIdnum());
					}
				}else if(insurants.get(i).getIdtp().equals("P")){
					documentNumberView.setText("护照 - "+insurants.get(i).getIdnum());
				}else{
					documentNumberView.setText("其他 - "+insurants.get(i).getIdnum());
				}
				
				peopleListLayout.addView(peopleListItemView);
			}
		}
	}
	
	private View.OnClickListener nextClickListener = new ConfirmNextClickListener(this);
	Handler handler = new ConfirmHandler(this);
	
	/**
	 * Result codes 1, 2, 3 and 4 map to 7, 8, 9 and -3, and each of them closes this screen. Any
	 * other code leaves the screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==1){
			setResult(7);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		if(resultCode==2){
			setResult(8);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
		if(resultCode==3){
			setResult(9);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
		}
		
		if(resultCode==4){
			setResult(-3);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.confirminsurance);
		
		this.bindViews();
	    this.bindListeners();
	    // Must come last, since initData uses the views and listeners set up just before it.
	    this.initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are cleared only when baseInfos was set, which happens in initData.
		if(baseInfos != null)
		{
			baseInfos = null;
			insurants = null;
			pictureInfos = null;
			policyJson = null;
			pictureJson = null;
		}
		
		if( progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}
		
	/**
	 * Result 6 is set only with exactly one base-info row, one insurant and an empty encoder.
	 * Otherwise the screen finishes without setting a result here.
	 */
	final void finishWithResult(){
		if(baseInfos.size()==1  && insurants.size()==1 && encoder.equals("")){
			setResult(6);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
	}
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
		// A repeat count of 0 means only the first press acts, not the repeats from holding the
		// key.
		if( keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount ( ) == 0 ){
			finishWithResult();
		}
		return false;
    }
}
