/*
 * Shows the product and price for an order and builds a payment URL whose paytype is appended by
 * the clicked row. loadOrderData parses the orderJson and plancode extras from the intent. A
 * Status of "false" forwards straight to DynamicInsuranceSuccess. Otherwise it assembles payUrl
 * ending in &paytype=. startPayView opens PayView for a result. onActivityResult maps PayView's
 * codes and later flows into either a new screen, chosen when showtype is 3, or a remapped result
 * for this screen's caller.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxing.activity.CaptureActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class PaymentPlatform extends InstonyActivity {
	private Button backButton;
	private TextView productNameView;

	private TextView priceView;
	private RelativeLayout payRowOne, payRowTwo, payRowThree;

	private String productName, price, planCode, payUrl, showType, remark;
	private String status;

	private View.OnClickListener firstRowListener = new FirstRowClickListener(this);

	private View.OnClickListener secondRowListener = new SecondRowClickListener(this);

	private View.OnClickListener thirdRowListener = new ThirdRowClickListener(this);

	private View.OnClickListener backButtonListener = new BackButtonClickListener(this);

	final void startPayView(String paytype) {
		// payUrl stays null when Status was "false" or when building it threw, so the rows then do
		// nothing.
		if (payUrl == null) {
			return;
		}
		// payUrl already ends with "&paytype=", so the row's argument becomes that parameter's
		// value.
		String url = payUrl + paytype;

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		intent.putExtras(bundle);
		intent.setClass(PaymentPlatform.this, PayView.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		productNameView = (TextView) findViewById(R.id.productname);
		priceView = (TextView) findViewById(R.id.tvprice);
		payRowOne = (RelativeLayout) findViewById(R.id.prl4);
		payRowTwo = (RelativeLayout) findViewById(R.id.prl5);
		payRowThree = (RelativeLayout) findViewById(R.id.prl6);
	}

	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(backButtonListener);
		payRowOne.setOnClickListener(firstRowListener);
		payRowTwo.setOnClickListener(secondRowListener);
		payRowThree.setOnClickListener(thirdRowListener);
	}

	/**
	 * 加载页面
	 */
	private void loadOrderData() {
		Bundle b = getIntent().getExtras();
		showType = b.getString("showtype");
		String orderJson = b.getString("orderJson");
		// orderJson must be present, since equals is called on it directly. An empty string takes
		// the no-remark branch below.
		if (!orderJson.equals("")) {
			try {
				JSONObject jsonO = new JSONObject(orderJson);
				status = jsonO.getString("Status");
				planCode = b.getString("plancode");

				// Status is compared as text. "false" hands all three extras to
				// DynamicInsuranceSuccess and closes this page without building payUrl.
				if (status.equals("false")) {
					Intent i = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("showtype", showType);
					bundle.putString("plancode", planCode);
					bundle.putString("orderJson", orderJson);
					i.putExtras(bundle);
					i.setClass(PaymentPlatform.this, DynamicInsuranceSuccess.class);
					startActivity(i);
					finish();
					overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				} else {
					remark = jsonO.getString("Remark");

					planCode = b.getString("plancode");

					productName = b.getString("productname");
					price = b.getString("price");
					productNameView.setText(productName);
					priceView.setText(price + "元");

					Utils util = new Utils();
					String uid = Utils.JM(util.GetLocalMemberInfo(getApplicationContext()).memberId);
					// The param holds five comma-separated fields with the second left empty:
					// remark, blank, URL-encoded product name, price, plan code. Example: remark
					// R, name "A B", price 9.9 and plan P1 give "R,,A+B,9.9,P1" before DesUtils
					// encoding. Encoding the name turns any comma in it into %2C, so the fields
					// stay split correctly.
					payUrl = Parameters.getPayUrl() + uid + "&f=" + Utils.getMD5Str(uid + Parameters.getInsureSplitString())
							+ "&param=" + DesUtils.encode(remark + "," + "," + URLEncoder.encode(productName, "UTF-8") + "," + price + "," + planCode, Parameters.getKeys())
							+ "&paytype=";
				}
			} catch (Exception ex) {
			}
		} else {
			try {
				// With no order JSON the remark field is empty, giving a param that starts with
				// two commas.
				remark = "";
				planCode = b.getString("plancode");

				productName = b.getString("productname");
				price = b.getString("price");
				productNameView.setText(productName);
				priceView.setText(price + "元");

				Utils util = new Utils();

				String uid = Utils.JM(util.GetLocalMemberInfo(getApplicationContext()).memberId);

				payUrl = Parameters.getPayUrl() + uid + "&f=" + Utils.getMD5Str(uid + Parameters.getInsureSplitString())
						+ "&param=" + DesUtils.encode(remark + "," + "," + URLEncoder.encode(productName, "UTF-8") + "," + price + "," + planCode, Parameters.getKeys())
						+ "&paytype=";
			} catch (Exception ex) {
			}
		}
	}

	final void exitPage() {
		// Only showtype 3 reopens ProductDetail; every type closes this page.
		if (showType.equals("3")) {
			Intent i = new Intent();
			i.setClass(this, ProductDetail.class);
			startActivity(i);
		}
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		super.onActivityResult(requestCode, result, data);
		// Result 1 (paid in PayView): for showtype 3 it opens Main, otherwise it passes 1 on to
		// this screen's caller.
		if (result == 1) {
			if (showType.equals("3")) {
				Intent i = new Intent();
				i.setClass(this, Main.class);
				startActivity(i);
			} else {
				this.setResult(1);
			}
			this.finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		} else if (result == 2) {
			// Result 2 (left unpaid) behaves like the back key.
			exitPage();
			return;
		} else if (result == 3) {
			// Result 3 is passed on as 2, 5 as 3 and -3 as 4 when showtype is not 3. With showtype
			// 3, each opens a screen instead.
			if (showType.equals("3")) {
				Intent i = new Intent();
				i.setClass(this, InsureCard.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			} else {
				this.setResult(2);
				this.finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
		} else if (result == 4) {
			// Result 4 requires a non-null data intent, because getExtras is called outside the
			// try block. It acts only for showtype 3 and does nothing otherwise.
			Bundle b = data.getExtras();
			String paramsJson = b.getString("paramsJson");
			String coupon_use = b.getString("coupon_use");
			if (showType.equals("3")) {
				try {
					JSONObject json = new JSONObject(paramsJson);

					String REMARK = json.getString("Remark");
					// Remark inside paramsJson is itself a JSON string and must be parsed again.
					// Any parse failure is swallowed and leaves this page open.
					JSONObject jsonR = new JSONObject(REMARK);
					String inputpictures = jsonR.getString("inputpictures");
					// An inputpictures of "" or "0" means no photos, so it goes to
					// DynamicInsurance. Any other value goes to CaptureActivity with type 1. Both
					// get showtype "1" and coupon_use.
					if (inputpictures.equals("") || inputpictures.equals("0")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("showtype", "1");
						bundle.putString("paramsJson", paramsJson);
						bundle.putString("plancode", planCode);
						bundle.putString("memberJson", "");
						bundle.putString("scanresult", "");
						bundle.putString("coupon_use", coupon_use);
						intent.putExtras(bundle);
						intent.setClass(PaymentPlatform.this, nornezo.app.android.DynamicInsurance.class);
						startActivityForResult(intent, 0);
						finish();
						overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
					} else {
						// 如果产品需要上传照片，则跳转至拍照页面
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putString("showtype", "1");
						bundle.putString("plancode", planCode);
						bundle.putString("coupon_use", coupon_use);
						bundle.putString("paramsJson", paramsJson);
						intent.putExtras(bundle);
						intent.setClass(PaymentPlatform.this, CaptureActivity.class);
						startActivityForResult(intent, 0);
						finish();
						overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
					}
				} catch (Exception e) {
				}
			}
		} else if (result == 5) {
			// Result 5 with showtype 3 opens Tips with showtype "7".
			if (showType.equals("3")) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("showtype", "7");
				intent.putExtras(b);
				intent.setClass(PaymentPlatform.this, Tips.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			} else {
				this.setResult(3);
				this.finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
		} else if (result == -3) {
			if (showType.equals("3")) {
				Intent i = new Intent();
				i.setClass(this, Main.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			} else {
				this.setResult(4);
				this.finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paymentplatform);

		bindViews();
		bindListeners();
		loadOrderData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			exitPage();
		}
		return false;
	}
}
