/*
 * Builds the screen's layout in code, a name label above a use button. It then reads the card JSON
 * from the intent and labels the card with its plan name and a fixed suffix.
 */
package nornezo.app.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * First page of using the card given at registration: shows the card's plan name, and its use
 * button passes the same card JSON on to InsureCardUseTwo. The first commit opens this screen but
 * has none, nor a layout for it; this is its plainest form, its views made here.
 */
public class InsureCardUseOne extends Activity {
	/**
	 * Kept on the activity, which the use button's listener receives when it is created.
	 */
	String insureCardJson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView nameText = new TextView(this);
		Button useButton = new Button(this);
		useButton.setText("立即使用");
		useButton.setOnClickListener(new OpenInsureCardTwoListener(this));
		layout.addView(nameText);
		layout.addView(useButton);
		setContentView(layout);

		// The starting intent must carry extras that hold insurecardjson.
		insureCardJson = getIntent().getExtras().getString("insurecardjson");
		try {
			// If the JSON cannot be parsed or has no planname, the label stays blank and the
			// screen still opens.
			nameText.setText(new JSONObject(insureCardJson).getString("planname") + "权卡");
		} catch (Exception e) {
		}
	}
}
