/*
 * Receives PlanCodeConditionThread's result on the InsureCardUseTwo page. It copies the error
 * flags onto the page, closes the progress dialog, and on success reads the plan's Remark JSON to
 * pick the next screen. When inputpictures is empty or "0" it opens DynamicInsurance directly;
 * otherwise it opens CaptureActivity for scanning. Both paths pass the plan code, the coupon and
 * the raw rules JSON, then finish the page. On failure it shows one toast, chosen by error
 * priority.
 */
package nornezo.app.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;
import nornezo.app.android.DynamicInsurance;
import nornezo.app.android.R;

class PlanResultHandler extends Handler
{
	private final InsureCardUseTwo insureCardTwoPage;
	PlanResultHandler(InsureCardUseTwo insureCardTwoPage)
	{
		this.insureCardTwoPage = insureCardTwoPage;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// Missing keys read as false, so only the flag the thread set is true; imageLoaded holds
		// the network-error flag and imageFailed holds the server-error flag.
		insureCardTwoPage.imageLoaded = msg.getData().getBoolean("isNetError");
		insureCardTwoPage.imageFailed = msg.getData().getBoolean("isServerError");
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		// Null unless the server replied with a Status other than true.
		insureCardTwoPage.pendingMessage = msg.getData().getString("Othererror");
		// Dismissed on every outcome, because the dialog was made non-cancelable and nothing else
		// closes it.
		if (insureCardTwoPage.progressDialog != null)
		{
			insureCardTwoPage.progressDialog.dismiss();
		}
		if (sendSuccess)
		{
			try
			{
				JSONObject returnJson = new JSONObject(msg.getData().getString("paramsJson"));
				String remarks = returnJson.getString("Remark"); // 自定义订单参数
				// Remark is itself a JSON string, so it is parsed a second time to reach
				// inputpictures.
				JSONObject jsonVal = new JSONObject(remarks);
				String inputPictures = jsonVal.getString("inputpictures"); // 是否需要拍照
				if(inputPictures.equals("")||inputPictures.equals("0"))
				{
					Intent popIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("showtype", "1"); // 下单
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					bundle.putString("plancode", insureCardTwoPage.planCode);
					// On this path memberJson and scanresult are always sent as empty strings.
					bundle.putString("memberJson", "");
					bundle.putString("scanresult", "");
					bundle.putString("coupon_use", insureCardTwoPage.couponCode);  //优惠券
					popIntent.putExtras(bundle);
					popIntent.setClass(insureCardTwoPage, DynamicInsurance.class);
					insureCardTwoPage.startActivityForResult(popIntent, 0);
					insureCardTwoPage.finish();
					insureCardTwoPage.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
				else
				{
					Intent popIntent = new Intent();
					Bundle bundle = new Bundle();
					// The scanning path adds an int type of 1 and leaves out memberJson and
					// scanresult.
					bundle.putInt("type", 1);
					bundle.putString("showtype", "1"); // 扫描二维码后下单保险
					bundle.putString("plancode",insureCardTwoPage. planCode);
					bundle.putString("coupon_use", insureCardTwoPage.couponCode);  //优惠券
					bundle.putString("paramsJson", msg.getData().getString("paramsJson"));
					popIntent.putExtras(bundle);
					popIntent.setClass(insureCardTwoPage, CaptureActivity.class);
					insureCardTwoPage.startActivityForResult(popIntent, 0);
					insureCardTwoPage.finish();
					insureCardTwoPage.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			// The checks run in order: network, then server, then the server's message, then a
			// generic toast for the empty Bundle that an exception produces.
			if (insureCardTwoPage.imageLoaded)
			{
				Utils.GetToastView(insureCardTwoPage, "连接失败:请检查您的网络连接!");
			}
			else if (insureCardTwoPage.imageFailed)
			{
				Utils.GetToastView(insureCardTwoPage, "服务器访问错误!");
			}
			else if(insureCardTwoPage.pendingMessage!=null)
			{
				Utils.GetToastView(insureCardTwoPage, insureCardTwoPage.pendingMessage);
			}
			else
			{
				Utils.GetToastView(insureCardTwoPage, "程序发生意外!");
			}
		}
	}
}
