/*
 * Handles a result message that carries sendSuccess, cardNo and error keys on the product detail
 * page. It dismisses the progress dialog first on every path. On success it passes the returned
 * cardNo to RobSuccess and finishes the page. On failure it shows a toast for network or server
 * errors, opens DynamicInsuranceSuccess with showtype 10 when an Othererror string is present, and
 * otherwise shows a generic toast.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class RobResultHandler extends Handler {

    final ProductDetail productDetail;

    RobResultHandler(ProductDetail productDetail) {
        super();
        this.productDetail = productDetail;
    }

    @Override
    public void handleMessage(Message msg) {

        if (productDetail.progressDialog != null) {
            productDetail.progressDialog.dismiss();
        }

        if (msg.getData().getBoolean("sendSuccess")) {
            // 拿到抢购成功的卡号
            Intent intentcard = new Intent();
            Bundle bundlecard = new Bundle();
            bundlecard.putString("cardNo", msg.getData().getString("cardNo"));
            // CheckResultHandler2 also opens RobSuccess, but it fills checkjson and leaves out
            // cardNo; here cardNo is set and checkjson is sent empty.
            bundlecard.putString("checkjson", "");
            intentcard.putExtras(bundlecard);
            intentcard.setClass(productDetail, RobSuccess.class);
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
            } else if (msg.getData().getString("Othererror") != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("plancode",
                        productDetail.planCode);
                bundle.putString("showtype", "10");
                // The Othererror text is passed on as the order JSON. The detail page is not
                // finished on this path, so going back returns to it.
                bundle.putString("orderJson",
                        msg.getData().getString("Othererror"));
                intent.putExtras(bundle);
                intent.setClass(productDetail, DynamicInsuranceSuccess.class);
                productDetail.startActivity(intent);
                productDetail.overridePendingTransition(
                        R.anim.in_from_right_normal, R.anim.out_to_left_normal);
            } else {
                Utils.GetToastView(productDetail, "程序发生意外");
            }
        }
    }
}
