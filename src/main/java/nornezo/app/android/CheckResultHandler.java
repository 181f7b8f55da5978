/*
 * Receives the outcome of the policy check on the main thread, records the error flags on the
 * insurance screen and closes the progress dialog. On success it adds the returned check result to
 * requestParams and opens ConfirmInsurance with the serialized request, base-info and picture
 * lists. Otherwise it shows a toast chosen by the kind of error.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.android.utils.Utils;

class CheckResultHandler extends Handler
{
  final DynamicInsurance insurance;

  CheckResultHandler(DynamicInsurance paramDynamicInsurance)
  {
    this.insurance = paramDynamicInsurance;
  }

  public void handleMessage(Message paramMessage)
  {
    // Missing keys read as false or null, so an empty Bundle clears all three error fields and
    // ends in the generic toast. The network flag is kept in isRequesting and the server flag in
    // isSubmitting.
    this.insurance.isRequesting = paramMessage.getData().getBoolean("isNetError", false);
    this.insurance.isSubmitting = paramMessage.getData().getBoolean("isServerError", false);
    this.insurance.statusText = paramMessage.getData().getString("Othererror");
    boolean bool = paramMessage.getData().getBoolean("sendSuccess");
    if (this.insurance.progressDialog != null)
      this.insurance.progressDialog.dismiss();
    if (bool)
    {
      // Stored before serialization so that instonypolicyjson below also carries the check result.
      this.insurance.requestParams.put("checkjson", paramMessage.getData().getString("checkjson"));
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      localBundle.putString("checkjson", paramMessage.getData().getString("checkjson"));
      localBundle.putString("showtype", this.insurance.showType);
      localBundle.putString("needcheck", this.insurance.needCheck);
      localBundle.putString("productname", this.insurance.planName);
      localBundle.putString("coupon_use", this.insurance.couponUse);
      localBundle.putString("area", this.insurance.area);
      // Unlike the path without a check, the total here is always taken from the visible price
      // text.
      localBundle.putString("totalprice", this.insurance.priceText.getText().toString().trim());
      localBundle.putString("instonypolicyjson", JSON.toJSONString(this.insurance.requestParams));
      localBundle.putString("baseinfojson", JSON.toJSONString(this.insurance.extraPeople));
      localBundle.putString("picturejson", JSON.toJSONString(this.insurance.pendingPeople));
      localIntent.putExtras(localBundle);
      localIntent.setClass(this.insurance, ConfirmInsurance.class);
      this.insurance.startActivityForResult(localIntent, 1);
      this.insurance.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    }
    else
    {
      // A network error takes priority over a server error, then comes the server's own message,
      // then the generic text.
      if (this.insurance.isRequesting)
        Utils.GetToastView(this.insurance, "连接失败:请检查您的网络连接!");
      else if (this.insurance.isSubmitting)
        Utils.GetToastView(this.insurance, "服务器访问错误!");
      else if (this.insurance.statusText != null)
        Utils.GetToastView(this.insurance, this.insurance.statusText);
      else
        Utils.GetToastView(this.insurance, "程序发生意外!");
    }
  }
}
