// Stand-in for the Weibo SDK's (com.sina.weibo.sdk.api.share) WeiboShareSDK, which makes the
// IWeiboShareAPI link to the Weibo app. Weibo isn't here: appInstalled (default true) and
// supportApi say what the missing app would report; the last request sent is kept in lastRequest
// (for tests) and answered as Weibo would, by starting the sending activity again (single top)
// with the answer (errCode answerCode, 0 = shared unless a test changes it), which its
// handleWeiboResponse reads. With no app, the download offer is declined at once (onCancel).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.exception.WeiboShareException;

public class WeiboShareSDK {

	public static volatile boolean appInstalled = true;
	public static volatile int supportApi = 10351;
	public static volatile int answerCode = 0;
	public static volatile BaseRequest lastRequest;

	private static final String EXTRA_ERRCODE = "weibo_standin_errcode";
	private static final String EXTRA_TRANSACTION = "weibo_standin_transaction";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		// appKey is ignored here, while the Weibo SDK registers the app under it.
		return new Api(context);
	}

	private static final class Api implements IWeiboShareAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		@Override
		public boolean isWeiboAppInstalled() {
			return appInstalled;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return appInstalled && supportApi > 0;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return appInstalled ? supportApi : -1;
		}

		@Override
		public boolean checkEnvironment(boolean showDownloadDialog) throws WeiboShareException {
			// showDownloadDialog is ignored and no dialog is ever shown, where the Weibo SDK
			// offers the Weibo download when it is true.
			if (!appInstalled) {
				throw new WeiboShareException("Weibo is not installed");
			}
			return true;
		}

		@Override
		public boolean registerApp() {
			return appInstalled;
		}

		@Override
		public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
			if (!appInstalled && listener != null) {
				listener.onCancel();
			}
		}

		@Override
		public boolean sendRequest(BaseRequest request) {
			if (!appInstalled || request == null) {
				return false;
			}
			lastRequest = request;
			if (context instanceof Activity) {
				Intent answer = new Intent(context, context.getClass());
				answer.putExtra(EXTRA_ERRCODE, answerCode);
				answer.putExtra(EXTRA_TRANSACTION, request.transaction);
				answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(answer);
			}
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERRCODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
			response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			if (response.errCode == 2) {
				response.errMsg = "share failed";
			}
			handler.onResponse(response);
			return true;
		}
	}
}
