/*
 * Builds a scrolling product page. Each time the activity starts, loadProductInfo shows a title
 * and a spinning loading image, then checks the network and either starts SecondPageProductTask on
 * a new thread or shows a tappable no-network image. SetProductInfo turns a JSON array into a set
 * of parallel per-product arrays, loads one bitmap per product and posts to productLoopHandler;
 * ProductLoop then inflates one row per bitmap. Failure paths post empty message 0 to
 * messageHandler. onStop recycles the bitmaps, and the next onStart reloads them.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.MemberWebService;
import nornezo.android.data.Record;
import nornezo.android.utils.Utils;

public class SecondPage extends InstonyActivity {
	private TextView titleText;
	private Button backButton;
	private ImageView noNetworkImage;
	private FrameLayout loadingLayout;
	private ImageView loadingImage;
	private LinearLayout listLayout;

	/**
	 * These arrays are parallel: SetProductInfo allocates all of them with the same length, and
	 * index i of each holds a field of the i-th JSON element.
	 */
	String[] taskListIds;
	String[] planCodes;
	String[] productNames;
	String[] premiums;
	String[] actualPremiums;
	String introUrl;
	String[] openUrls;
	String[] actualCounts;
	String[] maxCounts;
	String[] imageUrls;
	private String[] descriptions;
	private String[] periods;
	String[] statuses;

	/**
	 * Sized like the string arrays. After a completed parse no entry is null, because a failed
	 * download is replaced by the default image. onStop recycles the entries and sets them to
	 * null.
	 */
	private Bitmap[] productImages;
	/**
	 * Holds only the most recently inflated row; ProductLoop overwrites it on each pass of its
	 * loop.
	 */
	private View productItemView;

	float startX = 0;
	float startY = 0;
	float endX = 0;
	float endY = 0;

	private void bindViews() {
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		titleText = (TextView) findViewById(R.id.tvtitle);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		backButton = (Button) findViewById(R.id.btnback);
		listLayout = (LinearLayout) findViewById(R.id.ll3);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		noNetworkImage.setOnClickListener(noNetworkClickListener);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so the listeners
	 * already exist when bindListeners attaches them.
	 */
	private View.OnClickListener noNetworkClickListener = new SecondPageRefreshListener(this);

	/**
	 * Package-visible so the worker-side classes built with this activity can post to it. It is
	 * created during construction, so it is bound to the thread that builds the activity.
	 */
	Handler messageHandler = new SecondPageUpdateHandler(this);

	/**
	 * Resets the page to its error state: it stops the spinner, hides the loading frame, drops any
	 * product rows and shows the image that the refresh listener reacts to.
	 */
	final void showNoNetwork() {
		loadingImage.setAnimation(null);
		loadingLayout.setVisibility(View.GONE);
		listLayout.removeAllViews();
		noNetworkImage.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener backClickListener = new SecondPageActionListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means only the first back event of a held key navigates. The method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backToMain();
		}
		return false;
	}

	/**
	 * Runs from onStart on the UI thread. It reads the label/URL record, starts the spinner and
	 * then picks the network or error path.
	 */
	final void loadProductInfo() {
		Utils utils = new Utils();
		Record r = utils.getSecondProductInfo(getApplicationContext());
		introUrl = r.value;
		titleText.setText(r.label);

		// The error image is hidden before the spinner is shown, so a retry after showNoNetwork
		// swaps the error state for the loading state.
		noNetworkImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		loadingImage.startAnimation(operatingAnim);

		boolean checkNetwork = Utils.checkNetwork(this);
		if (checkNetwork) {
			// The fetch runs off the UI thread. Its results come back through SetProductInfo and
			// the handlers, not through a return value.
			new Thread(new SecondPageProductTask(this)).start();
		} else {
			showNoNetwork();
		}
	}

	/**
	 * Explicitly opens Main, then finishes this page. The transition override follows finish so
	 * that the exit animation applies to this close.
	 */
	final void backToMain() {
		Intent main = new Intent();
		main.setClass(this, Main.class);
		startActivity(main);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	/**
	 * Returns the "Message" field only when the response parses and "Status" is the text "true".
	 * For example, {"Status":"true","Message":"ok"} yields "ok". The sentinels "neterror" or
	 * "servererror", or any other status, post message 0 and return "". A parse exception is
	 * swallowed and also returns "", but without posting.
	 */
	public String GetAvailableTask() {
		String message = "";
		MemberWebService m = new MemberWebService(getApplicationContext());
		String rtnJson = m.GetAvailableTask();
		if (rtnJson.equals("neterror") || rtnJson.equals("servererror")) {
			messageHandler.sendEmptyMessage(0);
			return "";
		}

		try {
			JSONObject jsObj = new JSONObject(rtnJson);
			String retValue = jsObj.getString("Status");
			if (retValue.equals("true")) {
				message = jsObj.getString("Message");
			} else {
				messageHandler.sendEmptyMessage(0);
				return "";
			}
		} catch (Exception ex) {
		}

		return message;
	}

	SecondPageLoopHandler productLoopHandler = new SecondPageLoopHandler(this);

	/**
	 * Rebuilds the list from the current arrays. Both the picture and the name carry the row index
	 * as a tag, so the one shared productClickListener can tell which product was tapped.
	 */
	public void ProductLoop() {
		loadingLayout.setVisibility(View.GONE);
		noNetworkImage.setVisibility(View.GONE);
		listLayout.removeAllViews();
		loadingImage.setAnimation(null);

		for (int i = 0; i < productImages.length; i++) {
			productItemView = View.inflate(this, R.layout.mainimageview, null);
			ImageView productImage = (ImageView) productItemView.findViewById(R.id.imageproduct);
			TextView premiumText = (TextView) productItemView.findViewById(R.id.tvprice);
			// Drawable alpha runs from 0 to 255, so 210 leaves the price background slightly
			// see-through.
			premiumText.getBackground().setAlpha(210);
			// Pads the text with two spaces on each side. For an actual premium of "99", the label
			// is two spaces, the R.string.rmb text, "99" and two spaces.
			premiumText.setText("  " + getResources().getString(R.string.rmb) + actualPremiums[i] + "  ");
			TextView productNameText = (TextView) productItemView.findViewById(R.id.tvtext);
			productNameText.setText(productNames[i]);
			productNameText.setTag(i);
			productNameText.setOnClickListener(productClickListener);
			productImage.setTag(i);
			productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			productImage.setImageBitmap(productImages[i]);
			productImage.setOnClickListener(productClickListener);

			listLayout.addView(productItemView);
		}
	}

	/**
	 * Posts message 0 instead of touching views, so a caller on a worker thread does not modify
	 * the UI directly.
	 */
	public void SendProductLoop() {
		productLoopHandler.sendEmptyMessage(0);
	}

	/**
	 * Any exception, such as a missing key, invalid JSON or a failing image load, posts message 0.
	 * An empty array also posts message 0. The raw JSON is handed to Utils.setProductJson before
	 * any element is read.
	 */
	public void SetProductInfo(String rtnJson) {
		try {
			JSONArray pArray = new JSONArray(rtnJson);
			Utils utils = new Utils();
			utils.setProductJson(getApplicationContext(), rtnJson);
			// 读取产品图片信息
			int l = pArray.length();
			// Every array is reallocated with the new length, so a reload never mixes lengths from
			// an older response.
			productImages = new Bitmap[l];

			imageUrls = new String[l];
			planCodes = new String[l];
			productNames = new String[l];
			actualPremiums = new String[l];
			premiums = new String[l];
			openUrls = new String[l];
			taskListIds = new String[l];
			maxCounts = new String[l];
			actualCounts = new String[l];
			descriptions = new String[l];
			periods = new String[l];
			statuses = new String[l];

			JSONObject pObj;
			if (l > 0) {
				for (int i = 0; i < l; i++) {
					pObj = pArray.getJSONObject(i);
					// Tries to load the image at the "img1" URL first; a null result is replaced
					// by the default drawable once the string fields are read.
					productImages[i] = Utils.getBitmap(getApplicationContext(), pObj.getString("img1"), true);

					imageUrls[i] = pObj.getString("img1");
					planCodes[i] = pObj.getString("plancode");
					productNames[i] = pObj.getString("productplanname");
					premiums[i] = pObj.getString("premium");
					actualPremiums[i] = pObj.getString("actualpremium");
					openUrls[i] = pObj.getString("openurl");
					taskListIds[i] = pObj.getString("tasklistid");
					maxCounts[i] = pObj.getString("maxcount");
					// The count is read under the key "acturalcount" exactly as written, so the
					// response must use that spelling.
					actualCounts[i] = pObj.getString("acturalcount");
					descriptions[i] = pObj.getString("description");
					periods[i] = pObj.getString("period");
					statuses[i] = pObj.getString("status");
					if (productImages[i] == null) {
						productImages[i] = Utils.readBitmap(getApplicationContext(), R.drawable.defaultimage, 2);
					}
				}
				// Rows are requested only after every element has parsed, so ProductLoop never
				// sees a partly filled array.
				SendProductLoop();
			} else {
				messageHandler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
			messageHandler.sendEmptyMessage(0);
		}
	}

	private View.OnClickListener productClickListener = new SecondPageProductClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView. bindViews must run
		// before bindListeners, because the listeners attach to the views it finds.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.secondpage);
		bindViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listLayout.removeAllViews();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clears the old rows before reloading, so returning to this page always refetches and
		// redraws the products.
		listLayout.removeAllViews();
		loadProductInfo();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Frees the bitmap memory while the page is hidden. Entries that are already null or
		// recycled are skipped, and any exception is ignored.
		try {
			if (productImages != null) {
				for (int i = 0; i < productImages.length; i++) {
					if (productImages[i] != null && !productImages[i].isRecycled()) {
						productImages[i].recycle();
						productImages[i] = null;
					}
				}
				System.gc();
			}
		} catch (Exception e) {

		}
	}
}
