/*
 * Handles a result message for PayView. It copies the message's flags and text into PayView fields
 * and dismisses the progress dialog. On success it returns the order number and the JSON to the
 * caller and finishes PayView. Otherwise it shows one toast, chosen by the first match among
 * network error, server error, server text and a fallback.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class PayResultHandler extends Handler
{
  final PayView payView;

  PayResultHandler(PayView paramPayView)
  {
    super();
    this.payView = paramPayView;
  }

  public void handleMessage(Message paramMessage)
  {
    // Fields take the keys as they stand: paymentDone takes isNetError, shareEnabled takes
    // isServerError, and pendingUrl takes Othererror. Absent keys give false or null, so an empty
    // message reaches the fallback toast.
    this.payView.paymentDone = paramMessage.getData().getBoolean("isNetError");
    this.payView.shareEnabled = paramMessage.getData().getBoolean("isServerError");
    boolean bool = paramMessage.getData().getBoolean("sendSuccess");
    this.payView.pendingUrl = paramMessage.getData().getString("Othererror");
    if (this.payView.progressDialog != null)
      this.payView.progressDialog.dismiss();
    if (bool)
    {
      try
      {
        // the response must carry Remark.inputpictures, otherwise it is rejected
        JSONObject localJSONObject = new JSONObject(paramMessage.getData().getString("paramsJson"));
        // Remark is itself a JSON string and is parsed a second time. Any failure along this chain
        // lands in the catch, and PayView stays open.
        new JSONObject(localJSONObject.getString("Remark")).getString("inputpictures");
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putString("coupon_use", this.payView.orderNumber);
        localBundle.putString("paramsJson", paramMessage.getData().getString("paramsJson"));
        localIntent.putExtras(localBundle);
        // Result code 4 and the extras go back to the activity that started PayView for a result.
        this.payView.setResult(4, localIntent);
        this.payView.finish();
        this.payView.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
      }
      catch (Exception localException)
      {
        Utils.GetToastView(this.payView, "数据校验失败!");
      }
    }
    else if (this.payView.paymentDone)
    {
      Utils.GetToastView(this.payView, "连接失败:请检查您的网络连接!");
    }
    else if (this.payView.shareEnabled)
    {
      Utils.GetToastView(this.payView, "服务器访问错误!");
    }
    else if (this.payView.pendingUrl != null)
    {
      PayView localPayView = this.payView;
      String str = this.payView.pendingUrl;
      Utils.GetToastView(localPayView, str);
    }
    else
    {
      Utils.GetToastView(this.payView, "程序发生意外!");
    }
  }
}
