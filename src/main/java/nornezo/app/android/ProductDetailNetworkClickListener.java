/*
 * Retries loading the product detail page on tap. It hides the web view and the no-network image,
 * then either loads the detail or shows the no-network state, depending on Utils.checkNetwork.
 */
package nornezo.app.android;

import android.view.View;

import nornezo.android.utils.Utils;

class ProductDetailNetworkClickListener implements View.OnClickListener {
    final ProductDetail productDetail;

    ProductDetailNetworkClickListener(ProductDetail productdetail) {
        super();
        productDetail = productdetail;
    }

    public void onClick(View view) {
        // Both views are hidden before the check, so each branch starts from the same cleared
        // state.
        productDetail.webView.setVisibility(View.GONE);
        productDetail.noNetworkImage.setVisibility(View.GONE);
        if (!Utils.checkNetwork(productDetail)) {
            productDetail.showNoNetwork();
            return;
        } else {
            productDetail.loadProductDetail();
            return;
        }
    }
}
