/*
 * Handler that paints the product image whenever any message arrives and ignores the message's
 * contents. It shows productDetail.productBitmap when that field is set; otherwise it shows the
 * defaultimage drawable, read through Utils.readBitmap with an argument of 2.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

class ProductImageHandler extends Handler {

    final ProductDetail productDetail;

    ProductImageHandler(ProductDetail productDetail) {
        super();
        this.productDetail = productDetail;
    }

    @Override
    public void handleMessage(Message msg) {

        if (productDetail.productBitmap == null) {
            productDetail.productImage
                    .setImageBitmap(Utils.readBitmap(
                            productDetail
                                    .getApplicationContext(),
                            R.drawable.defaultimage, 2));
        } else {
            productDetail.productImage
                    .setImageBitmap(productDetail.productBitmap);
        }
    }
}
