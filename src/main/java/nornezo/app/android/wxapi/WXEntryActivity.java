/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the API, which then calls
 * onReq or onResp. On a successful response it starts one background task to record the share,
 * keyed by the stored policy number or, if that is empty, by the stored plan code. Whatever the
 * result, it then shows a toast and closes itself.
 */
package nornezo.app.android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	
	private IWXAPI api;	
	String policyNumber;
	private String planCode;
	public static  Handler shareHandler = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    	api.handleIntent(getIntent(), this);

    }

    public void onReq(BaseReq req) {
    	
    }

	
	
    public void onResp(BaseResp resp) {
    	int result = 0;
    	
    	switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			//增加分享数
			policyNumber=new Utils().getPolicyNumber(getApplicationContext());
			// The field must be set before the thread starts, because SaveShareTask reads it from
			// this activity; a null or empty number falls back to the plan-code path.
			if(policyNumber!=null&&!policyNumber.equals(""))
			{
				new Thread(new SaveShareTask(this)).start();
			}
			else
			{
				planCode=new Utils().getPlanCode(getApplicationContext());
				// If neither value is stored, no share is recorded, but the success toast still
				// shows.
				if(planCode!=null&&!planCode.equals(""))
					new Thread(new SavePlanCodeTask(this)).start(); 
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
    	

    	
    	// Every case breaks to here, so each response gives exactly one toast and then finishes
    	// the activity.
    	Utils.GetToastView(WXEntryActivity.this, getResources().getString(result));
		finish();
    }
    public  void setshareHandler(Handler handler)
	  {
		  WXEntryActivity.shareHandler = handler;
	  }
}
