/*
 * Shows a list of products fetched from the member web service, drawing one inflated row per
 * product. onStart clears the list and calls loadData. loadData starts a spinner and, when a
 * network is available, starts a worker thread. That thread calls GetAvalableTaskTomorrow and
 * passes the returned JSON text to SetProductInfo. SetProductInfo fills a set of parallel
 * per-product arrays and bitmaps, then posts to productHandler so that ProductLoop builds the rows
 * on the main thread. Each failure path ends in uiHandler message 0, which shows the no-data
 * image. The back key and back button both restart Main and finish this page.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

//产品约定日期预定类
public class TomorrowForecast extends InstonyActivity {
	private Button backButton;
	private TextView titleView;
	private ImageView loadingImage;
	private ImageView noNetworkImage;
	private FrameLayout loadingLayout;
	float downX = 0;
	float downY = 0;
	float upX = 0;
	float upY = 0;

	//固定产品数组
	String[] description;
	/**
	 * Every per-product array is reallocated by SetProductInfo with one slot per JSON element, so
	 * index i in each array describes the same product; ProductLoop walks them using img1.length
	 * as the bound.
	 */
	String[] inputcondition;
	String[] maxCount;
	String[] acturalCount;
	String[] planCode;
	String[] planName;
	String[] premium;
	String[] acturalPremium;
	String[] img1;
	String[] img2;
	String[] openUrl;
	/**
	 * Holds each product's "tasklistid" value, not a display mode.
	 */
	String[] showType;
	private String[] period;
	/**
	 * Holds each product's "status" value; ProductLoop uses "1", "2" and "3" to style the tool bar
	 * text.
	 */
	String[] pStatus;
	/**
	 * A value of "1" makes ProductLoop show the reservation mark on that row.
	 */
	String[] registerCount;
	String[] sellRemark;
	/**
	 * "Y" shows the new badge; any other value hides it.
	 */
	private String[] isNew;

	//一个产品控件
	private View oneinfoview;
	
	//这里是图片控件
	private Bitmap[] mainImages;
	/**
	 * Container for the inflated product rows; it is emptied before every rebuild, on both error
	 * states and on destroy.
	 */
	private LinearLayout linearview;

	/**
	 * Retries the whole load; showState(1) also attaches it to the no-data image so that a tap
	 * refetches.
	 */
	private OnClickListener noNetworkListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			loadData();
		}
	};

	// 界面状态显示
	final void showState(int state) {
		// State 0 is offline and state 1 is no data; both stop the spinner and clear the rows.
		// Only state 1 swaps the image to the no-data icon, while state 0 keeps whatever resource
		// the image already has. Other values do nothing.
		switch (state) {
		case 0://网络异常
			loadingImage.setAnimation(null);
			loadingLayout.setVisibility(View.GONE);
			linearview.removeAllViews();
			noNetworkImage.setVisibility(View.VISIBLE);
			break;
		case 1://提示无任何数据
			loadingImage.setAnimation(null);
			loadingLayout.setVisibility(View.GONE);
			linearview.removeAllViews();
			noNetworkImage.setVisibility(View.VISIBLE);

			noNetworkImage.setImageResource(R.drawable.icon_nodata);
			noNetworkImage.setOnClickListener(noNetworkListener);
			break;
		}
	}
	

	

	//控件绑定
	private void bindViews() {
		// Must run after setContentView, because findViewById searches the inflated layout.
		titleView = (TextView) findViewById(R.id.tvtitle);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		backButton = (Button) findViewById(R.id.btnback);
		linearview = (LinearLayout) findViewById(R.id.ll3);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}
	//事件绑定
	private void bindListeners() {
		// 无网络刷新点击
		noNetworkImage.setOnClickListener(noNetworkListener);
		// 后退键
		backButton.setOnClickListener(backlickListener);
	}
	
	
  /**
   * Created on the main thread, so messages sent from the worker thread are handled on the UI
   * thread. Only code 0 (no data) is acted on.
   */
  Handler uiHandler = new Handler() {
  	//无数据时的提示
      @Override
      public void handleMessage(Message msg) {
          switch(msg.what){
          case 0:
          	showState(1);
          	break;
          }
      }
  };

	
