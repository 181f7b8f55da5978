/*
 * Shows one insurance card, passed as JSON in the "insurecardjson" extra, with its name, code and
 * formatted end date, then starts LoadBitmapRunnable on a new thread. The plan code, coupon code,
 * image URL, handlers, image state and progress dialog sit in package-visible fields for the
 * helper classes this activity hands itself to. A first back press returns to Main.
 */
package nornezo.app.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import nornezo.android.utils.Utils;
import nornezo.app.android.Main;
import nornezo.app.android.R;

public class InsureCardUseTwo extends Activity {
	private Button useButton;
	private TextView nameText, codeText, dateText;
	private String cardJson;
	ImageView productImage;
	/**
	 * Created on the UI thread along with the activity, so the messages it receives are handled
	 * there.
	 */
	Handler cardHandler = new InsureCardImageHandler(this);

	/**
	 * Filled by loadCardInfo before the image thread starts, so that thread sees these values set.
	 */
	String planCode;
	String couponCode;
	String smallImageUrl;
	Bitmap bitmap;
	boolean imageLoaded, imageFailed;
	String pendingMessage;
	ProgressDialog progressDialog;

	private View.OnClickListener useClickListener = new PersonalInfoCheckListener(this);		

	private void findViews() {
		productImage = (ImageView) findViewById(R.id.imageproduct);
		nameText = (TextView) findViewById(R.id.tvname);
		codeText = (TextView) findViewById(R.id.tvcode);
		dateText = (TextView) findViewById(R.id.tvdate);
		useButton = (Button) findViewById(R.id.btnuse1);
	}

	private void setListeners() {
		useButton.setOnClickListener(useClickListener);		
	}

	Handler productHandler = new PlanResultHandler(this);

	private void loadCardInfo() {
		// The launching intent must carry extras, because this read runs outside the try.
		Bundle bundle = this.getIntent().getExtras();
		cardJson = bundle.getString("insurecardjson");
		// Keys are read in order, so a missing key throws JSONException and leaves the later
		// fields unset, the texts partly filled and no image thread started; the error is then
		// ignored.
		try {
			JSONObject cardObject = new JSONObject(cardJson);
			String planname = cardObject.getString("planname");
			planCode = cardObject.getString("plancode");
			couponCode = cardObject.getString("couponcode");
			String enddate = cardObject.getString("enddate");

			smallImageUrl = cardObject.getString("smallimg");

			nameText.setText(planname);
			codeText.setText("权卡 " + couponCode);
			dateText.setText("有效期 " + Utils.FormatDate(enddate, "yyyy-MM-dd"));

			// Started last, so every field above, smallImageUrl included, is set when the runnable
			// begins.
			new Thread(new LoadBitmapRunnable(this)).start();
		} catch (Exception e) {
		}
	}

	/**
	 * Opens Main, closes this screen and applies the slide animation; the back key uses this path.
	 */
	private void goToMain() {
		Intent i = new Intent();
		i.setClass(this, Main.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurecardusetwo);

		findViews();
		setListeners();
		loadCardInfo();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event navigates; false is returned either way.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goToMain();
			return false;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
