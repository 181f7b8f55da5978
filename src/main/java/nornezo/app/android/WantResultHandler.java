/*
 * Handles the want result message on the product detail page. It always dismisses the progress
 * dialog first. On sendwantSuccess it opens Want with the returned wantjson and
 * ProductDetail.targetPage, then finishes the page. A failure shows a toast for a network error, a
 * server error or a generic message, in that order of priority; unlike PurchaseResultHandler, any
 * Othererror text is not shown.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class WantResultHandler extends Handler {

    final ProductDetail productDetail;

    WantResultHandler(ProductDetail productDetail) {
        super();
        this.productDetail = productDetail;
    }

    @Override
    public void handleMessage(Message msg) {

        if (productDetail.progressDialog != null) {
            productDetail.progressDialog.dismiss();
        }

        if (msg.getData().getBoolean("sendwantSuccess")) {
            Intent intentcard = new Intent();
            Bundle bundlecard = new Bundle();
            // A missing wantjson key is passed on as null instead of failing here.
            bundlecard.putString("wantjson",
                    msg.getData().getString("wantjson"));
            // targetPage ("3" = TomorrowForecast) is passed under "type"; Want goes back by it.
            bundlecard.putString("type", productDetail.targetPage);
            intentcard.putExtras(bundlecard);
            intentcard.setClass(productDetail, Want.class);
            productDetail.startActivity(intentcard);
            productDetail.finish();
            productDetail.overridePendingTransition(
                    R.anim.in_from_right_normal, R.anim.out_to_left_normal);

        } else {
            if (msg.getData().getBoolean("isNetError")) {
                // 如果发生网络异常，则显示提示框
                Utils.GetToastView(productDetail, "连接失败:请检查您的网络连接!");
            } else if (msg.getData().getBoolean("isServerError")) {
                // 如果是服务器无法访问，则显示提示框
                Utils.GetToastView(productDetail, "服务器访问错误!");
            } else {
                Utils.GetToastView(productDetail, "程序发生意外");
            }
        }
    }
}
