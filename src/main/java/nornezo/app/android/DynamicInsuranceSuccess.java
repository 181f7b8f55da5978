/*
 * Shows the outcome of an order from the "orderJson" extra. onCreate binds the views and the
 * shared click listener, then calls showResult, which sets the title and both info texts from the
 * JSON Status and Message fields. The status field defaults to "false" and is read again when
 * leaving: finishWithResult sets result 1 only after a "true" status. The back button, the close
 * button and the back key all lead out of the screen.
 */
package nornezo.app.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONObject;

public class DynamicInsuranceSuccess extends InstonyActivity {

	private TextView titleView;
	private TextView robImageView;
	private TextView robInfoView1;
	private TextView robInfoView2;
	
	private Button backButton;
	private Button closeButton;
	/**
	 * One listener instance is used for both the back and close buttons.
	 */
	private View.OnClickListener clickListener = new SuccessDoneClickListener(this);
	
	private String planCode;
	private String showType;
	private String status;
	
	private void showResult()
	{
		// Defaults to "false" so that an empty orderJson, or a parse failure before Status is
		// read, leaves finishWithResult with no result to set.
		this.status = "false";
		
		Bundle b = getIntent().getExtras();
		planCode = b.getString("plancode");
		showType = b.getString("showtype");
		String orderJson = b.getString("orderJson");
		if(orderJson.equals("")){}
		else
		{
			try {
				JSONObject orderObject = new JSONObject(orderJson);
				status = orderObject.getString("Status");
				if(status.equals("true"))
				{
					// The same substring test on plan codes as on the confirm screen chooses
					// between the service wording and the insurance wording.
					if(planCode.contains("INS") || planCode.contains("PA") || 
							planCode.contains("TB")|| planCode.contains("RBC"))
					{
						titleView.setText(getResources().getText(R.string.inssuccess));
						robInfoView1.setText(getResources().getText(R.string.inssuccess));
					}
					else
					{
						titleView.setText(getResources().getText(R.string.insurancesuccess));
						robInfoView1.setText(getResources().getText(R.string.insurancesuccess));
					}
					// Turns the two characters backslash-n in the message into real line breaks.
					robInfoView2.setText(orderObject.getString("Message").replace("\\n", "\n"));
				}
				else
				{
					if(planCode.contains("INS") || planCode.contains("PA") || 
							planCode.contains("TB")|| planCode.contains("RBC"))
					{
						titleView.setText(getResources().getText(R.string.inserror));
					}
					else
					{
						titleView.setText(getResources().getText(R.string.insuranceerror));
					}
					// On failure the image view gets the warning icon and the first line turns
					// orange.
					robImageView.setBackgroundResource(R.drawable.icon_warning);
					robInfoView1.setText("出错了哦");
					robInfoView1.setTextColor(Color.parseColor("#FF9900"));
					robInfoView2.setText(orderObject.getString("Message").replace("\\n", "\n"));
				}
			} catch (Exception ex) {}
		}
	}
	
	private void bindViews()
	{
		titleView = (TextView)findViewById(R.id.tvtitle);
		backButton = (Button)findViewById(R.id.btnback);
		closeButton = (Button)findViewById(R.id.btnclose);
		
		robImageView = (TextView)findViewById(R.id.tvrobimage);
		robInfoView1 = (TextView)findViewById(R.id.tvrobinfo1);
		robInfoView2 = (TextView)findViewById(R.id.tvrobinfo2);
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dynamicinsurancesuccess);
		
		this.bindViews();
		this.bindListeners();
		this.showResult();
	}
	
	final void finishWithResult(){
		if(status.equals("true"))
		{
			setResult(1);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal); 
	}

	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
		if( keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount ( ) == 0 ){
			finishWithResult();
		}
		return false;
    }
}
