/*
 * Click handler that either sends the user to Login or opens CaptureActivity for a claim. When
 * Utils.isSign returns true, it starts Login with backacitvicy set to productdetail. Otherwise it
 * passes the claim notice URL, type 2 and the planCode to CaptureActivity. Both paths finish the
 * detail page.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zxing.activity.CaptureActivity;

import nornezo.android.data.Parameters;
import nornezo.android.utils.Utils;

// 登录或报案响应注册事件
class SignInOrClaimClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    SignInOrClaimClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View view) {
        if (new Utils().isSign(productDetail.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "productdetail");
            intent.putExtras(bundle);
            intent.setClass(productDetail, Login.class);
            productDetail.startActivity(intent);
            productDetail.finish();
            productDetail.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            // 报案
            Intent intentdy = new Intent();
            Bundle bundledy = new Bundle();
            bundledy.putString("url",
                    Parameters.getClaimNoticeUrl() + "1");
            // type 2 separates this launch of CaptureActivity from the one in
            // PurchaseResultHandler, which uses type 1.
            bundledy.putInt("type", 2);
            bundledy.putString("plancode",
                    productDetail.planCode);

            intentdy.putExtras(bundledy);
            intentdy.setClass(productDetail, CaptureActivity.class);
            productDetail.startActivityForResult(intentdy, 0);
            productDetail.finish();
            productDetail.overridePendingTransition(
                    R.anim.in_from_right_normal,
                    R.anim.out_to_left_normal);
        }
    }
}
