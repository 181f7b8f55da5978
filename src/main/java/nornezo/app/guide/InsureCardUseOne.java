package nornezo.app.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

import nornezo.app.android.R;

/**
 * First page of using the card given at registration: shows the card's plan name, and its use
 * button passes the same card JSON on to InsureCardUseTwo. The first commit opens this screen but
 * has none; this is its plainest form.
 */
public class InsureCardUseOne extends Activity {
	String insureCardJson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurecarduseone);

		Button useButton = (Button) findViewById(R.id.btnuse);
		useButton.setOnClickListener(new OpenInsureCardTwoListener(this));
		insureCardJson = getIntent().getExtras().getString("insurecardjson");
		try {
			((TextView) findViewById(R.id.tvname)).setText(new JSONObject(insureCardJson).getString("planname"));
		} catch (Exception e) {
		}
	}
}
