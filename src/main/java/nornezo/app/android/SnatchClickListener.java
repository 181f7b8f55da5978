/*
 * Handles the snatch button the same way GrabClickListener does. When Utils.isSign returns true,
 * it opens Login with backacitvicy set to productdetail and finishes the page. Otherwise it shows
 * a progress dialog in the shared progressDialog field and starts CheckOrderTask on a new thread.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import nornezo.android.utils.Utils;

//点击一元抢按钮
class SnatchClickListener implements View.OnClickListener {
    
    final ProductDetail productDetail;
    
    SnatchClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

	@Override
	public void onClick(View view) {
        // 判断是否是登录状态
        if (new Utils().isSign(productDetail.getApplicationContext())) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy",
                    "productdetail");
            intent.putExtras(bundle);
            intent.setClass(productDetail,
                    Login.class);
            productDetail
                    .startActivity(intent);
            productDetail.finish();
            productDetail
                    .overridePendingTransition(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out);
        } else {

            // 一元抢按钮
        	productDetail.progressDialog = ProgressDialog
                    .show(productDetail, "",
                            "争抢中..请稍后....", true, true);
        	productDetail.progressDialog
                    .setContentView(R.layout.progress);
        	// This overrides the cancelable value given to show, so the back key cannot close the
        	// dialog while the check runs.
        	productDetail.progressDialog
                    .setCancelable(false);
            new Thread(new CheckOrderTask(productDetail)).start();

        }

	}

}
