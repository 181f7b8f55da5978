/*
 * Handles the want button. When Utils.isSign returns true, it opens Login with backacitvicy set to
 * productdetail and finishes the detail page. Otherwise it shows a non-cancelable progress dialog
 * held in productDetail.progressDialog and runs SaveWantOrderTask on a new thread. The result
 * handlers in this package dismiss that same field.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

//我想要按钮响应注册事件
class WantClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    WantClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View view) {

        // 判断是否是登录状态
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
            // 点击我想要
            productDetail.progressDialog = ProgressDialog
                    .show(productDetail, "",
                            "我想要..请稍后....", true, true);
            productDetail.progressDialog
                    .setContentView(R.layout.progress);
            productDetail.progressDialog
                    .setCancelable(false);
            // The task receives the whole ProductDetail and runs off the UI thread, so any view
            // changes it causes must go through a Handler.
            new Thread(new SaveWantOrderTask(productDetail)).start();

        }

    }
}