//载入数据
	final void loadData() {
		// 改变标题
		titleView.setText(this.getResources().getText(R.string.tomorrowforecast));
		// Hides the retry image and shows the spinner before any request, so a retry looks the
		// same as a first load.
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Animation rotateImage = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the rotation speed constant instead of easing at each loop.
		rotateImage.setInterpolator(lin);
		loadingImage.startAnimation(rotateImage);
		if (Utils.checkNetwork(this)) {
			//取明日待预约清单
			new Thread(new Runnable() {
				public void run() {
					// Runs off the main thread. An empty result means the request or the parse
					// failed; on service errors showState(1) may be requested twice, which only
					// repeats the same view changes.
					String info= GetAvalableTaskTomorrow();
					if(!info.equals(""))
					{
						// SetProductInfo also runs on this worker thread, including the bitmap
						// loading; it hands view work back through productHandler.
						SetProductInfo(info);}
					else
						uiHandler.sendEmptyMessage(0);
				}
			}).start();
		} else {
			// With no network, no thread is started and the offline state is shown at once.
			showState(0);
		}
	}
	
	
	//返回函数，跳转到Main限制按返回键后执行
	final void returnToMain() {
		// Starts Main explicitly rather than relying on the back stack, then finishes this page
		// and plays the left-to-right transition.
		Intent intent = new Intent();
		intent.setClass(TomorrowForecast.this, Main.class);
		startActivity(intent);
		finish();		
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}	
	
	
//	获取明日待预约清单
	public String GetAvalableTaskTomorrow() {
		// Returns the "Message" field as text for SetProductInfo to parse as a JSON array, or ""
		// on any failure.
		String returnstring="";
		MemberWebService GetAWS = new MemberWebService(getApplicationContext());
		String ts = GetAWS.GetAvalableTaskTomorrow();
		// These two strings are the service's failure results, checked before any JSON parse.
		if (ts.equals("neterror") || ts.equals("servererror")) {
			uiHandler
					.sendEmptyMessage(0);
			return returnstring;
		} else {
			try {
				JSONObject jo = new JSONObject(ts);
				// Status is compared as the string "true", so a value of "false" or any other text
				// counts as failure.
				if (jo.getString("Status").equals("true")) {
					returnstring = jo.getString("Message");
				} else {
					uiHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				returnstring="";
			}
		}
		return returnstring;
	}
	
	
	//产品循环显示
	public void ProductLoop() {
		// Any exception, for example a missing array slot, stops the loop silently; rows added
		// before it stay on screen.
		try{
		loadingLayout.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.GONE);
		linearview.removeAllViews();
		loadingImage.setAnimation(null);
		
		for (int ijk = 0; ijk < img1.length; ijk++) {
			oneinfoview = View.inflate(this, R.layout.mainimageview, null);
			ImageView imgv = (ImageView) oneinfoview
					.findViewById(R.id.imageproduct);
			
			//预约标识的显示控制
			ImageView imgyuyue = (ImageView) oneinfoview
					.findViewById(R.id.imageyuyue);
			
			// registerCount "1" shows the mark. For BUY or the TB02/TB03 plans the layout's own
			// visibility is kept, and in every other case the mark is hidden.
			if(registerCount[ijk].equals("1"))
			{
				imgyuyue.setVisibility(View.VISIBLE);
			}else if(inputcondition[ijk].equals("BUY")||planCode[ijk].equals("TB02")||planCode[ijk].equals("TB03"))
			{
				
			}else
			{
				imgyuyue.setVisibility(View.GONE);
			}
			
			//根据新产品标识决定是否显示new
			ImageView imgisnew = (ImageView) oneinfoview.findViewById(R.id.imageisnew);
			if(isNew[ijk].equals("Y"))
			{
				imgisnew.setVisibility(View.VISIBLE);
			}else
			{
				imgisnew.setVisibility(View.GONE);
			}
			
			//明日预报的CLASS显示规则
			if(inputcondition[ijk].equals("CLASS")||inputcondition[ijk].equals("TOMORROW"))
			{
				
			}else
			{
			//产品价格显示位置控制
			TextView tvprice = (TextView) oneinfoview
					.findViewById(R.id.tvprice);
			tvprice.getBackground().setAlpha(210);
				// For example, acturalPremium "99" gives " " + the rmb string + "99  "; a value of
				// "0" is then replaced by the free label.
				tvprice.setText(" " + getResources().getString(R.string.rmb) + acturalPremium[ijk]+"  ");
				
				if(acturalPremium[ijk].equals("0"))
				{
					tvprice.setText(" 免费  ");
				}
			//工具栏位置控制
			if(pStatus[ijk].equals("1"))
		{
			TextView tvpiece = (TextView) oneinfoview
					.findViewById(R.id.tvpiece);
			tvpiece.getBackground().setAlpha(210);
			tvpiece.setText(" " + description[ijk]+" ");
		}
		if(pStatus[ijk].equals("2"))
		{
			TextView tvpiece = (TextView) oneinfoview
					.findViewById(R.id.tvpiece);
			tvpiece.getBackground().setAlpha(210);
			tvpiece.setText(" " + description[ijk]+" ");
			// setBackgroundColor replaces the background drawable, so the alpha set just above no
			// longer applies to status "2".
			tvpiece.setBackgroundColor(Color.parseColor("#FF5A5F"));
		}else if(pStatus[ijk].equals("3"))
		{
			tvprice.getBackground().setAlpha(210);
			TextView tvpiece = (TextView) oneinfoview
					.findViewById(R.id.tvpiece);
			tvpiece.getBackground().setAlpha(210);
			tvpiece.setText(" " + description[ijk]+" ");
		}
		//TB02、TB03计划或BUY类型时隐藏
		if(planCode[ijk].equals("TB02")||planCode[ijk].equals("TB03")||inputcondition[ijk].equals("BUY"))
		{
			TextView tvpiece = (TextView) oneinfoview
					.findViewById(R.id.tvpiece);
			tvpiece.setVisibility(View.GONE);
		}

			//保险套餐的名字与期限
			TextView tvtext = (TextView) oneinfoview
					.findViewById(R.id.tvtext);
			String str = "";
					// Example: period "0" shows [单次], "365" shows [年单], and "30" shows [30天]. The
					// comparison uses the trimmed value, but the last branch prints it untrimmed.
					if(period[ijk].trim().equals("0"))
					{
						str = "\n[单次]";
					}else if(period[ijk].trim().equals("365"))
					{
						str = "\n[年单]";
					}else
					{
						str = "\n["+period[ijk]+"天]";
					}
			tvtext.setText(planName[ijk] + str);
					// The tag holds the row index so that productClickListener can look the
					// product up in the parallel arrays.
					tvtext.setTag(ijk);
					tvtext.setOnClickListener(productClickListener);
			}
			imgv.setTag(ijk);;
			imgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// SetProductInfo puts a default bitmap in any empty slot, so each row gets an image.
			imgv.setImageBitmap(mainImages[ijk]);
			imgv.setOnClickListener(productClickListener);
			linearview.addView(oneinfoview);
		}
	}catch(Exception eemt)
		{
			
		}
	}
	
	/**
	 * Stores the tapped product and opens ProductDetail, which returns here (targetPage "3").
	 */
	private OnClickListener productClickListener = new TomorrowForecastProductClickListener(this);
	
	
	//产品循环的消息发送机制
	Handler productHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled; it rebuilds the rows on the UI thread.
            switch(msg.what){
            case 0:
            	ProductLoop();
            }
        }
    };
    
  //产品循环机制
	public void SendProductLoop() {		
		// Called from the worker thread; posting the message moves ProductLoop onto the main
		// thread.
		productHandler.sendEmptyMessage(0);
	}
	
	//设置产品信息
	public void SetProductInfo(String content) {
		try {
			// Invalid JSON throws here and ends in the no-data state before any array is replaced.
			JSONArray ja = new JSONArray(content);
			//保存产品信息
			Utils utilsproduct = new Utils();
			// The raw JSON text is saved through Utils before the arrays are built.
			utilsproduct.setProductJson(getApplicationContext(), content);
			
			int cn = ja.length();
			inputcondition = new String[cn];
			mainImages = new Bitmap[cn];
			img1 = new String[cn];
			img2 = new String[cn];
			planCode = new String[cn];
			planName = new String[cn];
			acturalPremium = new String[cn];
			premium = new String[cn];
			openUrl = new String[cn];
			showType = new String[cn];
			maxCount = new String[cn];
			acturalCount = new String[cn];
			description = new String[cn];
			period = new String[cn];
			pStatus = new String[cn];
			registerCount = new String[cn];
			sellRemark = new String[cn];
			isNew = new String[cn];
			JSONObject wj = null;
			if (cn > 0) {
				for (int i = 0; i < cn; i++) {
					wj = ja.getJSONObject(i);
					inputcondition[i] = wj.getString("inputcondition");
					// Bitmap loading happens on the calling worker thread; a null result is
					// replaced at the check below.
					mainImages[i] = Utils.getBitmap(getApplicationContext(), wj.getString("img1"), true);	
					img1[i] = wj.getString("img1");
					img2[i] = wj.getString("img2");
					planCode[i] = wj.getString("plancode");
					planName[i] = wj.getString("productplanname");
					premium[i] =  wj.getString("premium");
					acturalPremium[i] = wj.getString("actualpremium");
					openUrl[i] = wj.getString("openurl");
					showType[i] = wj.getString("tasklistid");
					maxCount[i] = wj.getString("maxcount");
					acturalCount[i] = wj.getString("acturalcount");
					description[i] = wj.getString("description");
					period[i] = wj.getString("period");
					pStatus[i] = wj.getString("status");
					registerCount[i] = wj.getString("registercount");
					sellRemark[i] = wj.getString("sellRemark");
					isNew[i] = wj.getString("isnew");
					if (!img2[i].equals("") && img2[i] != null) {
						Utils.getBitmap(getApplicationContext(), wj.getString("img2"), true);						
					}
					// The fallback is read from a bundled drawable, so ProductLoop never sets a
					// null slot from this array.
					if (mainImages[i] == null) {
						mainImages[i] = Utils.readBitmap(
								getApplicationContext(),
								R.drawable.defaultimage, 2);			
					}
				}
				SendProductLoop();
			} else {
				//无产品时提示无数据
				uiHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// Any parse error or missing key, even after some items were read, shows no data
			// instead of a partial list.
			uiHandler
					.sendEmptyMessage(0);
		}
	}	
	
	
	//后退键事件处理
	private OnClickListener backlickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 返回到Main
			returnToMain();
		}
	};
	
	//onCreate函数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消窗口标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout setup must follow requestWindowFeature and precede bindViews, because the view
		// lookups need the inflated layout.
		setContentView(R.layout.secondpage);//定义本页面xml
		bindViews();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The rows are detached before their bitmaps are recycled, so no ImageView is left holding
		// a recycled bitmap.
		linearview.removeAllViews();
		try {
			if (mainImages != null) {
				for (int i = 0; i < mainImages.length; i++) {
					if (mainImages[i] != null) {
						// Each bitmap is recycled at most once, and its slot is nulled after
						// recycling.
						if (!mainImages[i].isRecycled()) {
							mainImages[i].recycle();
							mainImages[i] = null;
						}
					}
				}
				System.gc();
			}
		} catch (Exception emop) {
		}
	}
	
	
	//后退键用户点击事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 restricts this to the first press, so holding the key does not
		// restart Main repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
					returnToMain();		
		}
		return false;
	}
	
	@Override
	public void onStart() {
		// Runs every time the page becomes visible, so returning from another page refetches the
		// list.
		super.onStart();
		// 清空产品列表
		linearview.removeAllViews();
		// 开启菊花，防止用户在页面载入层没有加载完毕的时候点击
		loadData();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
}
