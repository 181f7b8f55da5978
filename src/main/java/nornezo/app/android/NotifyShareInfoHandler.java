/*
 * Handler that receives the share-info result posted by ShareInfoFetchTask and turns on sharing
 * for the ShowNotify screen. On success it parses the JSON and stores four share fields on the
 * screen. It then swaps the refresh button for the share button and creates the WeChat API object
 * that the share listeners use. Other outcomes, such as network or server errors, change nothing.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

class NotifyShareInfoHandler extends Handler {
	final ShowNotify notify;
	
	NotifyShareInfoHandler(ShowNotify notify) {
		this.notify = notify;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	// A missing "sendSuccess" key reads as false, so error and empty messages are ignored.
    	boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
  		if (sendSuccess) {
            try {
   	   			// The JSON fields are mapped as follows: "Remark" goes to pendingImageUrl,
   	   			// "Message" to pendingContent (the shared web page URL), "disCount" to shareText
   	   			// (the thumbnail key) and "TokenId" to pendingTitle. Any parse error is swallowed,
   	   			// and fields assigned before the failure keep their values.
   	   			JSONObject shareJson = new JSONObject(msg.getData().getString("infojson"));
   	   			notify.pendingImageUrl = shareJson.getString("Remark");
   	   			notify.pendingContent = shareJson.getString("Message");
   	   			notify.shareText = shareJson.getString("disCount");
   	   			notify.pendingTitle = shareJson.getString("TokenId");
   	   			notify.shareButton.setVisibility(View.VISIBLE);
   	   			notify.refreshButton.setVisibility(View.GONE);
   	   			// In the code shown, wxApi is only assigned here, after the share button becomes
   	   			// visible.
   	   			notify.wxApi =  WXAPIFactory.createWXAPI(notify, null);
	            notify.wxApi.registerApp("YOUR_WECHAT_APP_ID");
   			} catch (Exception e) {
   				
   			}
  		}        
    }

}
