/*
 * Shown after a successful register. It reads the card JSON passed in the "insurecardjson" extra
 * and shows its plan name in the info text. It keeps the raw text in insureCardJson, a
 * package-visible field, for the use button's OpenInsureCardOneListener, which is given this
 * activity.
 */
package nornezo.app.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import nornezo.app.android.R;

public class GiftRegisterSuccess extends Activity {
	private Button useButton;
	private TextView infoText;

	/**
	 * Set in showCardInfo during onCreate, and kept even when the text fails to parse.
	 */
	String insureCardJson;

	private View.OnClickListener useClickListener = new OpenInsureCardOneListener(this);

	private void findViews() {
		infoText = (TextView) findViewById(R.id.tvinfo);
		useButton = (Button) findViewById(R.id.btnuse);
	}

	private void setListeners() {
		useButton.setOnClickListener(useClickListener);
	}

	private void showCardInfo() {
		// The launching intent must carry extras, because this read runs outside the try.
		Bundle bundle = this.getIntent().getExtras();
		insureCardJson = bundle.getString("insurecardjson");
		// A null string, bad JSON or a missing "planname" leaves the info text as laid out and is
		// otherwise ignored.
		try {
			JSONObject productObject = new JSONObject(insureCardJson);
			String planname = productObject.getString("planname");
			infoText.setText(getResources().getText(R.string.registertipstext2)+ planname + "权卡");
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.giftregistersuccess);

		findViews();
		setListeners();
		showCardInfo();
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
