/*
 * Handles the grab button on the product detail page. When Utils.isSign returns true, it opens
 * Login with backacitvicy set to productdetail and finishes this page. Otherwise it shows a
 * progress dialog, keeps it in productDetail.progressDialog so the result handlers can dismiss it,
 * and runs CheckOrderTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

// 点击抢购按钮
class GrabClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    GrabClickListener(ProductDetail productDetail) {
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
            productDetail
                    .startActivity(intent);
            productDetail.finish();
            productDetail.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            productDetail.progressDialog = ProgressDialog
                    .show(productDetail, "",
                            "争抢中..请稍后....", true, true);
            productDetail.progressDialog
                    .setContentView(R.layout.progress);
            // This overrides the cancelable value of true passed to show, so the dialog stays
            // until a handler dismisses it.
            productDetail.progressDialog
                    .setCancelable(false);
            new Thread(new CheckOrderTask(productDetail)).start();

        }
    }
}
