// Stand-in for the WeChat SDK's (com.tencent.mm.sdk.openapi) WXAPIFactory, which makes the IWXAPI
// link to the WeChat app. WeChat isn't here: the stand-in keeps the last request sent (lastRequest,
// for tests), and answers it as WeChat would, by starting the app's <package>.wxapi.WXEntryActivity
// with the answer (code: answerCode, ERR_OK unless a test changes it), which the activity's
// handleIntent turns into onResp. With appInstalled false, registering and sending fail (false).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {

	public static volatile boolean appInstalled = true;
	public static volatile int answerCode = BaseResp.ErrCode.ERR_OK;
	public static volatile BaseReq lastRequest;

	private static final String EXTRA_ERRCODE = "wxapi_standin_errcode";
	private static final String EXTRA_TRANSACTION = "wxapi_standin_transaction";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// checkSignature is ignored here, while the WeChat SDK uses it to verify the WeChat app's
		// signature.
		return createWXAPI(context, appId);
	}

	private static final class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return appInstalled;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!appInstalled || req == null) {
				return false;
			}
			lastRequest = req;
			String packageName = context.getPackageName();
			Intent answer = new Intent();
			answer.setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
			answer.putExtra(EXTRA_ERRCODE, answerCode);
			answer.putExtra(EXTRA_TRANSACTION, req.transaction);
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			// Only answers are read here, so onReq is never called; the WeChat SDK passes requests
			// coming from WeChat to onReq.
			handler.onResp(resp);
			return true;
		}
	}
}
