/*
 * Runs on the product detail page when a background order check posts its result as a Message
 * bundle, and picks either the next screen or an error toast. The bundle's keys are tested in a
 * fixed order: sendcheckSuccess, isNetError, isServerError, an Othererror string, then a
 * catch-all. On success with a positive price it opens PaymentPlatform and finishes the detail
 * page. With a price of zero or below it keeps the progress dialog up and starts CouponCodeTask on
 * a new thread. Every other branch dismisses the shared progressDialog first.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class CheckResultHandler2 extends Handler {

    final ProductDetail productDetail;

    CheckResultHandler2(ProductDetail productDetail) {
        super();
        this.productDetail = productDetail;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.getData().getBoolean("sendcheckSuccess")) {

            // price is a decimal string: "9.9" goes to payment, while "0" goes to the coupon task.
            // A null or non-numeric price makes parseDouble throw inside handleMessage.
            if (Double.parseDouble(
                    productDetail.price) > 0) {

                if (productDetail.progressDialog != null) {
                    productDetail.progressDialog.dismiss();
                }

                Intent intentcheck = new Intent();
                Bundle bundlecheck = new Bundle();
                bundlecheck.putString("showtype", "3");
                bundlecheck.putString("productname",
                        productDetail.productName);
                bundlecheck.putString("orderJson", "");
                bundlecheck.putString("plancode",
                        productDetail.planCode);
                bundlecheck.putString("price",
                        productDetail.price);
                intentcheck.putExtras(bundlecheck);
                intentcheck.setClass(productDetail,
                        PaymentPlatform.class);
                productDetail.startActivity(intentcheck);
                productDetail.finish();
                productDetail.overridePendingTransition(
                        R.anim.in_from_right_normal,
                        R.anim.out_to_left_normal);

            } else {

                // The progress dialog is not dismissed on this path, so it stays on screen while
                // CouponCodeTask runs.
                new Thread(new CouponCodeTask(productDetail)).start();

            }

        } else if (msg.getData().getBoolean("isNetError")) {

            if (productDetail.progressDialog != null) {
                productDetail.progressDialog.dismiss();
            }

            // 如果发生网络异常，则显示提示框
            Utils.GetToastView(productDetail, "连接失败:请检查您的网络连接!");
        } else if (msg.getData().getBoolean("isServerError")) {

            if (productDetail.progressDialog != null) {
                productDetail.progressDialog.dismiss();
            }
            // 如果是服务器无法访问，则显示提示框
            Utils.GetToastView(productDetail, "服务器访问错误!");

        } else if (msg.getData().getString("Othererror") != null) {

            if (productDetail.progressDialog != null) {
                productDetail.progressDialog.dismiss();
            }

            // The Othererror text is passed on as checkjson and the detail page is finished, so
            // this branch leaves the page instead of showing a toast.
            Intent intentcard = new Intent();
            Bundle bundlecard = new Bundle();
            bundlecard.putString("checkjson",
                    msg.getData().getString("Othererror"));
            intentcard.putExtras(bundlecard);
            intentcard.setClass(productDetail, RobSuccess.class);
            productDetail.startActivity(intentcard);
            productDetail.finish();
            productDetail.overridePendingTransition(
                    R.anim.in_from_right_normal, R.anim.out_to_left_normal);

        } else {

            if (productDetail.progressDialog != null) {
                productDetail.progressDialog.dismiss();
            }

            Utils.GetToastView(productDetail, "程序发生意外");
        }
    }
}
