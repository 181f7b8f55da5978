/*
 * Handles the purchase result message on the product detail page. It copies the error flags and
 * the Othererror text from the bundle into ProductDetail's fields, then dismisses the progress
 * dialog. On success it reads the Remark JSON inside paramsJson to choose the next screen:
 * CaptureActivity when inputpictures is set, DynamicInsurance otherwise, and the detail page is
 * finished in both cases. On failure it shows a toast for a network error, a server error, the
 * Othererror text or a generic message, checked in that order.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

class PurchaseResultHandler extends Handler {

    final ProductDetail productDetail;

    PurchaseResultHandler(ProductDetail productDetail) {
        super();
        this.productDetail = productDetail;
    }

    @Override
    public void handleMessage(Message msg) {
        // 处理消息
        productDetail.isNetError = msg.getData().getBoolean("isNetError");
        // These fields are overwritten by every message, so they reflect the latest result only. A
        // missing key reads as false for the flags and null for Othererror.
        productDetail.isServerError = msg.getData().getBoolean("isServerError");
        boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
        productDetail.otherError = msg.getData().getString("Othererror");

        if (productDetail.progressDialog != null) {
            productDetail.progressDialog.dismiss();
        }

        if (sendSuccess) {

            try {
                // paramsJson must be a JSON object whose Remark member is itself a JSON string
                // holding inputpictures. Any parse failure or missing key throws into the empty
                // catch, and the page then stays open with the dialog already dismissed.
                JSONObject jb = new JSONObject(msg.getData().getString("paramsJson"));
                String inputpictures = new JSONObject(jb.getString("Remark"))
                        .getString("inputpictures");

                // Any value other than empty or "0", such as "2", goes to CaptureActivity with
                // type 1 and showtype "2". An inputpictures of "" or "0" goes to DynamicInsurance.
                if (!inputpictures.equals("") && !inputpictures.equals("0")) {
                    Intent intentdy = new Intent();
                    Bundle bundledy = new Bundle();
                    bundledy.putInt("type", 1);
                    bundledy.putString("showtype", "2");
                    bundledy.putString("plancode",
                            productDetail.planCode);
                    bundledy.putString("coupon_use", "");
                    bundledy.putString("paramsJson", msg.getData().getString(
                            "paramsJson"));
                    intentdy.putExtras(bundledy);
                    intentdy.setClass(productDetail, CaptureActivity.class);
                    productDetail.startActivityForResult(intentdy, 0);
                    productDetail.finish();
                    productDetail.overridePendingTransition(
                            R.anim.in_from_right_normal,
                            R.anim.out_to_left_normal);
                } else {
                    Intent intentdy = new Intent();
                    Bundle bundledy = new Bundle();
                    // Product types "1" and "3" or purchase mode "BUY" give showtype "2", all else
                    // gives "4"; a null sellMode or productTag throws here and is swallowed
                    // by the catch.
                    if (productDetail.sellMode.equals("1")
                            || productDetail.sellMode.equals("3")
                            || productDetail.productTag.equals("BUY")) {
                        bundledy.putString("showtype", "2");
                    } else {
                        bundledy.putString("showtype", "4");
                    }
                    bundledy.putString("paramsJson", msg.getData().getString(
                            "paramsJson"));
                    bundledy.putString("plancode",
                            productDetail.planCode);
                    bundledy.putString("memberJson", "");
                    bundledy.putString("scanresult", "");
                    bundledy.putString("coupon_use", "");

                    intentdy.putExtras(bundledy);
                    intentdy.setClass(productDetail, DynamicInsurance.class);
                    productDetail.startActivityForResult(intentdy, 0);
                    productDetail.finish();
                    productDetail.overridePendingTransition(
                            R.anim.in_from_right_normal,
                            R.anim.out_to_left_normal);
                }
            } catch (Exception e) {

            }

        } else {
            // The failure branches only show a toast and leave the detail page open. A network
            // error takes priority over a server error, then the server's Othererror text, then a
            // generic message.
            if (productDetail.isNetError) {
                // 如果发生网络异常，则显示提示框
                Utils.GetToastView(productDetail, "连接失败:请检查您的网络连接!");
            } else if (productDetail.isServerError) {
                // 如果是服务器无法访问，则显示提示框
                Utils.GetToastView(productDetail, "服务器访问错误!");
            } else {
                if (productDetail.otherError != null) {
                    Utils.GetToastView(productDetail,
                            productDetail.otherError);
                } else {
                    Utils.GetToastView(productDetail, "程序发生意外!");
                }
            }
        }
    }
}
